package backend

import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.request.account.OrderOtpRequest
import com.ralralor.dca.sdk.model.request.account.TrackOrderRequest
import com.ralralor.dca.sdk.model.request.checkout.Address
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import com.ralralor.dca.sdk.model.request.checkout.AddCouponCodeRequest
import com.ralralor.dca.sdk.model.request.checkout.PlaceOrderRequest
import com.ralralor.dca.sdk.model.request.checkout.ReplaceOrderRequest
import com.ralralor.dca.sdk.model.request.checkout.SetAddressRequest
import com.ralralor.dca.sdk.model.request.checkout.TipsRequest
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartBackendTest : BackendFixture() {

    @Test
    fun cartTotalsFollowTheCatalogueAndPlacingAnOrderKeepsIt() = runBlocking {
        signIn()
        // Large (+6) with bacon (+4) on a 30 burger, twice; the chicken burger at its special price.
        var cart = cartApi.addCartItem(AddCartItemRequest("Classic Burger", "BURGER-CLASSIC", 2, 1,
            listOf(ProductItemOption("Size", 1, 12, 1, null), ProductItemOption("Extras", 2, 21, 1, null)), null))
        assertEquals(80.0, cart.grandTotal()!!, 0.001)
        cart = cartApi.addCartItem(AddCartItemRequest("Chicken Burger", "BURGER-CHICKEN", 1, 1, null, "no mayo"))
        assertEquals(104.0, cart.grandTotal()!!, 0.001)
        val chicken = cart.items!!.last()
        cart = cartApi.updateCartItem(UpdateCartItemRequest(null, "BURGER-CHICKEN", chicken.id, 2, 1, null, null))
        assertEquals(4, cart.calculateQuantity())
        assertEquals(128.0, cart.grandTotal()!!, 0.001)

        // The guest signs in: the cart goes along, and the order belongs to the customer.
        val auth = signIn("971500000001", "Secret123")
        assertEquals(4, cartApi.getCart().calculateQuantity())
        assertEquals(-12.8, cartApi.addCoupon(AddCouponCodeRequest("save10")).paymentSummaries!!.first { it.code == "discount" }.value!!, 0.001)
        cartApi.setTips(TipsRequest(1, 5.0))
        val set = cartApi.setCartAddress(SetAddressRequest(auth.user!!.addresses!!.first().let {
            Address(it.firstName, it.lastName, it.phone, null, it.building, it.city!!, it.countryId!!, null, it.street, null, it.area,
                it.coordinates, it.identifier!!, null, false, true)
        }, "door_delivery"))
        assertEquals(128.0 - 12.8 + 7.0 + 5.0, set.totals!!.last().value!!, 0.001)
        assertEquals(true, cartApi.verifyPlaceOrder().status)
        val placed = cartApi.placeOrder(PlaceOrderRequest("cashondelivery", null))
        assertEquals(true, placed.isSuccess)
        assertEquals(0, cartApi.getCart().calculateQuantity())

        val orders = customerApi.getOrders("created_at", "desc", "10", "2", "0")
        assertEquals(listOf(placed.incrementId), orders.map { it.incrementId })
        assertEquals(2, customerApi.getOrder(placed.orderId!!, "2").orderItems!!.size)
        assertEquals(placed.incrementId, customerApi.trackOrder(TrackOrderRequest(placed.incrementId, "971500000001"), "2").incrementId)
        assertEquals(placed.incrementId, customerApi.getLatestOrder().order?.incrementId)

        cart = cartApi.replaceOrder(placed.orderId!!, ReplaceOrderRequest("1"))
        assertEquals(4, cart.calculateQuantity())
        assertEquals(80.0 + 48.0, cart.grandTotal()!!, 0.001)
    }

    @Test
    fun anEmptyCartCannotBePlacedAndAGuestOrderWaitsForTheSmsCode() {
        runBlocking { signIn() }
        val (code, error) = error { cartApi.placeOrder(PlaceOrderRequest("cashondelivery", null)) }
        assertEquals(400, code)
        assertEquals("EmptyCart", error.type)

        val placed = runBlocking {
            cartApi.addCartItem(AddCartItemRequest("Cola", "DRINK-COLA", 1, 2, null, null))
            cartApi.setCartAddress(SetAddressRequest(Address("Ali", "Saleh", "971500000055", null, null, "Dubai", "AE", null, null,
                null, null, null, "Pick up", null, null, null), "self_pickup_delivery"))
            cartApi.placeOrder(PlaceOrderRequest("cashondelivery", null))
        }
        assertEquals(true, placed.verificationIsRequired)
        assertEquals(403, error { customerApi.verifyOrderOtp(placed.orderId!!, OrderOtpRequest("000000", placed.otpLogId!!)).also { if (!it.isSuccessful) throw retrofit2.HttpException(it) } }.first)
        runBlocking {
            assertEquals(true, customerApi.verifyOrderOtp(placed.orderId!!, OrderOtpRequest(Backend.lastOtp!!, placed.otpLogId!!)).isSuccessful)
            assertEquals(8.0, customerApi.trackOrder(TrackOrderRequest(placed.incrementId, "971500000055"), "2").orderTotals!!.last().value!!, 0.001)
        }
    }
}
