/*
 * Binds one grid product card from the holder's current item, reading the model fresh on every
 * call. The card's timer and flag live in shared Ref holders, so a later bind of the same holder
 * can cancel the timer an earlier bind started. A bind first resets the time-based promotion
 * countdown, then fills in text, prices, tags, the favourite icon, the selection state and the
 * stepper. Next, per-state styling overrides those defaults, and a PBS badge can override that
 * styling. Last, it launches a coroutine that syncs the tag list into the item store.
 */
package app.home.delegates

import android.graphics.Color
import android.os.CountDownTimer
import androidx.core.text.HtmlCompat
import app.ui.binding.ProductCardBinding5
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import analytics.ecommerce.Product
import app.ui.ext.ContextUtils
import app.ui.ext.NumberUtils
import app.ui.ext.PriceFormatter
import app.ui.ext.containsHtmlTag
import app.ui.ext.setFullOpacity
import app.ui.ext.setGone
import app.ui.ext.setHalfOpacity
import app.ui.ext.setShownOrInvisible
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import app.account.session.ItemStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.R
import app.dca.api.TagListBinder

/**
 * Acts as a list-taking callback, so it can be handed over directly as the bind function. Colours,
 * flags and callbacks are fixed at construction, while the data comes from holder.item at each
 * bind.
 */
