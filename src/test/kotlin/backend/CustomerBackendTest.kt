package backend

import com.ralralor.dca.core.model.Coordinates
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductRequest
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteRequest
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsRequest
import com.ralralor.dca.sdk.model.request.account.AddAddressRequest
import com.ralralor.dca.sdk.model.request.account.ChangePasswordRequest
import com.ralralor.dca.sdk.model.request.account.EditAddressRequest
import com.ralralor.dca.sdk.model.request.account.ForgotPasswordRequest
import com.ralralor.dca.sdk.model.request.account.IsCustomerExistingRequest
import com.ralralor.dca.sdk.model.request.account.LoginRequest
import com.ralralor.dca.sdk.model.request.account.RegisterRequest
import com.ralralor.dca.sdk.model.request.account.ResetPasswordRequest
import com.ralralor.dca.sdk.model.request.account.SetDefaultCardRequest
import com.ralralor.dca.sdk.model.request.account.VerifyRegistrationRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomerBackendTest : BackendFixture() {
    private val newPhone = "971500000009"

    @Test
    fun registersWithTheSmsCodeThenSignsInAgainByOtpAndPassword() = runBlocking {
        signIn()
        val check = customerApi.isCustomerExisting(IsCustomerExistingRequest(newPhone))
        assertEquals(false, check.isRegistered)
        assertEquals(true, check.optSent)
        assertTrue(customerApi.verifyRegistration(VerifyRegistrationRequest(newPhone, Backend.lastOtp)).success!!)
        val user = customerApi.register(RegisterRequest("Omar", "Nasser", "omar@example.com", "Pass1234", newPhone, null,
            true, false, false, false, true, true))
        assertEquals("Omar", user.firstName)
        assertEquals(newPhone, customerApi.getUser().phone)

        Session.holdAuth(customerApi.createAuth())
        val otp = customerApi.sendForgotPasswordOtp(ForgotPasswordRequest(newPhone))
        customerApi.resetPasswordWithOtp(ResetPasswordRequest(newPhone, "Fresh999", Backend.lastOtp, otp.otpLogId))
        val auth = customerApi.login(LoginRequest(newPhone, "Fresh999", null))
        assertEquals(true, auth.isLoggedIn)
        assertEquals("Omar", auth.user?.firstName)
    }

    @Test
    fun aWrongOtpIsAVerificationError() {
        runBlocking { signIn(); customerApi.isCustomerExisting(IsCustomerExistingRequest(newPhone)) }
        val (code, error) = error { customerApi.verifyRegistration(VerifyRegistrationRequest(newPhone, "000000")) }
        assertEquals(403, code)
        assertEquals("VerificationError", error.type)
        assertEquals(401, error { customerApi.getUser() }.first)
    }

    @Test
    fun customerKeepsAddressesFavouritesCardsAndPassword() = runBlocking {
        signIn("971500000001", "Secret123")
        assertEquals("Sara", customerApi.getUser().firstName)

        val added = customerApi.addAddress(AddAddressRequest("971500000001", "Bay Square", "Dubai", true, "AE", null, "Street 3",
            null, "Business Bay", Coordinates(25.18, 55.27), "Work"))
        assertEquals(listOf(false, true), added.map { it.isDefault })
        val work = added.last()
        val edited = customerApi.editAddress(EditAddressRequest(work.id, "Sara", "Haddad", "971500000001", "Bay Square B", "Dubai",
            true, "AE", null, "Street 3", null, "Business Bay", Coordinates(25.18, 55.27), "Work"))
        assertEquals("Bay Square B", edited.last().building)
        assertTrue(customerApi.deleteAddress(work.id!!).isSuccessful)
        assertEquals(listOf("1"), customerApi.getAddresses().map { it.id })

        val favorite = customerApi.addFavoriteProduct(AddFavoriteProductRequest("DRINK-COLA")).addFavoriteProductsItem
        assertTrue(customerApi.isProductFavorited(IsProductFavoriteRequest("DRINK-COLA")).result!!)
        assertEquals(listOf("Cola"), customerApi.getFavoriteProducts("1").map { it.productName })
        customerApi.removeFavoriteProducts(RemoveFavoriteProductsRequest(listOf(favorite.wishListItemId!!)))
        assertFalse(customerApi.isProductFavorited(IsProductFavoriteRequest("DRINK-COLA")).result!!)

        customerApi.setDefaultSavedCard(SetDefaultCardRequest("card-mc-2"))
        assertEquals(listOf(false, true), customerApi.getSavedCards().map { it.isDefault })
        customerApi.deleteSavedCard("card-visa-1")
        assertEquals(listOf("card-mc-2"), customerApi.getSavedCards().map { it.publicHash })

        assertEquals("Silver", customerApi.getLoyaltyCustomer().tier?.title)
        assertFalse(customerApi.changePassword(ChangePasswordRequest("wrong", "New12345")).isSuccessful)
        assertTrue(customerApi.changePassword(ChangePasswordRequest("Secret123", "New12345")).isSuccessful)
        customerApi.logOut()
        assertEquals(401, error { customerApi.getUser() }.first)
    }
}
