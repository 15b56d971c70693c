/*
 * Turns a list of product items into either row views or card views for a RecyclerView. The layout
 * comes from a layout-type string, and every view is styled with colours and a button style read
 * once from a TypedArray. Each view holder wires its listeners once in init. Those listeners
 * forward clicks through the adapter's callbacks and change the bound item's quantity, selection
 * and removal flags. bind then redraws every field from the item and the adapter's display flags,
 * and launches work on a shared background coroutine scope. An item with an unexpired time-based
 * promotion starts a countdown and clears the adapter-wide discount flag before any field is
 * drawn, so the promotion branch of bind reads the updated flag.
 */
package com.ralralor.dca.uipack.components.list.vertical.product

import android.content.res.TypedArray
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.account.session.ItemStore
import app.checkout5.ItemViewHolder
import app.checkout5.ListLayoutType
import app.checkout5.ProductStatus
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.StyleableIds
import app.ui.binding.ProductCardBinding5
import app.ui.binding.ProductItemBinding2
import app.ui.ext.colorOf
import app.ui.ext.containsHtmlTag
import app.ui.ext.drawableOf
import app.ui.ext.errorColor
import app.ui.ext.formatPrice
import app.ui.ext.isEmptyPrice
import app.ui.ext.orZero
import app.ui.ext.parsePrice
import app.ui.ext.primaryColor
import app.ui.ext.setFullOpacity
import app.ui.ext.setGone
import app.ui.ext.setHalfOpacity
import app.ui.ext.setShownOrInvisible
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import analytics.ecommerce.Product2
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ui.selectionlist.SelectableListAdapter

/**
 * itemStyle is read and recycled in init, so the adapter keeps only the values it copied out of it
 * and must not use the array later.
 */
