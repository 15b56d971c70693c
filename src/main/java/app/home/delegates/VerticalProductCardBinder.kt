package app.home.delegates

import analytics.ecommerce.Product
import app.account.session.ItemStore
import app.checkout5.AvailabilityStatus
import app.dca.api.EntitySetup
import app.res.DrawableIds
import app.res.TextIds
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.ProductItemBinding2 as ProductItemBinding
import app.ui.ext.PriceFormatter
import app.ui.ext.containsHtmlTag
import app.ui.ext.getDrawableOrNull as getIconDrawable
import app.ui.ext.getPrimaryColor
import app.ui.ext.getSecondaryColor
import app.ui.ext.setFullOpacity
import app.ui.ext.setGone
import app.ui.ext.setHalfOpacity
import app.ui.ext.setShownOrInvisible
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.toIntOrZero
import android.graphics.Color
import android.os.CountDownTimer
import androidx.core.text.HtmlCompat
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Responsible for binding data (populating fields) to product card items,
 * as well as for handling promotions, tags, prices, favourites, and product states.
 */
internal class VerticalProductCardBinder(
    private val timerRef: Ref.ObjectRef<CountDownTimer>,
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.VerticalProductSection, ProductItemBinding>,
    private val skipPromoPriceRef: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val onTimerFinished: (Date?) -> Unit,
    private val tintColor: Int,
    private val showImage: Boolean,
    private val showFavourite: Boolean,
    private val titleColor: Int,
    private val descriptionColor: Int,
    private val priceColor: Int,
    private val onAction: (String, Any?) -> Unit,
    private val productStore: ItemStore<Product>,
    private val itemMapper: ProductToItemMapper
) : (List<Any>) -> Unit {
    /**
     * Binds the section's product data to the item views for display and interaction.
     */
    fun bindProductCard(items: List<Any>) {
        // The timer ref outlives a single bind, so the countdown started for a previous product is
        // cancelled before this view is refilled. If the new product has no active promotion, the
        // ref keeps the cancelled timer and no new one is started.
        timerRef.element?.cancel()

        // Calculate show / hide correct view and bind
        val currentDate = Calendar.getInstance()
        // The product may be null. Every later read uses a safe call, so a null product falls
        // through each check with null or false values instead of throwing.
        val product = this.holder.item.product
        val promotion = product?.timeBasedPromotion
        val promotionEndDate = promotion?.endDate

        // The badge appears only when an end date exists and lies strictly after the current time.
        // An end date equal to now hides it.
        setVisibleOrGone(
            this.holder.binding.tbpBadge,
            promotionEndDate != null && currentDate.time.before(promotionEndDate)
        )

        // This condition repeats the badge check, so a visible badge and a running timer always go
        // together.
        if (promotion != null && promotionEndDate != null && currentDate.time.before(promotionEndDate)) {
            // The flag is cleared only while a promotion is active. The same ref is passed to the
            // timer below and read again in the TIME_BASED_PROMOTION branch. Without an active
            // promotion it keeps whatever value it last had.
            this.skipPromoPriceRef.element = false
            // The timer and its decorator are hidden only for category-level promotions whose flag
            // is explicitly false. A null flag takes the else branch and shows both.
            if (promotion.level == "category" && promotion.isTimerValueDisplayed == false) {
                this.holder.binding.tbpBadge.dcaTbpTimerVisibility = false
                this.holder.binding.tbpBadge.dcaTbpDecoratorVisibility = false
            } else {
                this.holder.binding.tbpBadge.dcaTbpTimerVisibility = true
                this.holder.binding.tbpBadge.dcaTbpDecoratorVisibility = true
            }
            // The remaining time is the end date minus now, in milliseconds. It is positive here
            // because of the before() check above.
            val promotionEndGmtTimeMs = promotionEndDate.time - currentDate.time.time
            // Converting to whole seconds and back drops any partial second. For example, 90,500
            // ms becomes 90 s, and the timer receives 90,000 ms.
            val promotionEndGmtTimeSec = TimeUnit.MILLISECONDS.toSeconds(promotionEndGmtTimeMs)

            // CountDownTimer.start() returns the timer itself, so the running instance is stored
            // in the shared ref for the next bind to cancel.
            this.timerRef.element = VerticalPromotionCountdownTimer(
                promotion,
                this.holder,
                this.skipPromoPriceRef,
                this.onTimerFinished,
                promotionEndGmtTimeSec * 1000
            ).start()
        }

        val itemBinding = this.holder.binding

        itemBinding.stateContentText.text = product?.stateText.toString()
        itemBinding.textViewTitle.text = product?.title
        // The description view is gone when the text is null or empty. Its text is still assigned
        // below.
        setVisibleOrGone(itemBinding.textViewDescription, product?.description?.isNotEmpty() == true)
        // The restaurant info block is hidden unconditionally for every card this binder fills.
        setGone(itemBinding.restaurantInfoLayout)

        // Text containing HTML tags is parsed with legacy mode so the markup renders. Otherwise
        // the raw string is used.
        if (product?.description?.containsHtmlTag() == true) {
            itemBinding.textViewDescription.text =
                product?.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        } else {
            itemBinding.textViewDescription.text = product?.description
        }

        itemBinding.imageViewIncrease.setTintColor(this.tintColor)
        itemBinding.textViewQuantity.text = product?.quantity.toString()
        // The badge is shown only for non-null, non-empty text. Its background always takes the
        // theme primary colour.
        val isNotEmptyBadge =
            product?.badge?.text.isNullOrEmpty().not()
        setVisibleOrGone(itemBinding.badge, isNotEmptyBadge)
        itemBinding.badge.text = product?.badge?.text
        val primaryColor = this.holder.itemView.context.getPrimaryColor()
        itemBinding.badge.dcaBackgroundColor = primaryColor

        // A missing enabled flag counts as enabled, so the add button and both stepper arrows stay
        // usable.
        val isEnabled = product?.isEnabled ?: true

        // The max-quantity label is formatted with the limit value and shown only when that limit
        // is present.
        val hasMaxQuantity =
            product?.maxQuantity != null
        setVisibleOrGone(itemBinding.maxQuantityBadge, hasMaxQuantity)
        if (hasMaxQuantity) {
            itemBinding.maxQuantityBadge.text =
                itemBinding.maxQuantityBadge.context.getString(TextIds.maxQuantityLabel, product?.maxQuantity)
        }
        itemBinding.buttonAdd.isEnabled = isEnabled
        itemBinding.imageViewDecrease.dcaIsEnabled = isEnabled
        itemBinding.imageViewIncrease.dcaIsEnabled = isEnabled

        val tagList = itemBinding.tagList
        // A null limit becomes 0, which sends binding to the final branch and shows every
        // remaining tag.
        val maxVisibleTags = product?.maxVisibleTags.toIntOrZero()
        // toMutableList makes a new list, so the removals below leave the product's own tags
        // untouched. Tags matched by KcalTagFilter are dropped before counting.
        val productTags = product?.tags?.toMutableList()
        productTags?.removeAll(KcalTagFilter)
        // Trimming happens only when the tag count exceeds the limit. For example, with a limit of
        // 3 and 5 tags while collapsed, take(4) binds four entries. With exactly 3 tags, all three
        // are bound by the last branch.
        if (maxVisibleTags != 0 && productTags?.size.toIntOrZero() > maxVisibleTags) {
            if (product?.isAllTagsExpanded == false) {
                EntitySetup.TagListBinder.bind(
                    dataView = tagList, items = productTags?.take(
                        maxVisibleTags + 1
                    )
                )
            } else {
                // In the expanded state, entries matched by TagsLimitFilter are removed and
                // everything else is bound.
                productTags?.removeAll(TagsLimitFilter)
                EntitySetup.TagListBinder.bind(
                    dataView = tagList,
                    items = productTags
                )
            }
        } else {
            EntitySetup.TagListBinder.bind(
                dataView = tagList,
                items = productTags
            )
        }

        // Both listeners are replaced on every bind so they act on the current holder. The tag
        // click handler also receives the limit used above.
        tagList.setOnItemClickListener(VerticalTagClickHandler(this.holder, tagList, maxVisibleTags, this.onAction))
        tagList.setOnInfoItemClickListener(TagClickAction(this.onAction, this.holder))

        val media = itemBinding.imageViewFavourite
        setVisibleOrGone(media, this.showImage)

        // The heart icon reflects isFavourite. It is drawn and tinted only when images are shown;
        // otherwise the view is already gone.
        if (this.showImage) {
            if (product?.isFavourite == true) {
                media.setDrawable(
                    DrawableIds.favouriteSelected,
                )
            } else {
                media.setDrawable(DrawableIds.favouriteUnselected)
            }
            media.setTintColor(this.holder.itemView.context.getPrimaryColor())
        }

        // The wrapper requires both flags, so showFavourite alone never reveals it.
        setShownOrInvisible(itemBinding.cardViewFavouriteIconWrapper, this.showFavourite && this.showImage)

        // Selection is written back into the product itself. An unlocked in-stock item is forced
        // selected. An out-of-stock item is forced unselected whatever the lock says. Null flags
        // leave the selection unchanged.
        if (product?.isSelectionLocked == false) {
            if (product?.isInStock == true) {
                product?.selected = true
                itemBinding.checkBox.isChecked = true
            }
        }

        if (product?.isInStock == false) {
            product?.selected = false
        }

        // The checkbox is always hidden, but its checked state still mirrors the final selection.
        setGone(itemBinding.checkBox)
        itemBinding.checkBox.isChecked = product?.selected == true

        val originalPrice = product?.originalPrice
        val formattedOriginalPrice =
            PriceFormatter.formatPrice(
                originalPrice,
                product?.currency
            )
        val hasOriginalPrice = !formattedOriginalPrice.isNullOrBlank()

        // priceOrZero turns a missing price into zero. For example, a null current price with an
        // original of 5 gives 0 < 5, so the old price is shown.
        val showDiscount = hasOriginalPrice &&
                PriceFormatter.priceOrZero(product?.currentPrice) < PriceFormatter.priceOrZero(product?.originalPrice)

        setVisibleOrGone(itemBinding.textViewOldPrice, showDiscount)

        itemBinding.buttonAdd.text = this.holder.itemView.context.getString(TextIds.addButtonLabel)
        itemBinding.buttonAdd.dcaStartIcon = this.holder.itemView.context.getIconDrawable(
            product?.iconName
        )

        val formattedOriginalPriceStrikethrough =
            PriceFormatter.formatPrice(
                product?.originalPrice,
                product?.currency
            )
        // The struck-through old price text is written whenever the original price formats to
        // non-blank text, even if showDiscount already hid the view.
        if (formattedOriginalPriceStrikethrough.isNullOrBlank().not()) {
            itemBinding.textViewOldPrice.text = PriceFormatter.formatPrice(
                product?.originalPrice,
                product?.currency
            )
            itemBinding.textViewOldPrice.setStrikeThrough()
        }

        // textViewPrice is filled from currentPrice when isValidPrice returns false for it.
        // Otherwise it is filled from originalPrice when that one returns false, which also hides
        // the old price. When both return true, the price text is not touched here.
        if (PriceFormatter.isValidPrice(product?.currentPrice).not()) {
            itemBinding.textViewPrice.text =
                PriceFormatter.formatPrice(
                    product?.currentPrice,
                    product?.currency
                )
        } else if (PriceFormatter.isValidPrice(product?.originalPrice).not()) {
            itemBinding.textViewPrice.text =
                PriceFormatter.formatPrice(
                    product?.originalPrice,
                    product?.currency
                )
            setGone(itemBinding.textViewOldPrice)
        }

        itemBinding.imageViewThumbnail.applyImageUrl(
            url = product?.imageUrl,
            config = ImageLoadConfig
        )

        itemBinding.textViewTitle.setTextColor(this.titleColor)
        itemBinding.textViewDescription.setTextColor(this.descriptionColor)
        itemBinding.textViewPrice.setTextColor(this.priceColor)

        // The stepper-versus-add-button choice is derived from quantity, with null counted as 0.
        // The showAddButton check right after has the final say on the add button.
        setStepperVisibility(
            itemBinding.buttonAdd,
            itemBinding.indicator,
            product?.quantity ?: 0
        )
        setVisibleOrGone(
            itemBinding.buttonAdd,
            product?.showAddButton == true
        )

        // Exactly one item switches the minus arrow to a separate drawable. Zero and larger counts
        // use the normal one.
        if (product?.quantity == 1) {
            itemBinding.imageViewDecrease.setDrawable(DrawableIds.decreaseLastItem)
        } else {
            itemBinding.imageViewDecrease.setDrawable(DrawableIds.decrease)
        }

        // The state branch runs after prices and visibility are set, so it can override them. A
        // null or unlisted state leaves everything as set above.
        when (product?.state) {
            DcaProductList.ItemState.DEFAULT -> {
                itemBinding.textViewTitle.setFullOpacity()
                itemBinding.textViewDescription.setFullOpacity()
                itemBinding.imageViewThumbnail.setFullOpacity()
                setGone(itemBinding.stateLayout)
                setVisible(itemBinding.addLayout)
                setVisible(itemBinding.priceLayout)
                // The PBS badge is hidden only when the flag is explicitly false. A true flag is
                // handled after this switch.
                if (product?.hasPbsBadge == false) {
                    setVisible(itemBinding.priceLayout)
                    setGone(itemBinding.pbsBadgeView)
                }
                setGone(itemBinding.stateContentText)
            }

            DcaProductList.ItemState.PREORDER -> {
                itemBinding.textViewTitle.setFullOpacity()
                itemBinding.textViewDescription.setFullOpacity()
                itemBinding.imageViewThumbnail.setFullOpacity()
                setGone(itemBinding.stateLayout)
                setVisible(itemBinding.addLayout)
                // The preorder state text appears only when it is non-empty and the quantity is 0
                // or missing. For example, quantity 2 hides it.
                val isEnabled2 = product?.stateText.isNullOrEmpty().not()
                setVisibleOrGone(itemBinding.stateContentText, isEnabled2)
                itemBinding.textViewState.text = this.holder.itemView.context.getString(TextIds.preorderLabel)
                itemBinding.textViewState.setTextColor(Color.BLACK)
                if (product?.quantity.toIntOrZero() > 0) {
                    setGone(itemBinding.stateContentText)
                } else {
                    setVisibleOrGone(itemBinding.stateContentText, isEnabled2)
                }
                itemBinding.buttonAdd.text = this.holder.itemView.context.getString(TextIds.preorderLabel)
                // Passing 0 for all four sides clears the icon set earlier, so the button shows
                // only the preorder label.
                itemBinding.buttonAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Error items are dimmed to half opacity and lose both price and add controls. Only
            // the state label remains, tinted with the secondary colour.
            DcaProductList.ItemState.ERROR -> {
                itemBinding.textViewTitle.setHalfOpacity()
                itemBinding.textViewDescription.setHalfOpacity()
                itemBinding.imageViewThumbnail.setHalfOpacity()
                setVisible(itemBinding.stateLayout)
                setGone(itemBinding.addLayout)
                setGone(itemBinding.priceLayout)
                val isEnabled3 = product?.stateText.isNullOrEmpty().not()
                setVisibleOrGone(itemBinding.stateContentText, isEnabled3)
                itemBinding.textViewState.text = this.holder.itemView.context.getString(TextIds.errorStateLabel)
                itemBinding.textViewState.setTextColor(
                    this.holder.itemView.context.getSecondaryColor()
                )
            }

            DcaProductList.ItemState.TIME_BASED_PROMOTION -> {
                itemBinding.textViewTitle.setFullOpacity()
                itemBinding.textViewDescription.setFullOpacity()
                itemBinding.imageViewThumbnail.setFullOpacity()
                setGone(itemBinding.stateLayout)
                setVisible(itemBinding.addLayout)
                setVisible(itemBinding.priceLayout)
                if (product?.hasPbsBadge == false) {
                    setVisible(itemBinding.priceLayout)
                    setGone(itemBinding.pbsBadgeView)
                }
                // The promo price replaces the displayed price only while the shared flag is
                // false. The current price then becomes the struck-through old price.
                if (this.skipPromoPriceRef.element == false) {
                    val promoPrice = product?.timeBasedPromotion?.price
                    itemBinding.textViewPrice.text = PriceFormatter.formatPrice(
                        promoPrice,
                        product?.currency
                    )
                    itemBinding.textViewOldPrice.text = PriceFormatter.formatPrice(
                        product?.currentPrice,
                        product?.currency
                    )
                    itemBinding.textViewOldPrice.setStrikeThrough()
                    setVisible(itemBinding.textViewOldPrice)
                }
                setGone(itemBinding.stateContentText)
                setGone(itemBinding.stateContentText)
            }
            else -> {}
        }

        // This check runs after the state switch, so an availability error hides the add button
        // and stepper in every state, including preorder.
        if (product?.availabilityCode == AvailabilityStatus.ERROR.code) {
            setGone(itemBinding.buttonAdd)
            setGone(itemBinding.indicator)
        }

        // This step also runs last, so a PBS badge replaces the price layout in every state.
        if (product?.hasPbsBadge == true) {
            setGone(itemBinding.priceLayout)
            setVisible(itemBinding.pbsBadgeView)
        }

        // A new ProductDataEmitter coroutine is launched in the shared scope on every bind. This
        // class never cancels it.
        this.scope.launch(
            block = ProductDataEmitter(
                holder = this.holder,
                productStore = this.productStore,
                itemMapper = this.itemMapper
            )
        )
    }

    /**
     * Implementing the function type lets the binder be passed wherever a (List<Any>) -> Unit bind
     * callback is expected. The call simply delegates.
     */
    override fun invoke(items: List<Any>) {
        bindProductCard(items)
    }
}
