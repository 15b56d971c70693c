/*
 * Gathers a checkout's promotions, loyalty rewards, active rewards and cart totals, merges them
 * into a list of applied discounts and a list of available coupons, and exposes both as LiveData.
 * It also applies and removes coupons and rewards and switches store credit on or off. loadRewards
 * starts four CartService requests at once and rebuilds the shared lists activeRewards and
 * discountAndRewards before posting the mapped lists. Each action method launches a supervised
 * coroutine, marks its own LiveData as fetching, then sets the service result there.
 * handleCouponItem reads activeRewards, so it only tells apply from remove correctly after
 * loadRewards has filled that list.
 */
package app.checkout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.CartService
import app.checkout5.PriceBreakdownItem
import app.checkout5.PromotionType
import app.livedata.SingleEventLiveData
import app.livedata.setFetching as postLoading
import app.livedata.setMappedList
import app.livedata.setResult as setOrDefault
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.ActiveRewardType
import com.ralralor.dca.sdk.model.checkout.AddCoupon
import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.sdk.model.checkout.LoyaltyReward
import com.ralralor.dca.sdk.model.checkout.Totals
import com.ralralor.dca.sdk.model.checkout.UseStoreCredit
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.list.vertical.coupon.DcaCouponList
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList
import kotlinx.coroutines.async
import app.base2.BaseViewModel
import app.mapper.Mapper

/**
 * The two mappers turn domain models into UI list items: one for the coupon list and one for the
 * discount list.
 */
