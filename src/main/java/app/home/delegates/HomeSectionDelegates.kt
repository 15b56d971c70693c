/*
 * Builds the RecyclerView adapter delegates for the home screen, one per HomeSection subtype, each
 * inflating its own view binding and copying the section's data into a reusable view. Each
 * factory's block runs once per created view holder, where click listeners are wired to forward a
 * string key and an argument through the shared HomeEvent callback. The bind blocks run on every
 * (re)bind, so any view state they set must be reset for items that lack the data. The catalog
 * offer delegate also owns a per-holder CountDownTimer, shared by its bind step and an
 * attach-state listener.
 */
@file:JvmName("HomeSectionDelegates")

package app.home.delegates

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import app.catalog.CatalogViewType
import app.R
import app.ui.binding.AddressPickerBinding
import app.ui.binding.BannerSliderBinding
import app.ui.binding.BasketIndicatorBinding
import app.ui.binding.DiscountDetailRowBinding
import app.ui.binding.HorizontalOrderListBinding
import app.ui.binding.HorizontalProductCatalogListBinding
import app.ui.binding.OrderSliderBinding
import app.ui.binding.PlaceholderBinding
import app.ui.binding.PromotionExposeListBinding
import app.ui.binding.PromotionOfferBinding
import app.ui.binding.RestaurantDeliveryDetailBinding
import app.ui.binding.VideoSliderBinding
import app.ui.ext.getDrawableOrNull
import app.ui.ext.orZero
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Nullable callback taking an event key and an untyped argument; every delegate calls it with
 * ?.invoke, so a null handler silently drops all events.
 */
typealias HomeEvent = ((key: String?, args: Any?) -> Unit)?

fun catalogOfferDelegate(
    onEvent: HomeEvent,
    primaryColor: Int,
    secondaryColor: Int,
    onSecondaryColor: Int,
    textColor: Int
) = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.HeaderSection, DcaHomeSectionContainer.HomeSection, PromotionOfferBinding>(
    { layoutInflater, root -> PromotionOfferBinding.inflate(layoutInflater, root, false) }
) {
    // One timer per view holder, reused across rebinds and shared by startCountDown, the attach
    // listener and bind.
    var countDownTimer: CountDownTimer? = null
    // Starts the countdown from the time left and shows the promotion; false when it has no end,
    // has ended or is not a category promotion.
    fun startCountDown(): Boolean {
        // Cancels any earlier timer first, so rebinding a recycled row never leaves two timers
        // updating the same view.
        countDownTimer?.cancel()
        val calendar = Calendar.getInstance()
        val timeBasedPromotion = item.timeBasedPromotion
        // All three checks must pass, and level must equal "category" exactly.
        if (timeBasedPromotion?.endDate != null && calendar.time.before(timeBasedPromotion.endDate) &&
            timeBasedPromotion.level == "category"
        ) {
            binding.promotionView.dcaTbpVisibility = true
            // Truncates the remaining time to whole seconds: 90,500 ms left gives 90 s, so the
            // timer runs 90,000 ms.
            val millisToSec =
                TimeUnit.MILLISECONDS.toSeconds(timeBasedPromotion.endDate.time - calendar.time.time) * 1000
            // Ticks every 1000 ms; each tick redraws the promotion view from whatever item is
            // bound at that moment.
            countDownTimer = object : CountDownTimer(millisToSec, 1000L) {
                override fun onFinish() {
                    binding.promotionView.dcaTbpVisibility = false
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (calendar.time.before(timeBasedPromotion.endDate))
                        binding.promotionView.setup(item.timeBasedPromotion)
                }
            }.start()
            return true
        }
        return false
    }
    // The countdown runs only while the row is attached, and restarts from the time left when it
    // is attached again.
    itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Restarts only if a timer was created before; if the promotion ended while detached,
            // startCountDown returns false and the view is hidden.
            if (countDownTimer != null && !startCountDown()) binding.promotionView.dcaTbpVisibility = false
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Stops ticks while the row is off screen, so no view updates happen when detached.
            countDownTimer?.cancel()
        }
    })
    // Click listeners are set once per holder but read item at click time, so they always use the
    // currently bound item.
    binding.image.setOnClickListener {
        onEvent?.invoke("action_catalog_linear_icon_click", CatalogViewType.LIST.value)
    }
    binding.secondImage.setOnClickListener {
        onEvent?.invoke("action_catalog_grid_icon_click", CatalogViewType.GRID.value)
    }
    // Forwards the bound item's promo, which may be null.
    binding.offerView.onOfferActionClickListener = {
        onEvent?.invoke("action_catalog_offer_click", item.promo)
    }
    bind {
        // Runs before the rest of bind; its result is applied to the promotion view at the end of
        // bind.
        val promotionRunning = startCountDown()
        // the selected layout icon gets the accent color, the other one stays gray
        val firstColor =
            if (item.isListLayout) secondaryColor else Color.GRAY
        // For example, isListLayout true tints the list icon (image) with secondaryColor and the
        // grid icon (secondImage) gray.
        val secondColor = if (!item.isListLayout)
            secondaryColor else Color.GRAY
        binding.container.setBackgroundColor(primaryColor)
        // Text and colour are set only when the title is non-empty; otherwise the view is hidden
        // and may keep an earlier item's text.
        binding.text.setVisibleOrGone(!item.header?.title.isNullOrEmpty())
        if (!item.header?.title.isNullOrEmpty()) {
            binding.text.text = item.header?.title
            binding.text.dcaTextColor = (
                onSecondaryColor
            )
        }

        binding.readMoreText.setVisibleOrGone(!item.header?.titleDesc.isNullOrEmpty())
        if (!item.header?.titleDesc.isNullOrEmpty()) {
            binding.readMoreText.text = item.header?.titleDesc
            binding.readMoreText.setTextColor(
                textColor
            )
        }

        // Both layout icons appear only on the first item.
        binding.image.setVisibleOrGone(item.isFirstItem)
        binding.secondImage.setVisibleOrGone(item.isFirstItem)
        binding.secondImage.setTintColor(secondColor)
        binding.image.setTintColor(firstColor)
        // Falls back to 50 when the header or its trim size is null.
        binding.readMoreText.setTrimLength(item.header?.titleDescTrimSize ?: 50)
        // A null header or null flag counts as false.
        binding.actionText.setVisibleOrGone(item.header?.hasActionButton == true)
        binding.actionText.dcaText = itemView.context.getString(R.string.learn_more_uppercase)
        // The badge is null when there is no total count.
        binding.actionText.dcaBadge = item.header?.totalCount?.toString()
        binding.actionText.dcaIconEnd = (
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.association
            )
        )
        binding.offerView.dcaTitle = item.promo?.title
        binding.offerView.dcaDescription = item.promo?.description
        binding.offerView.dcaIcon = itemView.context.getDrawableOrNull(item.promo?.icon)
        // The offer shows only when there is a promo with a non-empty title.
        binding.offerView.setVisibleOrGone(item.promo != null && !item.promo?.title.isNullOrEmpty())
        binding.offerView.dcaActionText = item.promo?.actionTitle
        // Hides the promotion view when no countdown started (no end date, the end date has
        // passed, or the type is not "category"), because a recycled view may still be showing it
        // from an earlier item.
        binding.promotionView.dcaTbpVisibility = promotionRunning
    }
}

