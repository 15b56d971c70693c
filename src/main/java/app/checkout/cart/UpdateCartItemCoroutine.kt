/*
 * Checks the inputs for changing one cart line, calls the checkout manager's updateCartItem, and
 * publishes the mapped result on the view model's cartEvents. On success,
 * UpdateCartItemResultCoroutine runs a checkout sync.
 */
package app.checkout.cart

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import kotlinx.coroutines.CoroutineScope
import app.livedata.setFetching as setLoading
import app.livedata.setMapped
import app.livedata.setResult
import app.extensions.doOnSuccess

internal class UpdateCartItemCoroutine
(
    private val cartId: Long?,
    private val quantity: Int?,
    private val sku: String?,
    private val itemId: String?,
    private val viewModel: CartViewModel,
    private val cartItems: List<DcaCartList.Choice>,
    private val note: String?
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // A null cart id or quantity, or a null or empty sku or item id, publishes a Fail built by
        // the error mapper and makes no service call.
        if(cartId == null || quantity == null || sku.isNullOrEmpty() || itemId.isNullOrEmpty()){
            viewModel.cartEvents.setResult(DcaResult.Fail(viewModel.getErrorMapper.createUnknownError()))
            return
        }

        // cartEvents is put into its loading state first, and the returned handle receives the
        // mapped update result.
        val liveData = viewModel.cartEvents.setLoading()
        liveData.setMapped(
            viewModel.checkoutManager.updateCartItem(
                sku = sku,
                name = itemId,
                id = cartId,
                qty = quantity,
                options = viewModel.toProductOptionsOf(cartItems),
                productNote = note
            ).doOnSuccess (
                UpdateCartItemResultCoroutine(viewModel)
            ),
            viewModel.cartPageMapper
        )
    }
}
