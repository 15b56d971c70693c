@file:JvmName("HomeSectionDelegates")

package app.home.delegates

import android.graphics.Color
import android.os.CountDownTimer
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
import app.ui.ext.getIcon
import app.ui.ext.orZero
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The handler itself may be null. Every call goes through ?.invoke, so a null handler silently
 * drops all events.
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
    // Held per view holder so that a rebind can cancel the countdown left over from the item this
    // holder showed before.
    var countDownTimer: CountDownTimer? = null
    // These click listeners are set once, when the holder is created. They read `item` at click
    // time, so they always report the item currently bound.
    binding.imageViewLinearIcon.setOnClickListener {
        onEvent?.invoke("action_catalog_linear_icon_click", CatalogViewType.LIST.value)
    }
    binding.imageViewGridIcon.setOnClickListener {
        onEvent?.invoke("action_catalog_grid_icon_click", CatalogViewType.GRID.value)
    }
    binding.offerView.setOnOfferActionClickListener {
        onEvent?.invoke("action_catalog_offer_click", item.offer)
    }
    bind {
        // Cancel first: a recycled holder would otherwise keep ticking and updating promotionView
        // for an item it no longer shows.
        countDownTimer?.cancel()
        val calendar = Calendar.getInstance()
        val timeBasedPromotion = item.timeBasedPromotion
        if (timeBasedPromotion?.endDate != null && calendar.time.before(timeBasedPromotion.endDate) &&
            timeBasedPromotion.type == "category"
        ) {
            binding.promotionView.setDcaTbpVisibility(true)
            // Drops the sub-second part of the remaining time. For example, 90,500 ms left becomes
            // 90 s, which is 90,000 ms. Anything under one second left becomes 0.
            val millisToSec =
                TimeUnit.MILLISECONDS.toSeconds(timeBasedPromotion.endDate.time - calendar.time.time) * 1000
            countDownTimer = object : CountDownTimer(millisToSec, 1000L) {
                override fun onFinish() {
                    binding.promotionView.setDcaTbpVisibility(false)
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (calendar.time.before(timeBasedPromotion.endDate))
                        // Runs again on every one-second tick with the same promotion, so the view
                        // is redrawn once per second until onFinish hides it.
                        binding.promotionView.setup(item.timeBasedPromotion)
                }
            }.start()
        }
        // the selected layout icon gets the accent color, the other one stays gray
        val firstColor =
            if (item.isLinearLayout) secondaryColor else Color.GRAY
        val secondColor = if (!item.isLinearLayout)
            secondaryColor else Color.GRAY
        binding.container.setBackgroundColor(primaryColor)
        binding.text.setVisibleOrGone(!item.header?.title.isNullOrEmpty())
        if (!item.header?.title.isNullOrEmpty()) {
            binding.text.text = item.header?.title
            binding.text.setDcaTextColor(
                onSecondaryColor
            )
        }

        binding.readMoreText.setVisibleOrGone(!item.header?.description.isNullOrEmpty())
        if (!item.header?.description.isNullOrEmpty()) {
            binding.readMoreText.text = item.header?.description
            binding.readMoreText.setTextColor(
                textColor
            )
        }

        binding.imageViewLinearIcon.setVisibleOrGone(item.showLayoutIcons)
        binding.imageViewGridIcon.setVisibleOrGone(item.showLayoutIcons)
        binding.imageViewGridIcon.setTintColor(secondColor)
        binding.imageViewLinearIcon.setTintColor(firstColor)
        // Falls back to 50 when there is no header or no trim length.
        binding.readMoreText.setTrimLength(item.header?.trimLength ?: 50)
        binding.actionTextView.setVisibleOrGone(item.header?.showAction == true)
        binding.actionTextView.setDcaText(itemView.context.getString(R.string.learn_more_uppercase))
        // When there is no badge count, null is passed in place of a number.
        binding.actionTextView.setDcaBadge(item.header?.badgeCount?.toString())
        binding.actionTextView.setDcaIconEnd(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.association
            )
        )
        binding.offerView.setDcaTitle(item.offer?.title)
        binding.offerView.setDcaDescription(item.offer?.description)
        binding.offerView.setDcaIcon(itemView.context.getIcon(item.offer?.icon))
        // The offer is shown only when it exists and has a non-empty title. The other offer fields
        // are still set while it is hidden.
        binding.offerView.setVisibleOrGone(item.offer != null && !item.offer?.title.isNullOrEmpty())
        binding.offerView.setDcaActionText(item.offer?.actionText)
        // This repeats the condition from the top of bind. It hides the promotion view when there
        // is no end date, the end date has passed, or the type is not "category", because a
        // recycled view may still be showing it from an earlier item.
        binding.promotionView.setDcaTbpVisibility(
            timeBasedPromotion?.endDate != null && calendar.time.before(timeBasedPromotion.endDate) &&
                timeBasedPromotion.type == "category"
        )
    }
}

