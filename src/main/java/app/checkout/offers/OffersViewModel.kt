/*
 * Drives the checkout offers screen by passing user actions on coupons, Como promotions and store
 * credit to the cart service and publishing each outcome through its own LiveData holder. Every
 * mutating call runs in a supervised view-model coroutine, sets its holder to fetching, then
 * writes the service result to that same holder. onPromotionToggled is the shared entry point for
 * offer rows: it routes by promotion type and current applied state to an add or remove handler.
 * Promotions are also exposed as flows mapped through the injected categorization mapper, and two
 * helpers build analytics events from the current coupon code and the shown offers.
 */
package app.checkout.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.account.api.CartService
import app.analytics.events.ApplyPromoCodeEvent
import app.checkout5.PromotionType
import app.commerce.offerToAnalytics
import coupon.toPromoCode
import app.delivery.OffersEntity
import app.livedata.SingleEventLiveData
import app.livedata.LiveDataResults.setFetching
import app.livedata.LiveDataResults.setResult
import app.ui.ext2.launchInViewModelScopeSupervised

import analytics.events.BundleParamsEvent
import analytics.ecommerce2.ViewPromotionEvent

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.bottomsheet.support.DcaSupportBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList

import app.base2.BaseViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import app.mapper.Mapper

internal class OffersViewModel(
    private val checkoutManager: CartService,
    private val offerCategorizationMapper: Mapper<PromotionsState, OffersEntity>
) : BaseViewModel() {

    /*
        Coupon Code
     */
    val promotionStateFlow get() = getPromotionExposeCache()

    // Builds a new mapped flow on every call
    private fun getPromotionExposeCache(): Flow<OffersEntity> = checkoutManager.observePromotions()
        .map(offerCategorizationMapper::apply)

    /**
     * Set by addCoupon to the code it last tried, possibly null; createCouponRequest reads it when
     * building the analytics event.
     */
    var couponCode: String? = null
    /**
     * Fallback that addCoupon uses when it is called without a code.
     */
    var savedCouponCode: String? = null

    private val addCouponResult = SingleEventLiveData<DcaResult<AddCoupon>>()
    private val supportSheetItems = SingleEventLiveData<DcaResult<List<DcaSupportBottomSheet.ItemEntity>>>()
    /**
     * Written by getPromotions with the raw promotion list returned by the service.
     */
    private val promotionExposeCache = MutableLiveData<DcaResult<List<PromotionExpose>>>()

    fun getAddCouponResult(): LiveData<DcaResult<AddCoupon>> = addCouponResult

    /*
       Store Credit
    */
    private val totalsResult = SingleEventLiveData<DcaResult<Totals>>()
    private val comoPromotionResult = SingleEventLiveData<DcaResult<LoyaltyReward>>()
    private val storeCreditResult = SingleEventLiveData<DcaResult<UseStoreCredit>>()
    private val removeComoResult = SingleEventLiveData<DcaResult<LoyaltyReward>>()

    fun getRemoveComoResultLiveData(): LiveData<DcaResult<LoyaltyReward>> = removeComoResult

    fun getStoreCreditResultLiveData(): LiveData<DcaResult<UseStoreCredit>> = storeCreditResult

    fun getComoPromotionResult(): LiveData<DcaResult<LoyaltyReward>> = comoPromotionResult

    /**
     * Returns true whenever isGiftOrder is not exactly true, so a null answer from the service
     * also counts as blocked.
     */
    fun isStoreCreditBlocked(): Boolean {
        return checkoutManager.isGiftOrder() != true
    }

    /**
     * Each access asks the service again for its checkout state stream.
     */
    val walletState get() = checkoutManager.observeCheckoutState()

    fun getTotalsResult(): LiveData<DcaResult<Totals>> = totalsResult

    /**
     * Applies or removes store credit for the current checkout
     *
     * @param applyStoreCredit true for applying store credit false to remove it
     */
    fun setStoreCredit(applyStoreCredit: Boolean) {
        // The value returned by setFetching is captured as it and passed to setResult, so the
        // fetching state and the result land on the same holder, fetching first.
        launchInViewModelScopeSupervised {
            setFetching(storeCreditResult).also {
                val result = checkoutManager.setUseStoreCredit(applyStoreCredit)
                setResult(it, result)
            }
        }
    }

    private fun promotionTypeHandler(
        promotionType: String?,
        couponHandler: () -> Unit,
        comoHandler: () -> Unit
    ) {
        // Types other than the coupon and Como codes, including null, fall through with no action.
        when (promotionType) {
            PromotionType.COUPON.code -> couponHandler.invoke()
            PromotionType.COMO.code -> comoHandler.invoke()
        }
    }

    /**
     * isApplied is the row's current state, so false adds the promotion and true or null removes
     * it; for example, a coupon row with isApplied false calls addCoupon with its code.
     */
    fun onPromotionToggled(
        promotionType: String?,
        couponCode: String?,
        key: String?,
        isApplied: Boolean?
    ) = promotionTypeHandler(
        promotionType = promotionType,
        couponHandler = {
            if (isApplied == false) {
                addCoupon(couponCode)
            } else {
                deleteCoupon()
            }
        },
        comoHandler = {
            if (isApplied == false) {
                addComoPromotion(key)
            } else {
                removeComoPromotion(key)
            }
        }
    )

    /**
     * @param couponCode Nullable, if not coupon specified will use [savedCouponCode]
     */
    fun addCoupon(couponCode: String? = null) {
        launchInViewModelScopeSupervised {
            // An explicit argument wins; with none, the saved code is used, and the outcome is
            // stored in the field that createCouponRequest reads.
            this@OffersViewModel.couponCode = couponCode ?: this@OffersViewModel.savedCouponCode

            // A null or empty code fails at once with an unknown error and never reaches the
            // service.
            if (this@OffersViewModel.couponCode.isNullOrEmpty()) {
                setResult(addCouponResult, DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScopeSupervised
            }

            setFetching(addCouponResult).also {
                // The non-null assertion relies on the emptiness check above in the same
                // coroutine.
                val result = checkoutManager.applyCoupon(this@OffersViewModel.couponCode!!)
                setResult(it, result)
            }
        }
    }

    private fun addComoPromotion(key: String?) {
        launchInViewModelScopeSupervised {
            // A missing key reports a failure on comoPromotionResult without calling the service.
            if (key.isNullOrEmpty()) {
                setResult(comoPromotionResult, DcaResult.Fail(errorMapper.createUnknownError()))
                return@launchInViewModelScopeSupervised
            }

            setFetching(comoPromotionResult).also {
                val result = checkoutManager.applyDiscountAndReward(listOf(key))
                setResult(it, result)
            }
        }
    }

    private fun removeComoPromotion(key: String?) {
        launchInViewModelScopeSupervised {
            setFetching(removeComoResult).also {
                // A null key becomes an empty list passed to the service, since there is no guard
                // here.
                val result = checkoutManager.removeDiscountAndReward(listOfNotNull(key))
                setResult(it, result)
            }
        }
    }

    private fun deleteCoupon() {
        launchInViewModelScopeSupervised {
            // Coupon removal is carried out by requesting refreshed totals, so its outcome arrives
            // on totalsResult rather than addCouponResult.
            setFetching(totalsResult).also {
                val result = checkoutManager.refreshTotals()
                setResult(it, result)
            }
        }
    }

    fun getPromotions() {
        launchInViewModelScopeSupervised {
            setFetching(promotionExposeCache).also {
                val result = checkoutManager.getPromotions()
                setResult(it, result)
            }
        }
    }

    fun createCouponRequest(): BundleParamsEvent {
        // Uses whatever couponCode holds now, so it reflects the latest addCoupon attempt, even a
        // failed one.
        return ApplyPromoCodeEvent(couponCode.toPromoCode())
    }

    /**
     * Each offer item is converted in list order; an empty list yields an event with no
     * promotions.
     */
    fun mapPromotions(promotions: List<DcaOfferList.OfferItem>): ViewPromotionEvent {
        return ViewPromotionEvent(
            promotion = promotions.map(DcaOfferList.OfferItem::offerToAnalytics)
        )
    }
}