fun videoSliderDelegate(onEvent: HomeEvent, scaleType: Int) = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.HeroBannerSection, DcaHomeSectionContainer.HomeSection, VideoSliderBinding>(
    { layoutInflater, root -> VideoSliderBinding.inflate(layoutInflater, root, false) }
) {
    // Forwards the clicked slider item as the event argument.
    binding.slider.onItemClickListener = { onEvent?.invoke("actionVideoTypeClick", it) }
    bind {
        // A null or empty list hides the slider; setup and scale type are applied only when it is
        // shown.
        val videoVisibility = !item.data.isNullOrEmpty()
        binding.slider.setVisibleOrGone(videoVisibility)
        if (videoVisibility) {
            binding.slider.setup(item.data)
            binding.slider.dcaScaleType = scaleType
        }
    }
}


fun bannerSliderDelegate(onEvent: HomeEvent) = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.HorizontalOfferingsSection, DcaHomeSectionContainer.HomeSection, BannerSliderBinding>(
    { layoutInflater, root -> BannerSliderBinding.inflate(layoutInflater, root, false)  }
) {
    // The event key is taken from the clicked action's own action field, and the whole action
    // object is the argument.
    binding.bannerSlider.onListItemClickListener = { _, action -> onEvent?.invoke(action.action, action) }
    bind {
        binding.bannerSlider.setup(item.data)
    }
}

fun itemListDelegate() = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.DiscountDetailSection, DcaHomeSectionContainer.HomeSection, DiscountDetailRowBinding>(
    { layoutInflater, root -> DiscountDetailRowBinding.inflate(layoutInflater, root, false)  }
) {
    bind {
        binding.discountRow.setup(item.data)
    }
}

fun promotionListDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.HorizontalPromotionExposeSection, DcaHomeSectionContainer.HomeSection, PromotionExposeListBinding>(
    { layoutInflater, root -> PromotionExposeListBinding.inflate(layoutInflater, root, false)  }
) {
    // The lambda's item is the clicked promotion, which shadows the section item.
    binding.promotionList.onItemClickListener = { _, item -> onEvent?.invoke("action_promotion_click", item) }
    bind {
        val promotionVisibility = !item.data.isNullOrEmpty()
        binding.promotionList.setVisibleOrGone(promotionVisibility)
        if (promotionVisibility) {
            binding.promotionList.submitItems(item.data)
        }
    }
}

fun basketIndicatorDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.BasketIndicatorSection, DcaHomeSectionContainer.HomeSection, BasketIndicatorBinding>(
    { layoutInflater, root -> BasketIndicatorBinding.inflate(layoutInflater, root, false)  }
) {
    bind {
        binding.basketIndicator.setup(item.data)
        // Shown only when orZero of the quantity is above zero, so a missing basket or quantity
        // hides the indicator.
        binding.basketIndicator.setVisibleOrGone(item.data?.quantity.orZero() > 0)
        // Reassigned on every bind; the go-to-cart event always carries a null argument.
        binding.basketIndicator.onActionTextClickListener = { onEvent?.invoke("action_go_to_cart", null) }
    }
}

