package checkout

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.checkout5.PaymentMethod
import app.livedata.setFetching as loading
import app.livedata.setResult
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.PlaceOrderParameter
import com.ralralor.dca.sdk.model.checkout.Promotions
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import app.delivery.ApplicableCouponsEntity
import app.delivery.CartPageEntity
import dca.error.ErrorMapper
import java.util.function.Function
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import manager.CheckoutManager

internal class CheckoutV2ViewModel(
    application: Application,
    private val checkoutManager: CheckoutManager,
    private val analyticsService: AnalyticsService,
    private val cartPageMapper: Function<Cart?, CartPageEntity>,
    private val applicableCouponsMapper: Function<PromotionsState?, ApplicableCouponsEntity>
) : BaseCheckoutViewModel(application) {
    private val placeOrderResult = MutableLiveData<DcaResult<PlaceOrder>>()

    private val getCartResult = MutableLiveData<DcaResult<Cart>>()
    private val getActiveRewardResult = MutableLiveData<DcaResult<List<ActiveReward>>>()
    private val branchesResult = MutableLiveData<DcaResult<AddressListResponse?>>()

    val branches: LiveData<DcaResult<AddressListResponse?>>
        get() = branchesResult

    /**
     * A null title becomes empty text, so the lambda never returns null.
     */
    val promotionTitle: (Promotions) -> CharSequence = { it.title ?: "" }

    /**
     * Only these four payment codes pass; both Apple Pay code constants are accepted.
     */
    val payWithMethodFilter: (DcaPayWithList.PaymentItem) -> Boolean = {
        it.id == PaymentMethod.APPLE_PAY.code ||
                it.id == PaymentMethod.APPLEPAY.code ||
                it.id == PaymentMethod.SAVED_CARD.code ||
                it.id == PaymentMethod.IYZICO_SAVED_CARD.code
    }

    fun clearTip() {
        viewModelScope.launch {
            checkoutManager.clearTip().onSuccess {
                onTipCleared()
            }
        }
    }

    fun deleteCouponFromCheckout(couponCode: String) {
        viewModelScope.launch {
            // Promotions reload only after a successful delete; a failure leaves them as they
            // were.
            checkoutManager.deleteCoupon(couponCode).onSuccess {
                loadPromotions()
            }
        }
    }

    fun getActiveRewards() {
        viewModelScope.launch {
            // Both requests start together, but results are posted in a fixed order: rewards
            // first, then cart, even if the cart finishes sooner.
            val getActiveRewards = async { checkoutManager.getActiveRewards() }
            val getCart = async { checkoutManager.getCart() }
            getActiveRewardResult.setResult(getActiveRewards.await())
            getCartResult.setResult(getCart.await())
        }
    }

    fun getBranchById(id: String?) {
        viewModelScope.launch {
            // A null or empty id posts the generic error without querying branches.
            if (id.isNullOrEmpty()) {
                branchesResult.setResult(
                    DcaResult.Fail(
                        ErrorMapper.ErrorMapperDefaults.genericError(
                            analyticsService
                        )
                    )
                )
                return@launch
            }
            // Loading is posted before the fetch starts.
            branchesResult.loading().setResult(checkoutManager.getBranches(0, 1, id))
        }
    }

    fun getCart() {
        viewModelScope.launch {
            checkoutManager.getCart().onSuccess { cart ->
                refreshGrandTotal()
                // Eligibility follows the first cart item whose product carries a time-based flag
                setLoyaltyEligibility(
                    cart?.items
                        ?.firstOrNull { it.product?.timeBasedPromotion?.isTimeBased != null }
                        ?.product
                        ?.timeBasedPromotion
                        ?.isTimeBased
                )
                // Checkout status is requested only after a successful cart load, after the total
                // and eligibility are updated.
                checkoutManager.getCheckoutStatus()
            }
        }
    }

    fun getCartCacheFlow(): Flow<CartPageEntity> =
        checkoutManager.getCartFlow().map { cartPageMapper.apply(it) }

    fun getPromotionExposeCache(): Flow<ApplicableCouponsEntity> =
        checkoutManager.getPromotionsFlow().map { applicableCouponsMapper.apply(it) }

    fun getStoreCredit() {
        viewModelScope.launch {
            checkoutManager.getStoreCredit().onSuccess { storeCredit ->
                setStoreCreditBalance(storeCredit?.balance)
            }
        }
    }

    fun placeOrder(
        cartId: String?,
        placeOrderParameter: PlaceOrderParameter?
    ): LiveData<DcaResult<PlaceOrder>> {
        viewModelScope.launch {
            // A null or empty cart id fails at once with the generic error, and the manager is
            // never called.
            if (cartId.isNullOrEmpty()) {
                placeOrderResult.setResult(
                    DcaResult.Fail(
                        ErrorMapper.ErrorMapperDefaults.genericError(
                            analyticsService
                        )
                    )
                )
                return@launch
            }
            // Loading is emitted before the request so observers see it while the order is placed.
            placeOrderResult.loading().setResult(
                checkoutManager.placeOrder(
                    cartId,
                    placeOrderParameter
                )
            )
        }
        // Every call returns the same LiveData, so callers share one result stream, and the result
        // arrives later because the launch above runs asynchronously.
        return placeOrderResult
    }
}
