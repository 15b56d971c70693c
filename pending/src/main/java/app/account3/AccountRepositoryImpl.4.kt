/*
 * Implements the account operations by turning plain parameters into request objects and running
 * each backend call on accountApi through executeApiCall, which wraps the outcome in a DcaResult.
 * The profile read and the saved-card read chain a doOnSuccess step that writes the returned body
 * into local stores. The profile goes to config and authStore through cacheCustomerInfo, and the
 * cards go back through accountApi.saveSavedCards. The other calls return the wrapped result as it
 * is.
 */
package app.account3

import a70.EmptyResponse
import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.CheckoutView
import app.checkout3.ErrorAwareBase
import app.checkout3.ShopDataApi
import app.checkout3.ToggleApi
import app.checkout3.UserIdentityApi
import app.commerce.executeApiCall
import app.extensions.doOnSuccess
import app.network.api.CartApi
import app.network.api.CustomerApi
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.ComoCustomAttribute
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.sdk.model.account.customer.IsCustomerExistingResponse
import com.ralralor.dca.sdk.model.account.favorite.IsProductFavoriteResponse
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.sdk.model.request.account.AddReviewRequest
import com.ralralor.dca.sdk.model.request.account.IsCustomerExistingRequest
import com.ralralor.dca.sdk.model.request.account.ResetPasswordRequest
import com.ralralor.dca.sdk.model.request.account.UpdateProfileRequest

/**
 * The collaborators are injected through the constructor, and the class keeps no state of its own
 * beyond these references, so each call stands alone.
 */
internal class AccountRepositoryImpl(
    private val accountApi: CustomerApi,
    private val sessionApi: CartApi,
    private val authStore: AccountInfoApi,
    private val tokenStore: CheckoutView,
    private val addressStore: ShopDataApi,
    private val config: UserIdentityApi,
    private val addressStore2: ToggleApi
) : ErrorAwareBase(), AccountApi, l60.a_2 {

    /**
     * Fetches the current user and, through doOnSuccess, passes the returned User to
     * cacheCustomerInfo so its fields are stored locally alongside returning the result.
     */
    override suspend fun getProfile(): DcaResult<User> =
        executeApiCall { accountApi.getUser() }
            .doOnSuccess { cacheCustomerInfo(body = it) }

    override suspend fun addReview(
        branchId: String,
        servingType: String,
        comment: String,
        title: String,
        orderId: Int?,
        scores: List<Scores>
    ): DcaResult<EmptyResponse<Unit>> {
        // branchId is not part of the request body; it is passed separately to addBranchReview,
        // and orderId may be null.
        val request = AddReviewRequest(
            servingType,
            comment,
            title,
            orderId,
            scores
        )
        return executeApiCall {
            accountApi.addBranchReview(
                branchId,
                request
            )
        }
    }

    /**
     * The fetched card list is passed to accountApi.saveSavedCards through doOnSuccess, and the
     * method returns the result of the getSavedCards call.
     */
    override suspend fun getSavedCards(): DcaResult<List<SavedCard>> =
        executeApiCall { accountApi.getSavedCards() }
            .doOnSuccess { body -> accountApi.saveSavedCards(body) }

    override suspend fun updateProfile(
        firstName: String,
        lastName: String,
        email: String,
        carPlate: String,
        birthday: String,
        gender: String,
        consentLoyalty: Boolean?,
        customComoCustomAttribute: ComoCustomAttribute?
    ): DcaResult<User> {
        // The arguments are positional, so their order must follow UpdateProfileRequest's
        // parameter order, not the order of this method's parameters.
        val request = UpdateProfileRequest(
            firstName,
            lastName,
            email,
            gender,
            carPlate,
            birthday,
            consentLoyalty,
            customComoCustomAttribute
        )
        val result = executeApiCall {
            accountApi.updateProfile(request)
        }
        result.doOnSuccess { }
        return result
    }

    override suspend fun isProductFavorite(sku: String): DcaResult<IsProductFavoriteResponse> =
        executeApiCall(
            apiCall = {
                accountApi.isProductFavorite(sku = sku)
            }
        )

    override suspend fun resetPassword(
        phone: String,
        newPassword: String,
        otp: String,
        logId: String
    ): DcaResult<EmptyResponse<Unit>> {
        // All four values travel in one request, and a successful call returns an EmptyResponse
        // rather than any data.
        val request = ResetPasswordRequest(
            phone,
            newPassword,
            otp,
            logId
        )
        return executeApiCall {
            accountApi.resetPasswordWithOtp(request)
        }
    }

    override suspend fun isCustomerExistingWithSocialMedia(phoneNumber: String): DcaResult<IsCustomerExistingResponse> {
        // The phone number is the only input and is wrapped in a request object before
        // checkSocialMediaCustomerExists is called.
        val request = IsCustomerExistingRequest(phoneNumber)
        return executeApiCall { accountApi.checkSocialMediaCustomerExists(request) }
    }

    /**
     * The declared type allows the list inside a successful result to be null, so callers must
     * handle success with no address list.
     */
    override suspend fun getAddresses(): DcaResult<List<Address>?> {
        val result = executeApiCall { accountApi.getAddresses() }
        result.doOnSuccess { }
        return result
    }

    /**
     * Each !! requires that field to be non-null; a null first name, last name, email, gender or
     * birthday throws and skips the writes after it. Car model and social media may be null, and
     * consent is stored as true only when it is exactly true, so a null consentToLoyalty is stored
     * as false.
     */
    private suspend fun cacheCustomerInfo(body: User) {
        config.updateCustomer(body.firstName!!, body.lastName!!)
        authStore.setCustomerEmail(body.email!!)
        authStore.setCustomerGender(body.getGender()!!)
        authStore.setCustomerBirthDate(body.birthday!!)
        authStore.setCustomerCar(body.car?.model)
        authStore.setIsCustomerAcceptingLoyaltyTerms(body.consentToLoyalty == true)
        authStore.setCustomerSocialMedia(body.socialMedia)
    }

    companion object
}