fun productCatalogDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.VerticalOfferingsSection, DcaHomeSectionContainer.HomeSection, HorizontalProductCatalogListBinding>(
    { layoutInflater, root -> HorizontalProductCatalogListBinding.inflate(layoutInflater, root, false)  }
) {
    // Unlike the banner slider, only the action's actionParam is forwarded, with the action string
    // as the key.
    binding.horizontalProductCatalogList.onListItemClickListener = { _, action -> onEvent?.invoke(action.action, action.actionParam) }
    bind {
        binding.horizontalProductCatalogList.setup(item.data)
    }
}


fun horizontalOrderDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.OrderHistoriesSection, DcaHomeSectionContainer.HomeSection, HorizontalOrderListBinding>(
    { layoutInflater, root -> HorizontalOrderListBinding.inflate(layoutInflater, root, false)  }
) {
    // Reorder passes the clicked order, while view-all passes null.
    binding.list.onOrderReorderClickListener = { onEvent?.invoke("action_order_histories_reorder_click", it)  }
    binding.list.onViewAllOrderClickListener = { onEvent?.invoke("action_order_histories_item_click", null)  }
    bind {
        // Setup is skipped when logged out or when there are no orders, in which case the root is
        // hidden instead.
        if (item.isLogin) {
            if (item.data?.isNotEmpty() == true)
            binding.list.setup(item.data)
        }
        binding.root.setVisibleOrGone(item.isLogin && !item.data.isNullOrEmpty())
    }
}

internal fun activeOrderDelegate(onEvent: HomeEvent) = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.ActiveOrderListSection, DcaHomeSectionContainer.HomeSection, OrderSliderBinding>(
    { layoutInflater, root -> OrderSliderBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        val activeOrderDelegate = binding.orderSlider
        val activeOrderDetails = item.data
        // Items are submitted even when null or empty; the visibility lines decide what is shown.
        activeOrderDelegate.submitItems(items = activeOrderDetails)
        // With orders present, exactly one of slider and card is visible: expandSlider true shows
        // the slider and false shows the card. With no orders, neither is visible.
        binding.orderSlider.setVisibleOrGone(!activeOrderDetails.isNullOrEmpty() && item.expandSlider)
        binding.cardOne.setVisibleOrGone(!activeOrderDetails.isNullOrEmpty() && !item.expandSlider)
        // Set on each bind; the first lambda parameter is compared with the R.id.collapse resource
        // id, and any other value is treated as an order click that forwards the order id.
        activeOrderDelegate.onItemClickListener = { index, details ->
            // the collapse entry hides the slider and shows the compact card instead
            if (index == R.id.collapse) {
                activeOrderDelegate.setGone()
                binding.cardOne.setVisible()
                // Reports the new collapsed state as false; expanding the card reports true.
                onEvent?.invoke("action_slider_expandable", false)
            } else
                onEvent?.invoke("action_active_order_click", details.id)
        }
        // Tapping the compact card expands the slider directly in the view before reporting the
        // change.
        binding.cardOne.setOnClickListener {
            activeOrderDelegate.setVisible()
            binding.cardOne.setGone()
            onEvent?.invoke("action_slider_expandable", true)
        }
    }
}

/**
 * Has no bind step; the placeholder layout is only inflated.
 */
fun emptySectionDelegate()  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.EmptySection, DcaHomeSectionContainer.HomeSection, PlaceholderBinding>(
    { layoutInflater, root -> PlaceholderBinding.inflate(layoutInflater, root, false)  }
) { }


fun restaurantDetailDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.RestaurantDeliveryDetailSection, DcaHomeSectionContainer.HomeSection, RestaurantDeliveryDetailBinding>(
    { layoutInflater, root -> RestaurantDeliveryDetailBinding.inflate(layoutInflater, root, false)  }
) {
    // Branch-info and rating clicks send null, while the favourite click forwards the listener's
    // argument.
    binding.deliveryDetail.onBranchInfoClickListener = { onEvent?.invoke("actionBranchInfoClick", null) }
    binding.deliveryDetail.onFavoriteRestaurantClickListener = { onEvent?.invoke("actionFavoriteRestaurantClick", it) }
    binding.deliveryDetail.onRestaurantRatingClickListener = { onEvent?.invoke("actionRatingsClick", null) }
    bind {
        binding.deliveryDetail.setup(item.data)
    }
}

/**
 * Binds the DeliveryAddressPickerSection data to the picker view, without click handling.
 */
fun promoSectionDelegate()  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.DeliveryAddressPickerSection, DcaHomeSectionContainer.HomeSection, AddressPickerBinding>(
    { layoutInflater, root -> AddressPickerBinding.inflate(layoutInflater, root, false)  }
) {
    bind {
        binding.picker.setup(item.data)
    }
}
