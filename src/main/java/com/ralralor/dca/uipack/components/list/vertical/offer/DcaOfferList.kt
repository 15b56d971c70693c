package com.ralralor.dca.uipack.components.list.vertical.offer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.checkout5.DisplayMode
import app.checkout5.FulfillmentType
import app.ui.binding.LinearRecyclerBinding2
import app.ui.ext.ContextUtils
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.ColorIds
import app.res.StyleableIds
import java.util.concurrent.atomic.AtomicReference

/**
 * A customizable offer list component for displaying DCA offers in either grid or linear layout formats.
 * This component extends [FrameLayout] and implements [EntitySetup].
 */
open class DcaOfferList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaOfferListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {
    /**
     * View binding for the list layout
     */
    final override val binding: LinearRecyclerBinding2 =
        LinearRecyclerBinding2.inflate(LayoutInflater.from(context), this, true)
    private val adapter = DcaOfferAdapter(context, attrs)

    /**
     * Background color for the component
     */
    var dcaBackgroundColor = Color.WHITE
        set(value) {
            // Setting this property both stores the color and repaints this view's background
            // right away, so the getter always matches what is shown.
            field = value
            setBackgroundColor(value)
        }

    /**
     * Starts as LIST, so construction builds a linear layout unless the mode is changed
     * afterwards.
     */
    private val viewTypeReference = AtomicReference(DisplayMode.LIST)

    /**
     * Sealed class representing different types of items in the offer list.
     */
    sealed class OfferItem : BaseEntity() {
        /**
         * Represents a specific offer item in the list.
         *
         * @property id Identifier of the offer
         * @property title Title of the offer
         * @property description Description of the offer
         * @property promotionType Type of promotion
         * @property image Image of the offer
         * @property isCouponApplied Whether the coupon is applied
         * @property couponCode Code for the coupon
         * @property key Key of the offer
         * @property isButtonVisible Whether the button is visible
         * @property comoPromotionState State of the promotion
         * @property brandLogo Logo of the brand
         * @property placeHolderImage Placeholder image
         */
        data class Offer(
            val id: Int?,
            val title: String?,
            val description: String?,
            val promotionType: String?,
            val image: String?,
            val isCouponApplied: Boolean?,
            val couponCode: String?,
            val key: String?,
            val isButtonVisible: Boolean,
            val comoPromotionState: String,
            val brandLogo: String?,
            val placeHolderImage: Int
        ) : OfferItem()

        /**
         * Represents a title item in the list.
         *
         * @property promoCategory Promotion category shown by the title
         */
        data class Title(val promoCategory: FulfillmentType) : OfferItem()
    }

    /**
     * Represents the list item type entity.
     */
    class ListItemType : BaseEntity()

    /**
     * Gets the adapter instance.
     *
     * @return The [DcaOfferAdapter] instance
     */
    val itemAdapter: DcaOfferAdapter
        get() = adapter

    /**
     * Gets or sets the view type of the offer list.
     * Setting it updates the layout and the adapter's view type.
     */
    var dcaOfferViewType: DisplayMode
        get() = viewTypeReference.get()
        set(type) {
            // configureLayout replaces the layout manager and resets dcaBackgroundColor to the
            // grid or list color, so any color set earlier is replaced on each mode change.
            viewTypeReference.set(type)
            configureLayout(type)
            // The adapter gets the enum ordinal, so reordering DisplayMode constants changes the
            // view type it receives.
            adapter.setViewType(type.ordinal)

        }


    /**
     * Gets or sets the click listener for offer items.
     */
    var onItemClickListener: ((Int, OfferItem) -> Unit)?
        get() = adapter.onItemClickListener
        set(listener) {
            adapter.onItemClickListener = listener
        }

    init {
        // Reads dcaBackgroundColor from XML or the default style, keeping white when the attribute
        // is absent.
        applyStyle(attrs, defStyleAttr)
        // configureLayout then sets dcaBackgroundColor to the list background color, so that is
        // the color shown after construction.
        configureLayout(dcaOfferViewType)
    }