internal class ProductCardBinder(
    private val countDownTimer: Ref.ObjectRef<CountDownTimer?>,
    private val holder: AdapterDelegateViewBindingViewHolder<DcaHomeSectionContainer.HomeSection.GridProductSection, ProductCardBinding5>,
    private val timerFlag: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val onTick: (Date) -> Unit,
    private val tintColor: Int,
    private val showImageBottom: Boolean,
    private val favouriteEnabled: Boolean,
    private val titleTextColor: Int,
    private val descriptionTextColor: Int,
    private val priceTextColor: Int,
    private val onEvent: (String?, Any?) -> Unit,
    private val itemStore: ItemStore<Product>,
    private val productMapper: ProductToItemMapper
) : (List<Any?>) -> Unit {
    /**
     * The list is passed on, but bindProducts never reads it, so every call redraws the whole
     * card.
     */
    override fun invoke(p: List<Any?>) {
      bindProducts(p)
    }

  fun bindProducts(product: List<Any?>) {
      // Cancelling first stops a timer from a previous bind of this recycled holder from updating
      // the badge of a different item. When no promotion is active, the element still holds the
      // cancelled timer.
      countDownTimer.element?.cancel()
      val calendar = Calendar.getInstance()
      val promotion = holder.item.item?.timeBasedPromotion
      val expiryDate: Date? = promotion?.endDate
      // The badge shows only while the end date is still in the future, which is the same
      // condition that starts a new timer below.
      holder.binding.tbpBadge.setVisibleOrGone(expiryDate != null && calendar.getTime().before(expiryDate))

      if (promotion != null && expiryDate != null && calendar.time.before(expiryDate)) {
          timerFlag.element = false
          // Only an explicit false hides the timer. A null isTimerValueDisplayed on a category
          // promotion takes the else branch and shows it.
          if (promotion.level == "category" && promotion.isTimerValueDisplayed == false) {
              holder.binding.tbpBadge.dcaTbpTimerVisibility = false
              holder.binding.tbpBadge.dcaTbpDecoratorVisibility = false
          } else {
              holder.binding.tbpBadge.dcaTbpTimerVisibility = true
              holder.binding.tbpBadge.dcaTbpDecoratorVisibility = true
          }
          // The remaining time is truncated to whole seconds. For example, 90,750 ms left becomes
          // 90 s and then 90,000 ms.
          val millisUntilFinished = TimeUnit.MILLISECONDS.toSeconds(expiryDate.time - calendar.time.time) * 1000L
          countDownTimer.element = PromotionCountDownTimer(
              promotion,
              holder,
              timerFlag,
              onTick,
              millisUntilFinished
          ).start()
      }

      (holder.binding.stateContentText).setText(
          holder.item.item?.stateText.toString()
      )
      holder.binding.textViewTitle.text = holder.item.item?.title

      holder.binding.textViewDescription.setVisibleOrGone(
          holder.item.item?.description.isNullOrEmpty().not()
      )
      if (holder.item.item?.description?.containsHtmlTag() == true) {
          holder.binding.textViewDescription.text =
              holder.item.item?.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
      } else {
          holder.binding.textViewDescription.text = holder.item.item?.description
      }

      (holder.binding.textViewPrice).text =
          (PriceFormatter.formatPrice(
              holder.item.item?.price,
              holder.item.item?.currency
          ))

      holder.binding.imageViewIncrease.setTintColor(this.tintColor)

      holder.binding.textViewQuantity.text = holder.item.item?.quantity.toString()

      // A missing item or a null isEnabled leaves the add button and both stepper arrows enabled.
      val isDcaEnabled = holder.item.item?.isEnabled ?: true
      holder.binding.buttonAdd.isEnabled = isDcaEnabled
      holder.binding.imageViewDecrease.dcaIsEnabled = isDcaEnabled
      holder.binding.imageViewIncrease.dcaIsEnabled = isDcaEnabled

      val tagList: DcaTagList = holder.binding.tagList
      val tagLimit = NumberUtils.toIntOrZero(holder.item.item?.maxTagLimit)
      // A limit of 0 means all tags are shown
      if (tagLimit == 0 || NumberUtils.toIntOrZero(holder.item.item?.tagList?.size) <= tagLimit) {
          TagListBinder.bind(tagList, holder.item.item?.tagList)
      } else {
          val tags = holder.item.item?.tagList?.toMutableList()
          // Collapsed: the first tags plus one more; expanded: all tags without the limit badges
          if (holder.item.item?.isTagExpand == false) TagListBinder.bind(tagList, tags?.let { e ->
              e.take(tagLimit + 1)
          }) else {
              tags?.removeAll { tag -> TagsLimitFilter(tag) }
              TagListBinder.bind(
                  tagList,
                  tags
              )
          }
      }

      // The handler gets the same tagLimit used for binding, so it works from the same limit as
      // the displayed list.
      tagList.setOnItemClickListener(
          TagClickHandler(
              holder,
              tagList,
              tagLimit,
              onEvent
          ))

      tagList.setOnInfoItemClickListener(ProductTagClickAction(onEvent, holder))


      // The favourite star and its accent tint are set only when showImageBottom is on. Otherwise
      // the icon stays as it was, though hidden.
      holder.binding.imageViewFavourite.setVisibleOrGone(showImageBottom)
      if (showImageBottom) {
          if (holder.item.item?.isFavorite == true) {
              holder.binding.imageViewFavourite.setImageResource(R.drawable.ic_star)
          } else {
              holder.binding.imageViewFavourite.setImageResource(R.drawable.ic_star_empty)
          }
          holder.binding.imageViewFavourite.setTintColor(
              ContextUtils.getAccentColor(
                  holder.itemView.context
              )
          )
      }


      holder.binding.cardViewFavouriteIconWrapper.setHalfOpacity()
      // The wrapper needs both flags. It is always set to half opacity, whatever its visibility.
      holder.binding.cardViewFavouriteIconWrapper.setShownOrInvisible(favouriteEnabled && showImageBottom)


      // A mandatory (not optional) selectable item is forced to selected. An item that is not
      // selectable is forced to unselected just after. The checkbox is then set from the final
      // isSelected, with null counting as unchecked.
      if (holder.item.item?.isOptional == false && holder.item.item?.isSelectable == true) {
          holder.item.item?.isSelected = true
          holder.binding.checkBox.isChecked = true
      }

      if (holder.item.item?.isSelectable == false) holder.item.item?.isSelected = false

      holder.binding.checkBox.isChecked = holder.item.item?.isSelected ?: false

      holder.binding.textViewOldPrice.setVisibleOrGone(
          PriceFormatter.formatPrice(
              holder.item.item?.oldPrice,
              holder.item.item?.currency
          ).isNullOrBlank().not()
      )
      // This second call decides the final visibility. The old price shows only when the price
      // parses below the old price; for example, price 8 and old price 10 show it, while equal
      // values hide it.
      holder.binding.textViewOldPrice.setVisibleOrGone(
          PriceFormatter.toDoubleOrZero(holder.item.item?.price) <
                  PriceFormatter.toDoubleOrZero(holder.item.item?.oldPrice)
      )
      // The label is reset on every bind, because the PREORDER branch below changes it on this
      // reused view.
      holder.binding.buttonAdd.text =
          holder.itemView.context.getString(R.string.product_cart_add)

      // Text and strike-through are applied only when a formatted old price exists. Otherwise the
      // view keeps its earlier text, but its visibility is already settled.
      if (PriceFormatter.formatPrice(
              holder.item.item?.oldPrice,
              holder.item.item?.currency
          ).isNullOrBlank().not()
      ) {
          holder.binding.textViewOldPrice.text = (
                  PriceFormatter.formatPrice(
                      holder.item.item?.oldPrice,
                      holder.item.item?.currency
                  ))
          holder.binding.textViewOldPrice.setStrikeThrough()
      }

      holder.binding.imageViewThumbnail.loadImage(
          holder.item.item?.thumbnail
      ) { LoadImageConfig(this) }

      holder.binding.textViewTitle.setTextColor(this.titleTextColor)
      holder.binding.textViewDescription.setTextColor(this.descriptionTextColor)
      holder.binding.textViewPrice.setTextColor(this.priceTextColor)

      // A null quantity counts as 0 here. The next line then sets the add button's visibility from
      // isAddButtonVisible, so that flag decides whether the button shows.
      setStepperVisibility(
          holder.binding.buttonAdd,
          holder.binding.indicator,
          holder.item.item?.quantity ?: 0
      )
      holder.binding.buttonAdd.setVisibleOrGone(holder.item.item?.isAddButtonVisible == true)
      // At quantity 1, the decrease arrow shows the remove icon, since one more tap takes the item
      // out. Any other quantity, null included, gets the minus icon.
      if (holder.item.item?.quantity == 1) holder.binding.imageViewDecrease.setImageResource(R.drawable.ic_remove_raw) else holder.binding.imageViewDecrease.setImageResource(
          R.drawable.ic_minus_raw
      )

       // Each state restores or dims opacity and toggles the state, add and price layouts. A null
       // state leaves these views as an earlier bind left them.
       when (holder.item.item?.state) {
          DcaProductList.ItemState.PREORDER -> {
              holder.binding.textViewTitle.setFullOpacity()
              holder.binding.textViewDescription.setFullOpacity()
              holder.binding.imageViewThumbnail.setFullOpacity()
              holder.binding.stateLayout.setGone()
              holder.binding.addLayout.setVisible()
              holder.binding.stateContentText.setVisibleOrGone(
                  (holder.item.item?.stateText).isNullOrEmpty().not()
              )
              holder.binding.textViewState.text =
                  holder.itemView.context.getString(R.string.product_cart_preorder)
              holder.binding.textViewState.setTextColor(Color.BLACK)

              // With a known quantity above 0, the state text is hidden even if present. Quantity
              // 0 shows it when non-empty, and a null quantity keeps the result of the call above.
              if (holder.item.item?.quantity != null) {
                  if (holder.item.item?.quantity!! > 0) {
                      holder.binding.stateContentText.setGone()
                  } else {
                      holder.binding.stateContentText.setVisibleOrGone(
                          (holder.item.item?.stateText).isNullOrEmpty().not()
                      )
                  }
              }

              holder.binding.buttonAdd.text =
                  holder.itemView.context.getString(R.string.product_cart_preorder)
              // This clears any icon the add button had so the preorder label stands alone.
              holder.binding.buttonAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
          }

          DcaProductList.ItemState.TIME_BASED_PROMOTION -> {
              holder.binding.textViewTitle.setFullOpacity()
              holder.binding.textViewDescription.setFullOpacity()
              holder.binding.imageViewThumbnail.setFullOpacity()
              holder.binding.stateLayout.setGone()
              holder.binding.addLayout.setVisible()
              holder.binding.priceLayout.setVisible()
              if (holder.item.item
                      ?.hasPbsBadge == false
              ) {
                  holder.binding.priceLayout.setVisible()
                  holder.binding.pbsBadgeView.setGone()
              }
              // timerFlag is set to false above whenever an active promotion starts a timer. While
              // it is false, the promotional price replaces the price and the regular price is
              // shown struck through as the old price. This overrides the old-price text and
              // visibility chosen earlier.
              if (!timerFlag.element) {
                  holder.binding.textViewPrice.text =
                      (PriceFormatter.formatPrice(
                          holder.item.item?.timeBasedPromotion?.price,
                          holder.item.item?.currency
                      ))
                  holder.binding.textViewOldPrice.text = (
                          PriceFormatter.formatPrice(
                              holder.item.item?.price,
                              holder.item.item?.currency
                          ))
                  holder.binding.textViewOldPrice.setStrikeThrough()
                  holder.binding.textViewOldPrice.setVisible()
              }
          }

          DcaProductList.ItemState.ERROR -> {
              holder.binding.textViewTitle.setHalfOpacity()
              holder.binding.textViewDescription.setHalfOpacity()
              holder.binding.imageViewThumbnail.setHalfOpacity()
              holder.binding.stateLayout.setVisible()
              // Error items hide both the add controls and the price, leaving only the dimmed
              // content and the error state text.
              holder.binding.addLayout.setGone()
              holder.binding.priceLayout.setGone()
              holder.binding.stateContentText.setVisibleOrGone(
                  (holder.item.item?.stateText).isNullOrEmpty().not()
              )
              holder.binding.textViewState.text =
                  holder.itemView.context.getString(R.string.product_cart_error)
              holder.binding.textViewState.setTextColor(
                  ContextUtils.getErrorColor(
                      holder.itemView.context
                  )
              )
          }

          DcaProductList.ItemState.DEFAULT -> {
              holder.binding.textViewTitle.setFullOpacity()
              holder.binding.textViewDescription.setFullOpacity()
              holder.binding.imageViewThumbnail.setFullOpacity()
              holder.binding.stateLayout.setGone()
              holder.binding.addLayout.setVisible()
              holder.binding.priceLayout.setVisible()
              if (holder.item.item
                      ?.hasPbsBadge == false
              ) {
                  holder.binding.priceLayout.setVisible()
                  holder.binding.pbsBadgeView.setGone()
              }
              // This hides the state text that an earlier PREORDER or ERROR bind may have shown on
              // this reused view.
              holder.binding.stateContentText.setGone()
          }

          null -> {}
      }

      // This runs after the state branches, so a PBS badge hides the price layout even though
      // DEFAULT and TIME_BASED_PROMOTION just made it visible.
      if (holder.item.item?.hasPbsBadge == true) {
          holder.binding.priceLayout.setGone()
          holder.binding.pbsBadgeView.setVisible()
      }
      // The badge is shown and filled only when badgeValue is non-null. The value is inserted into
      // the formatted home_product_badge string.
      holder.binding.badgeView.setVisibleOrGone(holder.item.item?.badgeValue != null)
      if (holder.item.item?.badgeValue != null) {
          holder.binding.badgeView.setText(holder.binding.badgeView.context.getString(
              R.string.home_product_badge, holder.item.item?.badgeValue
          ))
      }

      // The coroutine runs on the supplied scope and is not awaited, so the bind returns before
      // the store update finishes.
      scope.launch(block = updateTagListInStore(holder, itemStore, productMapper))
  }
}