class DiscountAndRewardViewModel(
    private val checkoutManager: CartService,
    private val discountAndRewardMapper: Mapper<DiscountAndReward, DcaCouponList.ItemEntity>,
    private val activeCouponMapper: Mapper<ActiveReward, DcaDiscountList.DiscountItem>
) : BaseViewModel() {

    /**
     * Code typed by the user, held through setCouponCode; addCoupon falls back to it when no code
     * is passed.
     */
    private var couponCode: String? = null
    /**
     * Rebuilt on every loadRewards run. hasActiveReward and the reward-marking step read it.
     */
    private val activeRewards: MutableList<ActiveReward> = mutableListOf()
    /**
     * A var because the promotion mapping replaces the whole list instead of adding to it.
     */
    private var discountAndRewards: MutableList<DiscountAndReward> = mutableListOf()

    private val couponsLiveData = MutableLiveData<DcaResult<List<DcaCouponList.ItemEntity>>>()
    private val discountsLiveData = MutableLiveData<DcaResult<List<DcaDiscountList.DiscountItem>>>()
    /**
     * Receives the results of applying a reward. Removal results go to loyaltyRewardState instead.
     */
    private val loyaltyRewardResult = SingleEventLiveData<DcaResult<LoyaltyReward>>()
    private val loyaltyRewardState = SingleEventLiveData<DcaResult<LoyaltyReward>>()
    private val addCouponLiveData = MutableLiveData<DcaResult<AddCoupon>>()
    /**
     * Only removeReward sets this, for items whose isComoCode is false.
     */
    private val totalsResult = SingleEventLiveData<DcaResult<Totals>>()
    private val promotionsLiveData = MutableLiveData<DcaResult<List<PromotionExpose>>>()
    private val storeCreditResult = SingleEventLiveData<DcaResult<UseStoreCredit>>()

    /**
     * Compares keys with ==, so a null key matches an active reward whose key is also null.
     */
    private fun hasActiveReward(key: String?): Boolean {
        return activeRewards.any { it.key == key }
    }

    fun loadRewards() {
        launchInViewModelScopeSupervised {

            // Launch all requests concurrently using async
            val promotionsAsync = async { checkoutManager.getPromotions() }
            // All four requests start before any await, so they run in parallel. The loyalty
            // request is awaited last, after the discount list is posted.
            val loyaltyRewardAsync = async { checkoutManager.getDiscountsAndRewards() }
            val activeRewardsAsync = async { checkoutManager.getActiveRewards() }
            val totalRewardAsync = async { checkoutManager.getCart() }

            // Wait for the active rewards and total reward data first
            val activeRewardsResult = activeRewardsAsync.await()
            val totalRewardResult = totalRewardAsync.await()
            val promotionsResult = promotionsAsync.await()

            // Cleared even when the request failed, so no stale entries survive a failed reload.
            // The list then holds at most the cart's discount line.
            activeRewards.clear()
            // Update active rewards list
            if (activeRewardsResult is DcaResult.Success) {
                activeRewardsResult.data?.takeIf { it.isNotEmpty() }?.let {
                    activeRewards.addAll(it)
                }
                // Keeps only entries whose isComoCode is true. Null entries are not removed
                // because of the null guard.
                activeRewards.removeAll { it != null && !it.isComoCode }
            }

            // Now that active rewards have updated, process the total reward
            if (totalRewardResult is DcaResult.Success) {
                val cart = totalRewardResult.data
                // The cart's Discount payment line becomes an extra COUPON active reward. Its
                // value is negated and turned into text, so a negative discount is shown as a
                // positive amount. The reward carries the cart's couponCode.
                cart?.paymentSummaries?.find { it.code == PriceBreakdownItem.Discount.code }?.let {
                    activeRewards.add(
                        ActiveReward(
                            it.code,
                            (it.value?.times(-1)).toString(),
                            null,
                            it.title,
                            ActiveRewardType.COUPON.code,
                            null,
                            false,
                            cart?.couponCode
                        )
                    )
                }
            }

            // Cleared before promotions are handled, so a failed or empty promotions response
            // leaves only loyalty rewards in the coupon list.
            discountAndRewards.clear()
            if (promotionsResult is DcaResult.Success) {
                // The coupon list is filled from promotions only when they come back successful and
                // non-empty. Otherwise it stays empty and loyalty rewards are
                // appended below.
                promotionsResult.data?.takeIf { it.isNotEmpty() }?.let { promotions ->
                    discountAndRewards.clear()

                    // Map PromotionExpose to DiscountAndReward
                    val newDiscounts = promotions
                        .filter { it.isDeal != true && it.type == PromotionType.COUPON.code && it.coupon?.applied == false }
                        .map { promo ->
                            DiscountAndReward(
                                key = promo.coupon?.code,
                                name = promo.title,
                                description = null,
                                status = null,
                                image = null,
                                validFrom = promo.start,
                                validUntil = promo.end,
                                redeemable = true,
                                templateKey = promo.id?.toString(),
                                nonRedeemableCause = null,
                                type = promo.type,
                                category = promo.category,
                                couponCode = promo.coupon?.code,
                                isPromotion = true
                            )
                        }

                    // A promotion is kept only if it is not a deal, has the COUPON type and has
                    // applied == false; a null applied flag does not pass. isPromotion = true
                    // later sends a tap on it through toggleCoupon to addCoupon.
                    discountAndRewards = newDiscounts.toMutableList()
                }
            }

            // Post active rewards to discounts live data
            discountsLiveData.postLoading().setMappedList(DcaResult.Success(activeRewards), activeCouponMapper)

            // Await and handle the loyalty rewards response
            val loyaltyRewardResult = loyaltyRewardAsync.await()
            // Awaited only after the discount list is posted, so that list can appear before the
            // slowest request ends.
            if (loyaltyRewardResult is DcaResult.Success) {
                val rewards = loyaltyRewardResult.data
                // Loyalty rewards are added after the promotions, so promotions come first in the
                // final list. Afterwards, each REWARD-type active reward sets isApplied on the
                // loyalty reward with the same key, changing the objects that are already in the
                // list.
                rewards?.let { discountAndRewards.addAll(it) }

                // Mark currently applied active rewards
                activeRewards.filter { it.activeType == ActiveRewardType.REWARD }
                    .forEach { activeReward ->
                        rewards?.find { it.key == activeReward.key }?.isApplied = true
                    }
            }

            // Final combined coupon list
            couponsLiveData.postLoading().setMappedList(DcaResult.Success(discountAndRewards), discountAndRewardMapper)
        }
    }

    fun getCouponsLiveData(): LiveData<DcaResult<List<DcaCouponList.ItemEntity>>> {
        return couponsLiveData
    }

    fun getStoreCreditLiveData(): LiveData<DcaResult<UseStoreCredit>> {
        return storeCreditResult
    }

    /**
     * Acts as a toggle. A null or non-redeemable item does nothing. An id not found among the
     * active rewards is applied, with the result going to loyaltyRewardResult. An id that is found
     * is removed, with the result going to loyaltyRewardState.
     */
    private fun handleCouponItem(couponItem: DcaCouponList.ItemEntity?) {
        launchInViewModelScopeSupervised {

            if (couponItem?.isRedeemable != true) {
                return@launchInViewModelScopeSupervised
            }

            if (!hasActiveReward(couponItem.id)) {
                loyaltyRewardResult.postLoading()
                    .setOrDefault(checkoutManager.applyDiscountAndReward(listOf(couponItem.id)))
            } else {
                loyaltyRewardState.postLoading()
                    .setOrDefault(checkoutManager.removeDiscountAndReward(listOfNotNull(couponItem.id)))
            }
        }
    }

    /**
     * Removes an applied discount shown in the discount list.
     */
    fun removeReward(rewardItem: DcaDiscountList.DiscountItem.Coupon?) {
        launchInViewModelScopeSupervised {

            // A null item also passes this check. The invalid-params failure is set without a
            // fetching state first.
            if (rewardItem?.id.isNullOrEmpty()) {
                loyaltyRewardState.setOrDefault(DcaResult.Fail(errorMapper().createInvalidParamsError()))
                return@launchInViewModelScopeSupervised
            }

            // Como codes, or items whose flag is null, are removed by id. Items with isComoCode
            // false are coupons: the cart's coupon is removed.
            if (rewardItem == null || rewardItem.isComoCode != false) {
                loyaltyRewardState.postLoading()
                    .setOrDefault(checkoutManager.removeDiscountAndReward(listOfNotNull(rewardItem?.id)))
            } else {
                // For coupons no removal call is made here: totals are refreshed and the result
                // goes to totalsResult.
                totalsResult.postLoading().setOrDefault(checkoutManager.refreshTotals())
            }
        }
    }

    fun getDiscountsLiveData(): LiveData<DcaResult<List<DcaDiscountList.DiscountItem>>> {
        return discountsLiveData
    }

    fun getAddCouponLiveData(): LiveData<DcaResult<AddCoupon>> {
        return addCouponLiveData
    }

    fun getLoyaltyRewardResult(): LiveData<DcaResult<LoyaltyReward>> {
        return loyaltyRewardResult
    }

    fun getTotalsLiveData(): LiveData<DcaResult<Totals>> {
        return totalsResult
    }

    fun getCouponCode(): String? {
        return couponCode
    }

    fun setCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }

    /**
     * The flag is passed through as given, and the service result is posted to storeCreditResult.
     */
    fun setStoreCredit(useStoreCredit: Boolean) {
        launchInViewModelScopeSupervised {

            storeCreditResult.postLoading().setOrDefault(checkoutManager.setUseStoreCredit(useStoreCredit))
        }
    }

    /**
     * Promotions are applied by their coupon code; every other item goes through the apply/remove
     * toggle. Both targets launch their own coroutine, so this launch only chooses which one to
     * call.
     */
    fun toggleCoupon(couponItem: DcaCouponList.ItemEntity?) {
        launchInViewModelScopeSupervised {
            when {
                couponItem?.isPromotion == true -> {
                    addCoupon(couponItem?.couponCode)
                }

                else -> {
                    handleCouponItem(couponItem)
                }
            }
        }
    }

    fun addCoupon(append: String? = null) {
        launchInViewModelScopeSupervised {
            // An explicit argument wins over the stored code. Because ?: reacts only to null, an
            // explicit empty code does not fall back to the stored one and fails below.
            val code = append ?: getCouponCode()
            if (code.isNullOrEmpty()) {
                // Invalid input fails at once without a fetching state, so observers see only the
                // failure.
                addCouponLiveData.setOrDefault(DcaResult.Fail(errorMapper().createInvalidParamsError()))
                return@launchInViewModelScopeSupervised
            }

            addCouponLiveData.postLoading().setOrDefault(checkoutManager.applyCoupon(code))
        }
    }

    fun getLoyaltyRewardState(): LiveData<DcaResult<LoyaltyReward>> {
        return loyaltyRewardState
    }
}