    /**
     * Sets the button enabled state for the offer list.
     *
     * @param enabled Boolean indicating whether the button should be enabled
     */
    fun setButtonEnabled(enabled: Boolean) {
        adapter.setButtonEnabled(enabled)
        // Rebinds every item so rows already on screen pick up the new enabled state.
        adapter.notifyDataSetChanged()
    }

    /**
     * Configures the layout of the offer list based on the specified [DisplayMode].
     *
     * @param mode The [DisplayMode] that determines the layout type (GRID or LIST).
     */
    private fun configureLayout(mode: DisplayMode) {
        if (mode == DisplayMode.GRID) {
            // Grid mode shows two offers per row.
            var gridLayoutManager = GridLayoutManager(this.context, 2)
            applyLayoutManager(gridLayoutManager, ContextUtils.resolveColor(this.context, ColorIds.offerGridBackground))
        } else {
            var linearLayoutManager = LinearLayoutManager(this.context)
            applyLayoutManager(
                linearLayoutManager, ContextUtils.resolveColor(this.context, ColorIds.offerListBackground)
            )
        }
        // The same adapter instance is attached after each layout change, so its items are kept.
        binding.list.adapter = adapter
    }

    /**
     * Sets up the styling attributes for the DCA offer list from XML attributes.
     * This method retrieves and applies custom styling attributes defined in the DcaOfferList style declaration.
     * If an exception occurs during attribute retrieval, it is ignored and the current background color is kept.
     *
     * @param attrs The attribute set from the XML layout contains the custom styling attributes for the DCA offer list.
     * @param defStyleAttr The default style attribute resource ID to be used if no custom style is specified.
     */
    private fun applyStyle(attrs: AttributeSet?, defStyleAttr: Int) {
        // defStyleRes is 0, so values come only from the attribute set and the style referenced by
        // defStyleAttr.
        context.theme.obtainStyledAttributes(
            attrs, StyleableIds.DcaOfferList, defStyleAttr, 0
        ).apply {
            try {
                // Assigned through the property so the background is repainted as well; the
                // fallback is the current color.
                dcaBackgroundColor =
                    getColor(StyleableIds.DcaOfferList_dcaBackgroundColor, dcaBackgroundColor)
            } catch (exception: Exception) {
                // The current background color stays
            } finally {
                // Recycled in finally so the TypedArray is returned even when reading the color
                // throws.
                recycle()
            }
        }
    }

    /**
     * Applies the specified layout manager and background color to the [DcaOfferList] component.
     *
     * @param layoutManager The layout manager to be applied to the RecyclerView.
     * @param backgroundColor The background color to be applied to the component.
     */
    private fun applyLayoutManager(layoutManager: RecyclerView.LayoutManager, backgroundColor: Int) {
        binding.list.layoutManager = layoutManager
        // Goes through the dcaBackgroundColor setter, which also repaints the view background.
        dcaBackgroundColor = backgroundColor
    }

    /**
     * Sets the items for the adapter based on the provided list of [OfferItem]s.
     *
     * @param list List of [OfferItem]s to be set in the adapter.
     * @param listItemType Type of item being set in the list.
     */
    open fun setItems(list: List<OfferItem>, listItemType: ListItemType) {
        adapter.setItems(list)
    }

    /**
     * Updates the offer list with the given entity list and item entity.
     *
     * @param entityList List of entities to be used for updating the offer list.
     * @param itemEntity Entity representing the item type of the list.
     */
    override fun setup(entityList: List<BaseEntity>?, itemEntity: BaseEntity?) {
        // Only the list reference is cast, so its elements are not checked here; an itemEntity
        // that is not a ListItemType throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        setItems(entityList as List<OfferItem>? ?: emptyList(), itemEntity as ListItemType? ?: ListItemType())
    }


}