fun videoSliderDelegate(onEvent: HomeEvent, scaleType: Int) = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.HorizontalOfferingsSection, DcaHomeSectionContainer.HomeSection, VideoSliderBinding>(
    { layoutInflater, root -> VideoSliderBinding.inflate(layoutInflater, root, false) }
) {
    binding.slider.setOnItemClickListener { onEvent?.invoke("actionVideoTypeClick", it) }
    bind {
        // A null or empty list hides the slider and skips submitting. The scale type is applied
        // only when the slider is shown.
        val videoVisibility = !item.videos.isNullOrEmpty()
        binding.slider.setVisibleOrGone(videoVisibility)
        if (videoVisibility) {
            binding.slider.submitItems(item.videos)
            binding.slider.setDcaScaleType(scaleType)
        }
    }
}


fun bannerSliderDelegate(onEvent: HomeEvent) = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.HeroBannerSection, DcaHomeSectionContainer.HomeSection, BannerSliderBinding>(
    { layoutInflater, root -> BannerSliderBinding.inflate(layoutInflater, root, false)  }
) {
    // The action's own key is used as the event key, and the whole action is the argument. A null
    // action gives a null key.
    binding.bannerSlider.setOnListItemClickListener { _, action -> onEvent?.invoke(action?.actionKey, action) }
    bind {
        binding.bannerSlider.submitItems(item.banners)
    }
}

fun itemListDelegate() = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.DiscountDetailSection, DcaHomeSectionContainer.HomeSection, DiscountDetailRowBinding>(
    { layoutInflater, root -> DiscountDetailRowBinding.inflate(layoutInflater, root, false)  }
) {
    bind {
        binding.discountRow.setup(item.discountDetail)
    }
}

fun promotionListDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.HorizontalPromotionExposeSection, DcaHomeSectionContainer.HomeSection, PromotionExposeListBinding>(
    { layoutInflater, root -> PromotionExposeListBinding.inflate(layoutInflater, root, false)  }
) {
    binding.list.setOnItemClickListener { _, item -> onEvent?.invoke("action_promotion_click", item) }
    bind {
        val promotionVisibility = !item.promotions.isNullOrEmpty()
        binding.list.setVisibleOrGone(promotionVisibility)
        if (promotionVisibility) {
            binding.list.submitItems(item.promotions)
        }
    }
}

fun basketIndicatorDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.BasketIndicatorSection, DcaHomeSectionContainer.HomeSection, BasketIndicatorBinding>(
    { layoutInflater, root -> BasketIndicatorBinding.inflate(layoutInflater, root, false)  }
) {
    bind {
        binding.basketIndicator.setup(item.basket)
        // The indicator is hidden unless the basket quantity is above zero.
        binding.basketIndicator.setVisibleOrGone(item.basket?.quantity.orZero() > 0)
        binding.basketIndicator.setOnActionTextClickListener { onEvent?.invoke("action_go_to_cart", null) }
    }
}

fun productCatalogDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.VerticalOfferingsSection, DcaHomeSectionContainer.HomeSection, HorizontalProductCatalogListBinding>(
    { layoutInflater, root -> HorizontalProductCatalogListBinding.inflate(layoutInflater, root, false)  }
) {
    // Unlike the banner slider, this forwards only the action's payload and not the action itself.
    binding.horizontalProductCatalogList.setOnListItemClickListener { _, action -> onEvent?.invoke(action?.actionKey, action?.payload) }
    bind {
        binding.horizontalProductCatalogList.submitItems(item.products)
    }
}


