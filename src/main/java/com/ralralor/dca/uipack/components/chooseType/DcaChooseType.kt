/*
 * A FrameLayout view that shows a title, an action text, a decorator and a list of selectable
 * items, all inflated through ActionListBinding. Styled attributes from the constructor go through
 * applyAttributes into the dca properties, and most of those properties forward to either the
 * binding views or the ChooseTypeAdapter. Callers then pass the items and a ChooseTypeEntity to
 * setup, which submits the list, applies columns, layout and click and focus flags, builds the
 * layout manager and attaches the adapter to the list. Item clicks and action-text clicks are
 * passed on to the two nullable listener properties.
 */
package com.ralralor.dca.uipack.components.chooseType

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.dca.api.EntitySetup
import app.chooser.ChooseTypeAdapter
import app.ui.binding.ActionListBinding
import app.ui.ext.getStringResource
import app.ui.ext.isVisible
import app.ui.ext.setVisibleOrGone
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds
import app.res.StyleableIds

open class DcaChooseType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.chooseTypeStyle
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaChooseType.ItemEntity, DcaChooseType.ChooseTypeEntity> {

    /**
     * Built from the item-style theme attributes while the view is being constructed, before
     * binding exists, so obtainThemeAttributes must not touch binding.
     */
    private val adapter: ChooseTypeAdapter = ChooseTypeAdapter(obtainThemeAttributes(attrs))

    var onActionViewClickListener: (() -> Unit)? = null

    var onItemClickListener: ((id: String?) -> Unit)? = null

    var dcaActionTextViewVisibility: Boolean
        get() = binding.actionText.isVisible()
        set(value) = binding.actionText.setVisibleOrGone(value)

    var dcaActionViewText: CharSequence?
        get() = binding.actionText.text
        set(value) {
            binding.actionText.text = value
        }

    val dcaAdapter: ChooseTypeAdapter
        get() = adapter

    /**
     * The initial 0 does not run this setter, so the background changes only when a value is
     * assigned, for example by applyAttributes.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    var dcaDecorateVisibility: Boolean
        get() = binding.decorator.isVisible()
        set(value) = binding.decorator.setVisibleOrGone(value)

    var dcaIsClickable: Boolean
        get() = adapter.clickEnabled
        set(value) { adapter.clickEnabled = value }

    var dcaIsFocusable: Boolean
        get() = adapter.selectionEnabled
        set(value) { adapter.selectionEnabled = value }

    /**
     * Set only from the styled attribute; it switches card backgrounds on the adapter.
     */
    private var dcaIsDeliveryAddressPicker: Boolean = false
        set(value) {
            adapter.cardBackgroundEnabled = value
            field = value
        }

    var dcaIsItemsSelectable: Boolean
        get() = adapter.isEnabled
        set(value) = adapter.setEnabled(value)

    var dcaItemAlpha: Float
        get() = adapter.disabledAlpha
        set(value) { adapter.disabledAlpha = value }

    val dcaItems: List<ItemEntity>
        get() = adapter.getItems()

    /**
     * A plain field that is read only when setup builds the layout manager, so changing it
     * afterwards has no effect until setup runs again.
     */
    var dcaItemsOrientation: Int = 0

    // A null layout leaves the adapter's current layout untouched.
    var dcaLayout: Int?
        get() = adapter.pageSize
        set(value) {
            value?.let { adapter.setPageSize(it) }
        }

    var dcaNumOfColumn: Int
        get() = adapter.spanCount
        set(value) = adapter.setSpanCount(value)

    var dcaTitle: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
            // An empty or null title hides the view; for example, assigning "" leaves titleText
            // gone.
            binding.titleText.setVisibleOrGone(!value.isNullOrEmpty())
        }

    val dcaSelectedItem: ItemEntity?
        get() = adapter.selectedItem

    var dcaTitleVisibilty: Boolean
        get() = binding.titleText.isVisible()
        set(value) = binding.titleText.setVisibleOrGone(value)

    final override val binding: ActionListBinding =
        ActionListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Must stay below the binding declaration, because the setters called by applyAttributes use
     * binding.
     */
    init {
        applyAttributes(attrs, defStyleAttr)
        // Only the item's id reaches the listener, and a null item gives a null id.
        adapter.onItemClick = { _, item: ItemEntity? ->
            onItemClickListener?.invoke(item?.id)
        }
        binding.actionText.setOnClickListener {
            onActionViewClickListener?.invoke()
        }
    }

    companion object

    private fun obtainThemeAttributes(attrs: AttributeSet): TypedArray =
        context.theme.obtainStyledAttributes(attrs, StyleableIds.styleableDefaults, AttrIds.chooseTypeItemStyle, 0)

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.styleableChooseType, defStyleAttr, 0
        )

        with(typedArray) {
            // Any exception stops the remaining assignments without a report, so later attributes
            // keep their current values; recycle runs in every case.
            try {
                dcaTitle = getStringResource(StyleableIds.titleAttr, context)
                // This comes after dcaTitle so that an explicit attribute overrides the automatic
                // hide; without the attribute, the current visibility is the default and the
                // title's choice stands.
                dcaTitleVisibilty = getBoolean(StyleableIds.titleVisibilityAttr, dcaTitleVisibilty)
                dcaActionViewText = getString(StyleableIds.actionViewTextAttr)
                dcaIsItemsSelectable = getBoolean(StyleableIds.itemsSelectableAttr, dcaIsItemsSelectable)
                dcaDecorateVisibility = getBoolean(StyleableIds.decorateVisibilityAttr, dcaDecorateVisibility)
                dcaActionTextViewVisibility =
                    getBoolean(StyleableIds.actionTextViewVisibilityAttr, dcaActionTextViewVisibility)
                dcaItemsOrientation = getInt(StyleableIds.itemsOrientationAttr, dcaItemsOrientation)
                dcaBackgroundColor = getColor(StyleableIds.backgroundColorAttr, dcaBackgroundColor)
                dcaIsDeliveryAddressPicker = getBoolean(StyleableIds.deliveryAddressPickerAttr, false)
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }
    }

    /**
     * With a null entity the list gets 3 columns, the layout stays unchanged, and clicks and focus
     * are both enabled.
     */
    override fun setup(list: List<ItemEntity>?, entity: ChooseTypeEntity?) {
        adapter.submitList(list)
        dcaNumOfColumn = entity?.numOfColumn ?: 3
        dcaLayout = entity?.layout

        with(binding.list) {

            // The orientation comes from the styled attribute read in the constructor.
            layoutManager = dcaAdapter.createLayoutManager(this.context, dcaItemsOrientation)
            // Writes the same adapter flag as the dcaIsClickable setter.
            dcaAdapter.clickEnabled = entity?.isClickable ?: true
            dcaIsFocusable = entity?.isFocusable ?: true
            // Inside this with block, adapter resolves to the list's own property, which is why
            // the class's adapter is reached through dcaAdapter.
            adapter = dcaAdapter
        }
    }

    /**
     * Settings read by setup; only the constructor fields survive parceling, so itemCount comes
     * back as 0.
     */
    @Parcelize
    class ChooseTypeEntity(
        var numOfColumn: Int = 3,
        val layout: Int?,
        val isClickable: Boolean = true,
        val isFocusable: Boolean = true
    ) : BaseEntity(), Parcelable {
        /** How many of the items have an id; set by the mapper that builds the items. */
        @IgnoredOnParcel
        var itemCount: Int = 0
    }

    /**
     * Its id is what onItemClickListener receives; as a data class, two items are equal when all
     * seven fields match.
     */
    @Parcelize
    data class ItemEntity(
        override val id: String?,
        override var selected: Boolean = false,
        val title: String? = null,
        val image: Int? = null,
        val selectedIcon: Int? = null,
        val analyticName: String? = null,
        val logo: String? = null
    ) : BasketItem(), Parcelable
}