class ProductAdapter(private val itemStyle: TypedArray) :
    SelectableListAdapter<DcaProductList.ProductItem, ItemViewHolder<DcaProductList.ProductItem>>() {
    companion object

    /**
     * Stays null until setLayoutType receives a non-null value; getItemViewType treats null and
     * any unknown string as LIST.
     */
    private var layoutType: String? = null
    private var showDescriptions = false
    /**
     * A null argument is ignored and the previous layout type is kept. This setter calls no notify
     * method itself.
     */
    fun setLayoutType(layoutType: String?) {
        layoutType?.let {
            this.layoutType = layoutType
        }
    }

    var dataSource: ItemStore<Product2>? = null
    /**
     * Only setSelectionMode changes this, and that call refreshes every row because bind uses it
     * to decide whether the checkbox is shown.
     */
    private var selectionMode = false

    val isSelectionMode: Boolean
        get() = this.selectionMode
    private var showFavouriteIcon = true
    val isShowFavouriteIcon: Boolean
        get() = this.showFavouriteIcon

    /**
     * Shared by all rows. Any holder's updateTimer turns it off when it binds an item whose
     * promotion has not yet ended. From then on, the TIME_BASED_PROMOTION branch of bind shows the
     * promotion price over the struck-through regular price in every row bound afterwards.
     */
    private var showDiscountPrice = true
    val isShowDiscountPrice: Boolean
        get() = this.showDiscountPrice

    /**
     * Called from view listeners: onSelectionChanged after a checkbox change, onContainerClick
     * from a tap on the PBS badge body, and onProductClick from the label badge, which only the
     * row layout wires.
     */
    var onSelectionChanged: (() -> Unit)? = null
    var onContainerClick: (() -> Unit)? = null
    var onPromotionTimerFinished: ((Date) -> Unit)? = null
    var onProductClick: ((DcaProductList.ProductItem?) -> Unit)? = null
    var onTagClick: ((DcaTagList.BasketTag) -> Unit)? = null

    /**
     * When true and selection mode is off, bind hides the add layout after the state handling;
     * only this class can assign it.
     */
    var showAddLayout: Boolean? = false
        private set
    /**
     * Fallback values for the style attributes read in init; a fallback stays in effect for any
     * attribute the TypedArray does not define.
     */
    private var titleColor = Color.BLACK
    private var buttonStyle = DcaButton.ButtonType.PRIMARY
    private var descriptionColor = Color.BLACK
    private var priceColor = Color.BLACK
    private var stockTextColor = Color.BLACK
    private var defaultColor = Color.BLACK
    private var accentColor = Color.BLACK
    private var favouriteEnabled = true
    private var buttonIconColor = Color.WHITE

    val isShowDescriptions: Boolean
        get() = showDescriptions

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the scope and its other
     * children. Dispatchers.Default runs the launched work off the main thread.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)

    /**
     * Each getter receives the field's current value as its default, so a missing attribute keeps
     * the fallback. recycle sits in finally so the TypedArray is released even when reading
     * throws, which is why the array is read only here.
     */
    init {
        try {
            titleColor = itemStyle.getColor(StyleableIds.titleColor, titleColor)
            descriptionColor = itemStyle.getColor(StyleableIds.descriptionColor, descriptionColor)
            priceColor = itemStyle.getColor(StyleableIds.priceColor, priceColor)
            accentColor = itemStyle.getColor(StyleableIds.accentColor, accentColor)
            // Only an exact match with the STROKED value string gives STROKED; any other string,
            // or a missing attribute, gives PRIMARY.
            buttonStyle =
                if (itemStyle.getString(StyleableIds.buttonType) == DcaButton.ButtonType.STROKED.value)
                    DcaButton.ButtonType.STROKED
                else
                    DcaButton.ButtonType.PRIMARY

            favouriteEnabled = itemStyle.getBoolean(StyleableIds.favouriteEnabled, favouriteEnabled)
            buttonIconColor = itemStyle.getColor(StyleableIds.buttonIconColor, buttonIconColor)

        } catch (e: Exception) {
        } finally {
            itemStyle.recycle()
        }
    }

    /**
     * Returns -1 when the item is not in the current list, and a null item is never found.
     */
    private fun positionOf(item: DcaProductList.ProductItem?): Int = items.indexOf(item)

    // Shows the add button while the quantity is zero, otherwise the quantity indicator
    private fun updateAddButtonState(button: View, indicator: View, quantity: Int) {
        button.setVisibleOrGone(quantity <= 0)
        indicator.setVisibleOrGone(quantity > 0)
    }

    /**
     * Inflates the row layout for the LIST ordinal and the card layout for every other view type.
     * The view is not attached to the parent because the RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DcaProductList.ProductItem> {

        return if (viewType == ListLayoutType.LIST.ordinal) {
            val itemBinding = ProductItemBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ListProductViewHolder(itemBinding)
        } else {
            val itemBinding = ProductCardBinding5.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            GridProductViewHolder(itemBinding)
        }
    }

    /**
     * Rebinds every row, since each bind decides checkbox visibility from this flag.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    /**
     * Unlike setSelectionMode, this setter and the next two do not notify the adapter; the new
     * value only shows up when a row is next bound.
     */
    fun setShowFavouriteIcon(showFavouriteIcon: Boolean) {
        this.showFavouriteIcon = showFavouriteIcon
    }

    fun setShowDiscountPrice(showDiscountPrice: Boolean) {
        this.showDiscountPrice = showDiscountPrice
    }

    fun setShowDescriptions(showDescriptions: Boolean) {
        this.showDescriptions = showDescriptions
    }

    /**
     * Matches the item by id rather than by equality. When no id matches, find returns null,
     * indexOf(null) gives -1 and that position is passed on. All rows are then refreshed.
     */
    fun setSelectedItem(selectedItem: DcaProductList.ProductItem?) {
        setItem(selectedItem, items.indexOf(items.find { it.id == selectedItem?.id }))
        notifyDataSetChanged()
    }

    /**
     * The result never depends on position: every row gets the type of the adapter-wide
     * layoutType, and null or unrecognised text falls back to LIST.
     */
    override fun getItemViewType(position: Int): Int {
        return when (this@ProductAdapter.layoutType) {
            ListLayoutType.LIST.text -> ListLayoutType.LIST.ordinal
            ListLayoutType.GRID.text -> ListLayoutType.GRID.ordinal
            else -> ListLayoutType.LIST.ordinal
        }
    }

    /**
     * Two items count as the same entry when quantity, title, favourite flag and availability all
     * match; ids are not compared.
     */
    override fun areItemsSame(
        oldItem: DcaProductList.ProductItem,
        newItem: DcaProductList.ProductItem
    ): Boolean {
        return oldItem.quantity == newItem.quantity &&
                oldItem.title == newItem.title &&
                oldItem.isFavourite == newItem.isFavourite &&
                oldItem.availability == newItem.availability
    }

    /**
     * Delegates the full comparison to ProductItem's equals.
     */
    override fun areContentsSame(
        oldItem: DcaProductList.ProductItem,
        newItem: DcaProductList.ProductItem
    ): Boolean {
        return oldItem == newItem
    }


    /**
     * Row holder. Its listeners are attached once in init and read currentItem when tapped, so a
     * recycled row always acts on the item it was last bound to.
     */
    inner class ListProductViewHolder(
        private val binding: ProductItemBinding2
    ) : ItemViewHolder<DcaProductList.ProductItem>(binding.root) {

        /**
         * Kept so the next bind can cancel the countdown started for the item this row showed
         * before.
         */
        private var countDownTimer: CountDownTimer? = null
        private val helper = ProductToItemMapper()

        init {
            // A tap on the whole row reports the row view's id, so onItemClick can tell it apart
            // from taps on the buttons.
            itemView.setOnClickListener {
                onItemClick?.invoke(itemView.id, currentItem)
            }

            // A stroked button takes its icon tint, stroke and text colour from the stroked-button
            // colour resource; a primary button only gets the icon tint read from the style.
            binding.buttonAdd.dcaType = buttonStyle
            if (binding.buttonAdd.dcaType == DcaButton.ButtonType.STROKED) {
                binding.buttonAdd.dcaIconTint = itemView.context.colorOf(ColorIds.strokedButton)
                binding.buttonAdd.dcaStrokeColor = itemView.context.colorOf(ColorIds.strokedButton)
                binding.buttonAdd.dcaTextColorStroked = itemView.context.colorOf(ColorIds.strokedButton)
            } else {
                binding.buttonAdd.dcaIconTint = buttonIconColor
            }
            // The quantity text is refreshed and the add work is launched on the background scope.
            // launch returns at once, so onItemClick runs with the button's id while that work may
            // still be running.
            binding.buttonAdd.setOnClickListener { view ->
                binding.textViewQuantity.text = currentItem?.quantity.toString()
                scope.launch {
                    ItemAddCoroutine(this@ProductAdapter, this@ListProductViewHolder)
                }
                onItemClick?.invoke(view.id, currentItem)
            }
            binding.cardViewFavouriteIconWrapper.setOnClickListener { view ->
                onItemClick?.invoke(view.id, currentItem)
            }

            // Reports the wrapper's id instead of its own, so a tap on the icon and a tap on its
            // wrapper reach onItemClick as the same action.
            binding.imageViewFavourite.setOnClickListener {
                onItemClick?.invoke(binding.cardViewFavouriteIconWrapper.id, currentItem)
            }

            // The icon check uses the quantity before the increment, so going from 1 to 2 leaves
            // the icon unchanged here. The rebind from notifyItemChanged then shows the decrease
            // icon, because bind only uses the remove icon when the quantity is exactly 1.
            binding.imageViewIncrease.setOnClickListener { view ->
                currentItem?.quantity?.let { quantity ->
                    if (quantity > 1) {
                        binding.imageViewDecrease.setImageRes(DrawableIds.iconDecrease)
                    }
                }
                // A null quantity stays null, and the add-button state then treats it as 0.
                currentItem?.quantity = currentItem?.quantity?.plus(1)
                binding.textViewQuantity.text = currentItem?.quantity.toString()
                updateAddButtonState(binding.buttonAdd, binding.indicator, currentItem?.quantity ?: 0)
                onItemClick?.invoke(view.id, currentItem)
                notifyItemChanged(positionOf(currentItem))
            }

            // The quantity is decremented unless it is exactly 0. For example, 2 becomes 1 and
            // switches to the remove icon. 1 becomes 0, which brings back the add button, hides
            // the indicator and marks the item removed.
            binding.imageViewDecrease.setOnClickListener { view ->
                if (currentItem?.quantity != 0) {
                    currentItem?.quantity = currentItem?.quantity?.minus(1)
                }
                if (currentItem?.quantity == 1) {
                    binding.imageViewDecrease.setImageRes(DrawableIds.iconRemove)
                }
                binding.textViewQuantity.text = currentItem?.quantity.toString()
                updateAddButtonState(binding.buttonAdd, binding.indicator, currentItem?.quantity ?: 0)
                // isRemoved is set after the quantity change, so onItemClick sees the new quantity
                // and the removal flag together.
                currentItem?.isRemoved = (currentItem?.quantity ?: 0) <= 0
                onItemClick?.invoke(view.id, currentItem)
                notifyItemChanged(positionOf(currentItem))
            }

            // This also fires when bind assigns isChecked and the checked state actually changes,
            // so binding a row can invoke onSelectionChanged.
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                currentItem?.isSelected = isChecked
                onSelectionChanged?.invoke()
            }

            // Taps on the state text are forwarded only for PREORDER items; in every other state
            // they do nothing.
            binding.textViewState.setOnClickListener { view ->
                if (currentItem?.state == DcaProductList.ItemState.PREORDER) {
                    onItemClick?.invoke(view.id, currentItem)
                }
            }

            binding.pbsBadgeView.setEndActionIconClickListener(
                ItemClickAction(
                    this@ProductAdapter
                )
            )

            // A tap on the PBS badge body goes to the adapter-wide container callback without any
            // item.
            binding.pbsBadgeView.setOnClickListener {
                onContainerClick?.invoke()
            }

            // Passes the bound item, which may be null, to onProductClick.
            binding.labelBadge.setOnClickListener {
                onProductClick?.invoke(currentItem)
            }
        }

        /**
         * Redraws every field in a fixed order where later steps override earlier ones. The order
         * is: base fields, then state-specific layout, then the status check, then the add-layout
         * and PBS-badge overrides, and last the tag list. The timer is handled first so that
         * updateTimer can clear the discount flag before the promotion branch reads it.
         */
        override fun bind(item: DcaProductList.ProductItem?) {
            super.bind(item)
            // Stops the countdown of the previously bound item before updateTimer may start a new
            // one for this item.
            countDownTimer?.cancel()

            updateTimer(item)
            with(binding) {
                with(this@ProductAdapter) {
                    labelBadge.text = item?.label?.text
                    // The badge is shown only when the label text is non-empty; a null label sets
                    // empty text and hides it.
                    labelBadge.setVisibleOrGone(labelBadge.text.isNotEmpty())
                    labelBadge.setDcaBackgroundColor(itemView.context.primaryColor())
                    labelBadge.setDcaIconEnd(labelBadge.context.drawableOf(item?.label?.icon))

                    stateContentText.text = item?.stateText.toString()

                    // Set Title
                    textViewTitle.text = item?.title

                    // Set Subtitle
                    val isSubtitleVisible = !item?.subtitle.isNullOrEmpty() && isShowDescriptions
                    // The subtitle needs both non-empty text and the adapter's showDescriptions
                    // flag, and its text is set only when it is shown.
                    subtitleLayout.setVisibleOrGone(isSubtitleVisible)
                    if (isSubtitleVisible) {
                        textViewSubtitle.text = item?.subtitle
                    }

                    // A description that contains HTML tags is parsed with HtmlCompat in legacy
                    // mode; anything else, including null, is set as plain text.
                    textViewDescription.text =
                        if (item?.description != null && item.description.containsHtmlTag()) {
                            HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else item?.description

                    imageViewIncrease.tintColor = accentColor
                    textViewQuantity.text = item?.quantity.toString()

                    // Enable arrows and button
                    val enableComponents = item?.isEnabled ?: true
                    // A null item or a null isEnabled leaves the add button and both arrows
                    // enabled.
                    buttonAdd.isEnabled = enableComponents
                    imageViewDecrease.dcaIsEnabled = enableComponents
                    imageViewIncrease.dcaIsEnabled = enableComponents

                    // Description visibility
                    textViewDescription.setVisibleOrGone(!item?.description.isNullOrEmpty())

                    // Favourite Icon
                    imageViewFavourite.setVisibleOrGone(isShowFavouriteIcon)
                    // The filled or outline icon follows isFavourite, and a null value counts as
                    // not favourite. The tint is always the theme's primary colour.
                    if (isShowFavouriteIcon) {
                        when {
                            item?.isFavourite == true -> {
                                imageViewFavourite.setImageRes(DrawableIds.iconFavouriteFilled)
                            }
                            else -> {
                                imageViewFavourite.setImageRes(DrawableIds.iconFavouriteOutline)
                            }
                        }
                        imageViewFavourite.setTintColor(itemView.context.primaryColor())
                    }

                    badgeView.setVisibleOrGone(item?.badgeValue != null)

                    if (item?.badgeValue != null) {
                        badgeView.text = badgeView.context.getString(StringIds.badgeFormat, item.badgeValue)
                    }

                    // Requires both the style's favouriteEnabled and the adapter's
                    // showFavouriteIcon.
                    cardViewFavouriteIconWrapper.setShownOrInvisible(favouriteEnabled && isShowFavouriteIcon)
                    // The checkbox is visible only in selection mode and only for selectable
                    // items.
                    checkBox.setVisibleOrGone(isSelectionMode && item?.isSelectable ?: false)
                    // Non-optional selectable items are forced to selected, and non-selectable
                    // ones are forced to unselected. The final isChecked assignment then mirrors
                    // isSelected, which can fire the checkbox listener.
                    if (item?.isOptional == false && item.isSelectable) {
                        currentItem?.isSelected = true
                        checkBox.isChecked = true
                    }
                    if (item != null && item.isSelectable.not()) {
                        item.isSelected = false
                    }
                    checkBox.isChecked = item?.isSelected ?: false

                    // Shown only when a formatted old price exists and the current price parses
                    // lower. For example, price 8 with old price 10 shows it, while 10 with 10
                    // hides it.
                    textViewOldPrice.setVisibleOrGone(
                        !formatPrice(item?.oldPrice, item?.currency).isNullOrBlank() &&
                                parsePrice(item?.price) < parsePrice(
                            item?.oldPrice
                        )
                    )

                    // Reset on every bind because the PREORDER branch below replaces this text and
                    // clears the button's compound drawables.
                    buttonAdd.text = itemView.context.getString(StringIds.addButton)
                    buttonAdd.setDcaStartIcon(itemView.context.drawableOf(item?.buttonIcon))
                    if (!formatPrice(item?.oldPrice, item?.currency).isNullOrBlank()) {
                        textViewOldPrice.text = formatPrice(item?.oldPrice, item?.currency)
                        textViewOldPrice.setStrikeThrough()
                    }

                    // If there is no current price, the old price is shown as the price and the
                    // struck-through copy is hidden.
                    if (!isEmptyPrice(item?.price)) {
                        textViewPrice.text = formatPrice(
                            item?.price,
                            item?.currency
                        )

                    } else if (!isEmptyPrice(item?.oldPrice)) {
                        // Fall back to the old price when no current price is set
                        textViewPrice.text = formatPrice(
                            item?.oldPrice,
                            item?.currency
                        )

                        textViewOldPrice.setGone()
                    }

                    imageViewThumbnail.setImageUrl(item?.imageUrl, preProcessor = ::configureImage)

                    textViewTitle.setTextColor(this@ProductAdapter.titleColor)
                    textViewDescription.setTextColor(this@ProductAdapter.descriptionColor)
                    textViewPrice.setTextColor(this@ProductAdapter.priceColor)
                    // The quantity sets the add button and indicator first, then showAddButton
                    // alone decides the button. For example, quantity 0 with showAddButton false
                    // hides both the button and the indicator.
                    updateAddButtonState(buttonAdd, indicator, item?.quantity ?: 0)
                    buttonAdd.setVisibleOrGone(item?.showAddButton ?: false)
                    // A quantity of exactly 1 shows the remove icon; any other value, null
                    // included, shows the decrease icon.
                    val quantity = currentItem?.quantity
                    if (quantity == 1) {
                        imageViewDecrease.setImageRes(DrawableIds.iconRemove)
                    } else {
                        imageViewDecrease.setImageRes(DrawableIds.iconDecrease)
                    }

                    // A null item, or a state not listed here, leaves the views as the steps above
                    // left them.
                    when (item?.state) {
                        DcaProductList.ItemState.DEFAULT -> {
                            textViewTitle.setFullOpacity()
                            textViewDescription.setFullOpacity()
                            imageViewThumbnail.setFullOpacity()
                            stateLayout.setGone()
                            addLayout.setVisible()
                            priceLayout.setVisible()

                            // hasPbsBadge is compared with false, so null leaves the PBS badge
                            // view untouched; the true case is handled after this block.
                            if (item.hasPbsBadge == false) {
                                priceLayout.setVisible()
                                pbsBadgeView.setGone()
                            }

                            stateContentText.setGone()
                        }

                        // Neither priceLayout nor pbsBadgeView is touched here, so both keep the
                        // visibility they had before.
                        DcaProductList.ItemState.PREORDER -> {
                            textViewTitle.setFullOpacity()
                            textViewDescription.setFullOpacity()
                            imageViewThumbnail.setFullOpacity()
                            stateLayout.setGone()
                            addLayout.setVisible()
                            stateContentText.setVisibleOrGone(!item.stateText.isNullOrEmpty())
                            textViewState.text = itemView.context.getString(StringIds.preorder)
                            textViewState.setTextColor(this@ProductAdapter.stockTextColor)

                            // Once the item has a positive quantity the state text is hidden. At 0
                            // it shows only when stateText is non-empty, and a null quantity keeps
                            // the visibility set just above.
                            currentItem?.quantity?.let { quantity ->
                                if (quantity > 0) {
                                    stateContentText.setGone()
                                } else {
                                    stateContentText.setVisibleOrGone(!item.stateText.isNullOrEmpty())
                                }
                            }
                            buttonAdd.text = itemView.context.getString(StringIds.preorder)
                            // Passing four zeros clears every compound drawable of the button.
                            buttonAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }

                        // Dims the content to half opacity and replaces the add and price areas
                        // with the state layout, whose text uses the theme's error colour.
                        DcaProductList.ItemState.ERROR -> {
                            textViewTitle.setHalfOpacity()
                            textViewDescription.setHalfOpacity()
                            imageViewThumbnail.setHalfOpacity()
                            stateLayout.setVisible()
                            addLayout.setGone()
                            priceLayout.setGone()
                            stateContentText.setVisibleOrGone(!item.stateText.isNullOrEmpty())
                            textViewState.text = itemView.context.getString(StringIds.errorState)
                            textViewState.setTextColor(itemView.context.errorColor())
                        }

                        DcaProductList.ItemState.TIME_BASED_PROMOTION -> {
                            textViewTitle.setFullOpacity()
                            textViewDescription.setFullOpacity()
                            imageViewThumbnail.setFullOpacity()
                            stateLayout.setGone()
                            addLayout.setVisible()
                            priceLayout.setVisible()

                            if (item.hasPbsBadge == false) {
                                priceLayout.setVisible()
                                pbsBadgeView.setGone()
                            }

                            // The flag is false once any holder's updateTimer has seen an
                            // unexpired promotion; for this item that check ran at the start of
                            // this bind.
                            if (!this@ProductAdapter.isShowDiscountPrice) {
                                textViewPrice.text = formatPrice(
                                    item.promotion?.promotionPrice,
                                    item.currency
                                )
                                textViewOldPrice.text = formatPrice(
                                    item.price,
                                    item.currency
                                )
                                textViewOldPrice.setStrikeThrough()
                                textViewOldPrice.setVisible()
                            }
                        }

                        else -> {}
                    }
                    // The status string is checked separately from state, so an ERROR status hides
                    // the add button and indicator whichever state branch ran.
                    if (item?.status == ProductStatus.ERROR.value) {
                        buttonAdd.setGone()
                        indicator.setGone()
                    }

                    // The divider is hidden only on the last row.
                    decoration.setVisibleOrGone(absoluteAdapterPosition != itemCount - 1)
                }
            }

            // Launched on the background scope after the views are drawn; bind does not wait for
            // it.
            scope.launch {
                ItemBindCoroutine(this@ProductAdapter, this@ListProductViewHolder, item)
            }

            // Runs after the state branches, so it overrides their addLayout.setVisible calls.
            if (showAddLayout == true && !isSelectionMode) {
                binding.addLayout.setGone()
            }
            // Runs last, so a true hasPbsBadge overrides the priceLayout.setVisible calls from the
            // DEFAULT and TIME_BASED_PROMOTION branches.
            if (item?.hasPbsBadge == true) {
                with(binding) {
                    priceLayout.setGone()
                    pbsBadgeView.setVisible()
                }
            }
            with(binding.tagList) {
                // A null maxTags becomes 0, which means no limit. Above the limit, maxRows + 1
                // tags are kept: maxTags 3 with 5 tags keeps 4. A null tag list does not call
                // setItems at all.
                val maxRows = item?.maxTags.orZero()
                item?.tags?.let { tags ->
                    if (maxRows != 0 && tags.size > maxRows)
                        setItems(tags.take(maxRows + 1))
                    else setItems(tags)
                }
                // Both listeners are replaced on each bind so that they hold this item and this
                // limit.
                setOnItemClickListener(
                    ItemTagClickHandler(
                        item,
                        this,
                        maxRows,
                        this@ProductAdapter
                    )
                )
                setOnInfoItemClickListener(
                    ItemProductClickAction(
                        this@ProductAdapter, item = item
                    )
                )
            }
        }

        /**
         * Always hides the promotion badge first. It is shown again, with a countdown started,
         * only when the promotion has an end date still in the future; a missing or past end date
         * leaves it hidden and starts no timer.
         */
        private fun updateTimer(item: DcaProductList.ProductItem?) {
            val currentTime = Calendar.getInstance()
            val promotion: DcaTimeBasedPromotionView.Entity? = item?.promotion

            binding.tbpBadge.setGone()
            promotion?.endDate?.let { endDate ->
                if (currentTime.time.before(endDate)) {
                    // Changes the adapter-wide flag, which affects every row bound later and not
                    // just this one.
                    this@ProductAdapter.setShowDiscountPrice(false)
                    binding.tbpBadge.setVisible()
                    // Only category-level promotions that explicitly set isTimerValueDisplayed to
                    // false hide the timer and decorator; a null value keeps both visible.
                    if (promotion.level == "category" && promotion.isTimerValueDisplayed == false) {
                        binding.tbpBadge.setDcaTbpTimerVisibility(false)
                        binding.tbpBadge.setDcaTbpDecoratorVisibility(false)
                    } else {
                        binding.tbpBadge.setDcaTbpTimerVisibility(true)
                        binding.tbpBadge.setDcaTbpDecoratorVisibility(true)
                    }
                    // The remaining time is truncated to whole seconds and then turned back into
                    // milliseconds. For example, 90,500 ms left gives 90 s and a countdown of
                    // 90,000 ms.
                    val timeRemaining =
                        TimeUnit.MILLISECONDS.toSeconds(endDate.time - currentTime.time.time)
                    val mills = timeRemaining.times(1000)
                    // start returns the timer itself, so the field holds the running instance that
                    // the next bind cancels.
                    countDownTimer = ItemPromotionCountdownTimer(
                        promotion,
                        this@ListProductViewHolder,
                        item,
                        this@ProductAdapter,
                        mills
                    ).start()
                }
            }
        }
    }

    /**
     * Card holder. It wires and binds the same way as the row holder, but it has no label badge,
     * divider or tag list, and it sets the count badge text at the end of bind.
     */
    inner class GridProductViewHolder(
        private val binding: ProductCardBinding5
    ) : ItemViewHolder<DcaProductList.ProductItem>(binding.root) {

        /**
         * Holds the running countdown so that bind can cancel it when the holder is reused.
         */
        private var countDownTimer: CountDownTimer? = null
        private val helper = ProductToItemMapper()
        init {
            itemView.setOnClickListener {
                onItemClick?.invoke(itemView.id, currentItem)
            }

            binding.buttonAdd.dcaType = buttonStyle
            if (binding.buttonAdd.dcaType == DcaButton.ButtonType.STROKED) {
                binding.buttonAdd.dcaIconTint = itemView.context.colorOf(ColorIds.strokedButton)
                binding.buttonAdd.dcaStrokeColor = itemView.context.colorOf(ColorIds.strokedButton)
                binding.buttonAdd.dcaTextColorStroked = itemView.context.colorOf(ColorIds.strokedButton)
            } else {
                binding.buttonAdd.dcaIconTint = buttonIconColor
            }
            // Same order as the row layout: refresh the quantity text, launch the grid variant of
            // the add work, then report the button's id.
            binding.buttonAdd.setOnClickListener { view ->
                binding.textViewQuantity.text = currentItem?.quantity.toString()
                scope.launch {
                    GridItemAddCoroutine(this@ProductAdapter, this@GridProductViewHolder)
                }
                onItemClick?.invoke(view.id, currentItem)
            }
            binding.cardViewFavouriteIconWrapper.setOnClickListener { view ->
                onItemClick?.invoke(view.id, currentItem)
            }

            binding.imageViewFavourite.setOnClickListener {
                onItemClick?.invoke(binding.cardViewFavouriteIconWrapper.id, currentItem)
            }

            // From 0 the quantity becomes 1. The rebind from notifyItemChanged then shows the
            // indicator in place of the add button, along with the remove icon.
            binding.imageViewIncrease.setOnClickListener { view ->
                currentItem?.quantity?.let { quantity ->
                    if (quantity > 1) {
                        binding.imageViewDecrease.setImageRes(DrawableIds.iconDecrease)
                    }
                }
                currentItem?.quantity = currentItem?.quantity?.plus(1)
                binding.textViewQuantity.text = currentItem?.quantity.toString()
                updateAddButtonState(binding.buttonAdd, binding.indicator, currentItem?.quantity ?: 0)
                onItemClick?.invoke(view.id, currentItem)
                notifyItemChanged(positionOf(currentItem))
            }

            // A null quantity passes the != 0 check but stays null; isRemoved then becomes true
            // because null is treated as 0.
            binding.imageViewDecrease.setOnClickListener { view ->
                if (currentItem?.quantity != 0) {
                    currentItem?.quantity = currentItem?.quantity?.minus(1)
                }
                if (currentItem?.quantity == 1) {
                    binding.imageViewDecrease.setImageRes(DrawableIds.iconRemove)
                }
                binding.textViewQuantity.text = currentItem?.quantity.toString()
                updateAddButtonState(binding.buttonAdd, binding.indicator, currentItem?.quantity ?: 0)
                currentItem?.isRemoved = (currentItem?.quantity ?: 0) <= 0
                onItemClick?.invoke(view.id, currentItem)
                notifyItemChanged(positionOf(currentItem))
            }

            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                currentItem?.isSelected = isChecked
                onSelectionChanged?.invoke()
            }

            binding.textViewState.setOnClickListener { view ->
                if (currentItem?.state == DcaProductList.ItemState.PREORDER) {
                    onItemClick?.invoke(view.id, currentItem)
                }
            }
            // The badge's end icon uses the grid click action, while a tap on the badge body
            // reports a container click.
            val pbsBadgeView = binding.pbsBadgeView
            pbsBadgeView.setEndActionIconClickListener(GridItemClickAction(this@ProductAdapter))
            pbsBadgeView.setOnClickListener {
                onContainerClick?.invoke()
            }
        }

        /**
         * Unlike the row bind, the price is set straight from price with no fall-back to the old
         * price. The label badge, divider and tag list are not touched, and the count badge is
         * drawn after the state branches.
         */
        override fun bind(item: DcaProductList.ProductItem?) {
            super.bind(item)

            // Cancels the earlier item's countdown before updateTimer may start one for this item.
            countDownTimer?.cancel()
            updateTimer(item)

            with(binding) {
                with(this@ProductAdapter) {
                    stateContentText.text = item?.stateText.toString()

                    textViewDescription.setVisibleOrGone(!item?.description.isNullOrEmpty())

                    textViewTitle.text = item?.title

                    val subtitle = item?.subtitle
                    val isSubtitleVisible = !subtitle.isNullOrEmpty() && isShowDescriptions
                    subtitleLayout.setVisibleOrGone(isSubtitleVisible)
                    if (isSubtitleVisible) {
                        textViewSubtitle.text = item?.subtitle
                    }

                    textViewDescription.text =
                        if (item?.description != null && item.description.containsHtmlTag()) {
                            HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else item?.description

                    // Set before the state branches so that TIME_BASED_PROMOTION can replace it
                    // with the promotion price.
                    textViewPrice.text = formatPrice(item?.price, item?.currency)
                    imageViewIncrease.tintColor = accentColor
                    textViewQuantity.text = item?.quantity.toString()

                    // Enable arrows and button
                    val enableComponents = item?.isEnabled ?: true
                    buttonAdd.isEnabled = enableComponents
                    imageViewDecrease.dcaIsEnabled = enableComponents
                    imageViewIncrease.dcaIsEnabled = enableComponents

                    imageViewFavourite.setVisibleOrGone(isShowFavouriteIcon)
                    if (isShowFavouriteIcon) {
                        when {
                            item?.isFavourite == true -> {
                                imageViewFavourite.setImageRes(DrawableIds.iconFavouriteFilled)
                            }
                            else -> {
                                imageViewFavourite.setImageRes(DrawableIds.iconFavouriteOutline)
                            }
                        }
                        imageViewFavourite.setTintColor(itemView.context.primaryColor())
                    }

                    // The favourite wrapper is drawn at half opacity on every bind of a card.
                    cardViewFavouriteIconWrapper.setHalfOpacity()
                    cardViewFavouriteIconWrapper.setShownOrInvisible(favouriteEnabled && isShowFavouriteIcon)
                    checkBox.setVisibleOrGone(isSelectionMode && item?.isSelectable ?: false)
                    // Same forcing as in the row layout: non-optional selectable items become
                    // selected, non-selectable ones unselected, and isChecked then mirrors
                    // isSelected.
                    if (item?.isOptional == false && item.isSelectable) {
                        currentItem?.isSelected = true
                        checkBox.isChecked = true
                    }

                    if (item?.isSelectable == false) {
                        item.isSelected = false
                    }
                    checkBox.isChecked = item?.isSelected ?: false

                    // The second call's result is the one that stays, so the final visibility
                    // follows the price comparison. For example, price 8 with old price 10 shows
                    // it, and 10 with 10 hides it.
                    textViewOldPrice.setVisibleOrGone(!formatPrice(item?.oldPrice, item?.currency).isNullOrBlank())

                    textViewOldPrice.setVisibleOrGone(parsePrice(item?.price) < parsePrice(item?.oldPrice))


                    buttonAdd.text = itemView.context.getString(StringIds.addButton)
                    // Text and strike-through are applied only when a formatted old price exists.
                    if (!formatPrice(item?.oldPrice, item?.currency).isNullOrBlank()) {
                        textViewOldPrice.text = formatPrice(item?.oldPrice, item?.currency)
                        textViewOldPrice.setStrikeThrough()
                    }

                    imageViewThumbnail.setImageUrl(item?.imageUrl, preProcessor = ::configureImage)
                    textViewTitle.setTextColor(this@ProductAdapter.titleColor)
                    textViewDescription.setTextColor(this@ProductAdapter.descriptionColor)
                    textViewPrice.setTextColor(this@ProductAdapter.priceColor)

                    // The quantity sets the button and indicator first, then showAddButton alone
                    // decides whether the button is visible.
                    updateAddButtonState(buttonAdd, indicator, item?.quantity ?: 0)
                    buttonAdd.setVisibleOrGone(item?.showAddButton ?: false)
                    val quantity = currentItem?.quantity
                    if (quantity == 1) {
                        imageViewDecrease.setImageRes(DrawableIds.iconRemove)
                    } else {
                        imageViewDecrease.setImageRes(DrawableIds.iconDecrease)
                    }

                    // Same state handling as in the row layout; a null item or an unlisted state
                    // changes nothing here.
                    when (item?.state) {
                        DcaProductList.ItemState.DEFAULT -> {
                            textViewTitle.setFullOpacity()
                            textViewDescription.setFullOpacity()
                            imageViewThumbnail.setFullOpacity()

                            stateLayout.setGone()
                            addLayout.setVisible()
                            priceLayout.setVisible()

                            if (item.hasPbsBadge == false) {
                                priceLayout.setVisible()
                                pbsBadgeView.setGone()
                            }

                            stateContentText.setGone()
                        }
                        DcaProductList.ItemState.PREORDER -> {
                            textViewTitle.setFullOpacity()
                            textViewDescription.setFullOpacity()
                            imageViewThumbnail.setFullOpacity()

                            stateLayout.setGone()
                            addLayout.setVisible()
                            stateContentText.setVisibleOrGone(!item.stateText.isNullOrEmpty())
                            textViewState.text = itemView.context.getString(StringIds.preorder)
                            textViewState.setTextColor(this@ProductAdapter.stockTextColor)

                            currentItem?.quantity?.let { quantity ->
                                if (quantity > 0) {
                                    stateContentText.setGone()
                                } else {
                                    stateContentText.setVisibleOrGone(!item.stateText.isNullOrEmpty())
                                }
                            }
                            buttonAdd.text = itemView.context.getString(StringIds.preorder)
                            buttonAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }

                        DcaProductList.ItemState.ERROR -> {
                            textViewTitle.setHalfOpacity()
                            textViewDescription.setHalfOpacity()
                            imageViewThumbnail.setHalfOpacity()
                            stateLayout.setVisible()
                            addLayout.setGone()
                            priceLayout.setGone()
                            stateContentText.setVisibleOrGone(!item.stateText.isNullOrEmpty())
                            textViewState.text = itemView.context.getString(StringIds.errorState)
                            textViewState.setTextColor(itemView.context.errorColor())
                        }

                        DcaProductList.ItemState.TIME_BASED_PROMOTION -> {
                            textViewTitle.setFullOpacity()
                            textViewDescription.setFullOpacity()
                            imageViewThumbnail.setFullOpacity()

                            stateLayout.setGone()
                            addLayout.setVisible()
                            priceLayout.setVisible()

                            if (item.hasPbsBadge == false) {
                                priceLayout.setVisible()
                                pbsBadgeView.setGone()
                            }

                            // Promotion price and struck-through regular price appear only while
                            // the shared discount flag is off.
                            if (!this@ProductAdapter.isShowDiscountPrice) {
                                textViewPrice.text = formatPrice(
                                    item.promotion?.promotionPrice,
                                    item.currency
                                )
                                textViewOldPrice.text = formatPrice(
                                    item.price,
                                    item.currency
                                )
                                textViewOldPrice.setStrikeThrough()
                                textViewOldPrice.setVisible()
                            }
                        }

                        else -> {}
                    }

                    // Runs after the state branches; a null badgeValue hides the badge and leaves
                    // its text unchanged.
                    with(badgeView) {
                        val hasBadgeValue = item?.badgeValue != null
                        setVisibleOrGone(hasBadgeValue)
                        if (hasBadgeValue) {
                            text = context.getString(StringIds.badgeFormat, item?.badgeValue)
                        }
                    }
                }
            }

            // Launched on the background scope once drawing is done; bind continues without
            // waiting.
            scope.launch {
                GridItemBindCoroutine(this@ProductAdapter, this@GridProductViewHolder, item)
            }

            // Overrides the addLayout.setVisible calls from the state branches when the flag is
            // true and selection mode is off.
            if (showAddLayout == true && !isSelectionMode) {
                binding.addLayout.setGone()
            }
            // Applied last, so the PBS badge replaces the price layout even after a branch made
            // that layout visible.
            if (item?.hasPbsBadge == true) {
                with(binding) {
                    priceLayout.setGone()
                    pbsBadgeView.setVisible()
                }
            }
        }

        /**
         * Follows the same rules as the row layout's timer but starts the grid countdown; it too
         * clears the adapter-wide discount flag for an unexpired promotion.
         */
        private fun updateTimer(item: DcaProductList.ProductItem?) {
            val currentTime = Calendar.getInstance()
            val promotion: DcaTimeBasedPromotionView.Entity? = item?.promotion
            binding.tbpBadge.setGone()
            promotion?.endDate?.let { endDate ->
                if (currentTime.time.before(endDate)) {
                    this@ProductAdapter.setShowDiscountPrice(false)
                    binding.tbpBadge.setVisible()
                    if (promotion.level == "category" && promotion.isTimerValueDisplayed == false) {
                        binding.tbpBadge.setDcaTbpTimerVisibility(false)
                        binding.tbpBadge.setDcaTbpDecoratorVisibility(false)
                    } else {
                        binding.tbpBadge.setDcaTbpTimerVisibility(true)
                        binding.tbpBadge.setDcaTbpDecoratorVisibility(true)
                    }
                    // Truncates to whole seconds before converting back; 59,999 ms left becomes 59
                    // s and a 59,000 ms countdown.
                    val timeRemaining =
                        TimeUnit.MILLISECONDS.toSeconds(endDate.time - currentTime.time.time)
                    val mills = timeRemaining.times(1000)
                    countDownTimer = GridPromotionCountdownTimer(
                        promotion,
                        this@GridProductViewHolder,
                        item,
                        this@ProductAdapter,
                        mills
                    ).start()
                }
            }
        }

    }

}