fun horizontalOrderDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.OrderHistoriesSection, DcaHomeSectionContainer.HomeSection, HorizontalOrderListBinding>(
    { layoutInflater, root -> HorizontalOrderListBinding.inflate(layoutInflater, root, false)  }
) {
    binding.horizontalOrderList.setOnOrderReorderClickListener { onEvent?.invoke("action_order_histories_reorder_click", it)  }
    binding.horizontalOrderList.setOnViewAllOrderClickListener { onEvent?.invoke("action_order_histories_item_click", null)  }
    bind {
        // Items are submitted only when the section is enabled and has orders. Otherwise the whole
        // root is hidden and the old list is left in place.
        if (item.isEnabled) {
            if (item.orders?.isNotEmpty() == true)
            binding.horizontalOrderList.submitItems(items = item.orders)
        }
        binding.root.setVisibleOrGone(item.isEnabled && !item.orders.isNullOrEmpty())
    }
}

fun activeOrderDelegate(onEvent: HomeEvent) = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.ActiveOrderListSection, DcaHomeSectionContainer.HomeSection, OrderSliderBinding>(
    { layoutInflater, root -> OrderSliderBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        val activeOrderDelegate = binding.activeOrder
        val activeOrderDetails = item.orders
        activeOrderDelegate.submitItems(items = activeOrderDetails)
        // When orders exist, exactly one of the slider and the compact card is visible, chosen by
        // isExpanded. With no orders, both are gone.
        binding.activeOrder.setVisibleOrGone(!activeOrderDetails.isNullOrEmpty() && item.isExpanded)
        binding.cardViewActiveOrder.setVisibleOrGone(!activeOrderDetails.isNullOrEmpty() && !item.isExpanded)
        // Visibility is toggled here right away, and the new expanded flag is sent as the event
        // argument.
        activeOrderDelegate.setOnItemClickListener { index, details ->
            // the collapse entry hides the slider and shows the compact card instead
            if (index == R.id.collapse) {
                activeOrderDelegate.setGone()
                binding.cardViewActiveOrder.setVisible()
                onEvent?.invoke("action_slider_expandable", false)
            } else
                onEvent?.invoke("action_active_order_click", details?.id)
        }
        // Tapping the compact card reverses the collapse: the slider is shown, the card is hidden,
        // and true is reported.
        binding.cardViewActiveOrder.setOnClickListener {
            activeOrderDelegate.setVisible()
            binding.cardViewActiveOrder.setGone()
            onEvent?.invoke("action_slider_expandable", true)
        }
    }
}

/**
 * The placeholder has nothing to bind, so no bind block is set.
 */
fun emptySectionDelegate()  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.PlaceholderSection, DcaHomeSectionContainer.HomeSection, PlaceholderBinding>(
    { layoutInflater, root -> PlaceholderBinding.inflate(layoutInflater, root, false)  }
) { }


fun restaurantDetailDelegate(onEvent: HomeEvent)  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.RestaurantDeliveryDetailSection, DcaHomeSectionContainer.HomeSection, RestaurantDeliveryDetailBinding>(
    { layoutInflater, root -> RestaurantDeliveryDetailBinding.inflate(layoutInflater, root, false)  }
) {
    binding.deliveryDetail.setOnBranchInfoClickListener { onEvent?.invoke("actionBranchInfoClick", null) }
    binding.deliveryDetail.setOnFavoriteRestaurantClickListener { onEvent?.invoke("actionFavoriteRestaurantClick", it) }
    binding.deliveryDetail.setOnRestaurantRatingClickListener { onEvent?.invoke("actionRatingsClick", null) }
    bind {
        binding.deliveryDetail.setup(item.deliveryDetail)
    }
}

fun promoSectionDelegate()  = adapterDelegateViewBinding<DcaHomeSectionContainer.HomeSection.DeliveryAddressPickerSection, DcaHomeSectionContainer.HomeSection, AddressPickerBinding>(
    { layoutInflater, root -> AddressPickerBinding.inflate(layoutInflater, root, false)  }
) {
    bind {
        binding.picker.setup(item.deliveryAddress)
    }
}
