/*
 * Shows a titled, collapsible option group for a product screen: a header with title, prices and
 * an expand toggle sits above a RecyclerView of selectable ItemEntity rows that ProductCartAdapter
 * displays. Callers supply rows through dcaItemEntities (or setup and submitItems). The
 * dcaItemEntities setter copies the rows into selectableItems and decides whether all rows or only
 * the first dcaMaxNumberPerProductPerModifierGroup are shown. The primary action flips that list
 * state and the secondary action flips expand and collapse. Adapter callbacks are wired once in
 * init and passed on to the public listener properties, and the required-warning section is then
 * refreshed from dcaIsValid. ItemEntity, ImageItem and ModifierAttributes are Parcelable row
 * models whose writeToParcel and CREATOR must write and read fields in the same order.
 */
package accordion

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.ui.binding.ExpandableDetailBinding
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.list.horizontal.pdp.DcaHorizontalPdpTagList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList
import app.ui.ext.PriceFormatter
import app.ui.ext.getColorOrDefault as getColorCompat
import app.ui.ext.getStringResource
import app.ui.ext2.isVisible
import app.ui.ext.setBackgroundAlpha
import app.ui.ext.setCornerRadii
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisibleOrGone
import app.ui.ext.getPrimaryColor as themeColor
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.res.AttrIds
import app.res.ColorIds
import app.res.DimenIds
import app.res.StringIds
import app.res.StyleableIds
import java.util.concurrent.atomic.AtomicReference
import kotlinx.parcelize.parcelableCreator

/**
 * A FrameLayout whose content comes from ExpandableDetailBinding; defStyleAttr defaults to
 * AttrIds.accordionViewStyle, so theme-provided values apply when the XML gives none.
 */
open class DcaAccordionView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.accordionViewStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * Inflated with attachToParent true, so the layout's views are children of this FrameLayout as
     * soon as this property initializes, before the init block runs.
     */
    override val binding: ExpandableDetailBinding = ExpandableDetailBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Holds row display and selection; the setter is private, so the callbacks wired in init stay
     * attached to the one adapter set on binding.list.
     */
    var listAdapter = ProductCartAdapter()
        private set
    /**
     * The full row list last given to dcaItemEntities. The adapter may show only a prefix of it,
     * but validation, the show-more badge and the primary action's visibility all count this whole
     * list.
     */
    private val selectableItems = mutableListOf<ItemEntity>()
    /**
     * Starts EXPANDED and is only read and written through dcaViewState, which keeps
     * applyViewState in step with it.
     */
    private var viewState = AtomicReference(ExpandState.EXPANDED)
    /**
     * Starts ALL, which is why the dcaShowLessText setter reaches the primary action during
     * readAttributes while dcaShowMoreText is only stored.
     */
    private var listState = AtomicReference(DcaProductDetailContainer.LatestListState.ALL)

    /**
     * A property initializer does not run its custom setter; readAttributes always reassigns this,
     * and that assignment pushes the theme default or the XML color to the secondary action.
     */
    var dcaIconTint: Int = context.themeColor()
        set(value) {
            field = value
            binding.secondaryAction.dcaIconTint = value
        }

    // Only the formatted text is updated; the stored value stays as it was.
    var dcaSpecialPrice: Double? = 0.0
        set(value) {
            // Formats with dcaCurrency as it is at this moment, so set the currency before the
            // price; changing dcaCurrency later does not reformat the text already shown.
            binding.priceText.text = PriceFormatter.formatPrice(value, dcaCurrency)
        }

    /**
     * Starts at dcaSpecialPrice's initial value of 0.0; the setter never stores into field either,
     * so the getter keeps returning that starting value.
     */
    var dcaOldPrice: Double? = dcaSpecialPrice
        set(value) {
            // A null price leaves the existing text and strike-through untouched rather than
            // clearing them.
            value?.let {
                binding.originalPriceText.text = PriceFormatter.formatPrice(it, dcaCurrency)
                binding.originalPriceText.setStrikeThrough()
            }
        }

    var dcaPriceLayoutVisibility: Boolean = true
        set(value) {
            field = value
            binding.secondaryCard.setVisibleOrGone(value)
        }

    var dcaIsDiscount: Boolean? = false

    var dcaPriceLayoutBackgroundColor: Int = context.themeColor()
        set(value) {
            field = value
            binding.footer.apply {
                setBackgroundColor(value)
                setBackgroundAlpha()
            }
        }

    /**
     * Read from ColorIds.titleBackground at construction; readAttributes uses it as the fallback,
     * and its assignment there runs this setter to paint the card.
     */
    var dcaTitleBackgroundColor: Int = context.getColorCompat(ColorIds.titleBackground)
        set(value) {
            field = value
            binding.card.setCardBackgroundColor(value)
        }

    /**
     * The remembered list state that dcaItemEntities reapplies to each new list. It is null until
     * dcaListState is first set, and while it is null the row count picks the state instead.
     */
    var dcaLatestListState: DcaProductDetailContainer.LatestListState? = null

    /**
     * Only changes the secondary action's analytics name, and only while collapsed; the text
     * itself is just stored.
     */
    var dcaCollapseText: CharSequence? = null
        set(value) {
            field = value
            if (dcaViewState == ExpandState.COLLAPSED) {
                binding.secondaryAction.dcaAnalyticsName = "show"
            }
        }

    var dcaIsRequired: Boolean = false
        set(value) {
            field = value
            // Overridden right away by updateRequiredLayout, which leaves the section visible only
            // while dcaIsValid is false.
            binding.section.setVisibleOrGone(value)
            updateRequiredLayout()
        }

    /**
     * While expanded, only the analytics name changes, to "hide"; the action's text is not
     * touched.
     */
    var dcaExpandText: CharSequence? = null
        set(value) {
            field = value
            if (dcaViewState == ExpandState.EXPANDED) {
                binding.secondaryAction.dcaAnalyticsName = "hide"
            }
        }

    /**
     * Pushed to the primary action only while the list is SELECTED (truncated), the same state in
     * which applyListState shows this text; in ALL it is kept for the next switch.
     */
    var dcaShowMoreText: CharSequence? = null
        set(value) {
            field = value
            if (dcaListState == DcaProductDetailContainer.LatestListState.SELECTED) {
                binding.primaryAction.dcaAnalyticsName = "show_more_items"
                binding.primaryAction.dcaText = value
            }
        }

    /**
     * The ALL-state counterpart of dcaShowMoreText; because listState starts at ALL, the
     * assignment in readAttributes shows this text right away.
     */
    var dcaShowLessText: CharSequence? = null
        set(value) {
            field = value
            if (dcaListState == DcaProductDetailContainer.LatestListState.ALL) {
                binding.primaryAction.dcaAnalyticsName = "show_less_items"
                binding.primaryAction.dcaText = value
            }
        }

    /**
     * Applied at once only while EXPANDED, the state in which applyViewState shows the collapse
     * icon; otherwise it waits for the next state change.
     */
    var dcaCollapseIcon: Drawable? = null
        set(value) {
            field = value
            if (dcaViewState == ExpandState.EXPANDED) {
                binding.secondaryAction.dcaIconEnd = value
            }
        }

    /**
     * Applied at once only while COLLAPSED, matching what applyViewState shows in that state.
     */
    var dcaExpandIcon: Drawable? = null
        set(value) {
            field = value
            if (dcaViewState == ExpandState.COLLAPSED) {
                binding.secondaryAction.dcaIconEnd = value
            }
        }

    var dcaCurrency: String? = null

    var dcaOldPriceVisibility: Boolean = false
        set(value) {
            field = value
            binding.originalPriceText.setVisibleOrGone(value)
        }

    var dcaSpecialPriceVisibility: Boolean = false
        set(value) {
            field = value
            binding.priceText.setVisibleOrGone(value)
        }

    var dcaUnitOfMeasure: String? = null

    var dcaCaloriesLayout: Boolean = false
        set(value) {
            field = value
            binding.panel.setVisibleOrGone(value)
        }

    /**
     * The number of rows shown in the SELECTED state and the threshold for showing the primary
     * action; dcaItemEntities reads it once, so set it first. With the default 0, any non-empty
     * list is over the limit, so SELECTED is chosen and take(0) shows no rows.
     */
    var dcaMaxNumberPerProductPerModifierGroup: Int = 0

    /**
     * Sets this view's own background, not a child's; readAttributes always assigns it, so the
     * background is replaced even when the attribute is absent.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * Handed to binding.image.loadImage; readAttributes assigns null here when the attribute is
     * not defined.
     */
    var dcaSelectedOptionsImageView: Drawable? = null
        set(value) {
            field = value
            binding.image.loadImage(value)
        }

    /**
     * Receives each adapter row click together with its position; init calls it before refreshing
     * the required warning.
     */
    var onItemClickListener: ((Int, ItemEntity?) -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * Has no storage of its own: reads and writes go to onItemClickListener, so setting either
     * property replaces the other.
     */
    var onListItemSelectedListener: ((Int, ItemEntity?) -> Unit)?
        get() = onItemClickListener
        set(value) {
            onItemClickListener = value
        }

    /**
     * Called on an adapter deselection, after the required warning has been refreshed.
     */
    var unSelectedRadioButtonListener: ((ItemEntity?) -> Unit)? = null
        set(value) {
            field = value
        }
    /**
     * Called on an adapter selection; unlike deselection, this path does not refresh the required
     * warning.
     */
    var selectedRadioButtonListener: ((ItemEntity?) -> Unit)? = null
        set(value) {
            field = value
        }
    var onItemNestedClickListener: ((ItemEntity?) -> Unit)? = null
        set(value) {
            field = value
        }
    var onHighlightedContentListener: ((ItemEntity?) -> Unit)? = null

    /**
     * Only receives non-null tag lists; the adapter's null lists are dropped in init.
     */
    var onTagsBottomSheetOpenClickListener: ((List<DcaTagList.TagItem>) -> Unit)? = null

    /**
     * Fired only by the primary action's click, with the new state; setting dcaListState directly
     * or through dcaItemEntities does not call it.
     */
    var onLatestListStateChangeListener:
        ((DcaProductDetailContainer.LatestListState) -> Unit)? = null

    /**
     * Valid when a row is selected or the group is optional, and no nested row that requires a
     * nested choice lacks one. Example: required, itemSelected true, one nested-required row with
     * empty names gives (true || false) && !true = false, so the warning shows.
     */
    val dcaIsValid: Boolean
        get() = (listAdapter.itemSelected || !dcaIsRequired) && !dcaIsRequiredNestedSelected

    /**
     * Property initializers above run first, in declaration order, so binding, listAdapter and
     * selectableItems already exist when these steps run.
     */
    init {
        binding.card.setCornerRadii(
            resources.getDimension(DimenIds.titleCardTopRadius),
            resources.getDimension(DimenIds.titleCardBottomRadius)
        )
        // Clears any label the layout gave the secondary action.
        binding.secondaryAction.text = ""
        // Reassigned here because the initializer does not run the custom setter; this call is
        // what paints the footer and applies its alpha.
        dcaPriceLayoutBackgroundColor = context.themeColor()
        // Runs before the adapter is attached to the list, so setters called from it, such as
        // dcaIsRequired refreshing the warning, see an adapter with no rows yet.
        readAttributes(attrs, defStyleAttr)
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.secondaryAction.setOnClickListener { onExpandToggleClick(it) }
        binding.primaryAction.setOnClickListener { onSelectAllClick(it) }

        binding.list.adapter = listAdapter
        // The outer listener runs before the warning is recomputed. The discount text changes only
        // for a non-null row whose isSelected is true, and is otherwise left as it was.
        listAdapter.onItemClick = {
                position, item ->
            onItemClickListener?.invoke(position, item)
            updateRequiredLayout()
            if (item != null && item.isSelected) {
                binding.discountText.text = item.text
            }
        }
        listAdapter.onTagClick = {
             tagList -> tagList?.let { onTagsBottomSheetOpenClickListener?.invoke(it) }
        }
        // Refreshes the warning before notifying, so a listener reading dcaIsValid sees the
        // updated section.
        listAdapter.onItemDeselected = {
            updateRequiredLayout()
            unSelectedRadioButtonListener?.invoke(it)
        }
        listAdapter.onItemSelected = {
            selectedRadioButtonListener?.invoke(it)
        }
        listAdapter.onNestedActionClick ={
            onItemNestedClickListener?.invoke(it)
        }
        // The adapter's edit click is passed on as highlighted-content interest.
        listAdapter.onEditClick = {
            onHighlightedContentListener?.invoke(it)
        }
    }

    /**
     * True when any nested row marked as requiring a nested choice has a null or empty
     * selectedNestedNameList; the loop returns at the first such row. Null isNested or
     * isNestedItemRequired count as false, and an empty selectableItems gives false.
     */
    private val dcaIsRequiredNestedSelected: Boolean
        get() {
            selectableItems.forEach {
                if (it.isNested == true && it.isNestedItemRequired == true) {
                    val selectedNestedNameList = it.selectedNestedNameList
                    if (selectedNestedNameList == null || selectedNestedNameList.isEmpty()) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * These are unchecked casts: list must be a non-null List and state a non-null SelectionState,
     * or the cast throws. Element types are erased and not checked here, so a wrong element fails
     * later, where it is read as ItemEntity.
     */
    override fun setup(list: List<BaseEntity>?, state: BaseEntity?) {
        submitItems(
            list as List<ItemEntity>,
            state as SelectionState
        )
    }

    /**
     * Sends rows straight to the adapter without touching selectableItems, the list state or
     * itemSelected, and state is not read. Show-more visibility is still recomputed from
     * selectableItems rather than from this list.
     */
    open fun submitItems(list: List<ItemEntity>, state: SelectionState) {
        listAdapter.submitList(list)
        updateShowMoreVisibility()
    }

    /**
     * Used by applyListState. It only updates the adapter, so the caller keeps selectableItems and
     * the primary action consistent.
     */
    open fun submitList(list: List<ItemEntity>) {
        listAdapter.submitList(list)
    }

    // inflating properties from XML
    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Combines the XML attrs with the style named by defStyleAttr and no default style
        // resource. Each read falls back to the property's current value, so the getter's value
        // stays in place when an attribute is absent.
        val attributes = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.DcaAccordionView, defStyleAttr, 0
        )
        // If any read throws, the remaining reads are skipped and construction goes on, since the
        // catch below does nothing.
        try {
            // Order matters: dcaShowLessText is assigned while listState is ALL, so it reaches the
            // primary action, and dcaIsRequired refreshes the warning against the still-empty
            // adapter.
            dcaTitle = attributes.getStringResource(
                StyleableIds.DcaAccordionView_dcaTitle, context
            )
            dcaShowLessText = attributes.getStringResource(
                StyleableIds.DcaAccordionView_dcaShowLessText, context
            )
            dcaShowMoreText = attributes.getStringResource(
                StyleableIds.DcaAccordionView_dcaShowMoreText, context
            )
            dcaIsRequired = attributes
                .getBoolean(
                    StyleableIds.DcaAccordionView_dcaIsRequired,
                    dcaIsRequired
                )

            // getDrawable gives null when the attribute is undefined. Only the icon that matches
            // the EXPANDED starting state is applied at once.
            dcaCollapseIcon = attributes
                .getDrawable(StyleableIds.DcaAccordionView_dcaCollapseIcon)

            dcaExpandIcon = attributes
                .getDrawable(StyleableIds.DcaAccordionView_dcaExpandIcon)

            dcaIconTint = attributes
                .getColor(StyleableIds.DcaAccordionView_dcaIconTint, dcaIconTint)

            // getDimension returns pixels, which matches the COMPLEX_UNIT_PX used by the
            // dcaTitleTextSize setter; the fallback is the caption's current size in pixels.
            dcaTitleTextSize = attributes
                .getDimension(
                    StyleableIds.DcaAccordionView_dcaTitleTextSize,
                    dcaTitleTextSize
                )

            dcaTitleTextColor = attributes
                .getColor(
                    StyleableIds.DcaAccordionView_dcaTitleTextColor,
                    dcaTitleTextColor
                )

            dcaBackgroundColor = attributes
                .getColor(StyleableIds.DcaAccordionView_dcaBackgroundColor, dcaBackgroundColor)

            dcaDescriptionTextColor = attributes
                .getColor(
                    StyleableIds.DcaAccordionView_dcaDescriptionTextColor,
                    dcaDescriptionTextColor
                )

            dcaSelectedOptionsImageView = attributes
                .getDrawable(StyleableIds.DcaAccordionView_dcaSelectedOptionsImageView)

            dcaTitleBackgroundColor = attributes
                .getColor(StyleableIds.DcaAccordionView_dcaTitleBackgroundColor, dcaTitleBackgroundColor)
        } catch (exception: Exception) {
        } finally {
            // Recycling in finally returns the TypedArray whether or not a read threw.
            attributes.recycle()
        }
    }


    /**
     * Adapter row model that overrides id, quantity and selected from BasketItem. Private
     * constructor values are hidden from callers but still take part in equals, hashCode, toString
     * and parcelling.
     */
    class ItemEntity(
        override val id: String?,
        val optionId: String? = null,
        val optionSku: String?,
        val text: String?,
        val description: String? = null,
        var additionalPrice: Double? = 0.0,
        var additionalPriceOld: Double? = 0.0,
        var nestedItemAdditionalPrice: Double? = null,
        var nestedItemAdditionalPriceOld: Double? = null,
        val currency: String?,
        val minRequired: Int? = 0,
        val maxPermitted: Int? = 0,
        private val minRequiredForNested: String? = null,
        private val maxPermittedForNested: Int? = null,
        override var quantity: Int? = 0,
        override var selected: Boolean = false,
        private val activeColor: Int,
        private val passiveColor: Int,
        val isNested: Boolean? = null,
        val isNestedItemRequired: Boolean? = null,
        val groupPrice: Double? = null,
        val nestedOptionIds: List<Int?>? = null,
        var selectedNestedNameList: List<String>? = null,
        var selectedNestedItemsTotalPrice: Double? = null,
        var selectedNestedModifiers: List<String>? = null,
        var nestedItemTotalCal: Double? = null,
        var nestedItemCalMeasure: String? = null,
        val foodImage: List<ImageItem>? = null,
        private val horizontalPdpTagList: List<DcaHorizontalPdpTagList.ItemEntity>? = null,
        val tagList: List<DcaTagList.TagItem>? = null,
        attrHighlightedContent: DcaProductDetailContainer.Badge? = null,
        val highlightedContentValue: List<DcaProductDetailContainer.HighlightedContent>? = null,
        measurableListModifier: List<DcaMeasurableList.ItemEntity>? = null,
        unMeasurableListModifier: List<DcaUnMeasurableList.ItemEntity>? = null,
        mixedListModifier: List<DcaMeasurableList.ItemEntity>? = null,
        modifierAttrsList: List<ModifierAttributes>? = null,
        private var groupPriceModifierOptionTypeId: String? = null,
        tagListLimitNumber: Int? = null,
    ) : BasketItem(), Parcelable {
        // These six are plain constructor parameters copied into properties with private setters:
        // anyone can read them, but only this class can reassign them.
        var attrHighlightedContent: DcaProductDetailContainer.Badge? = attrHighlightedContent
            private set
        var measurableListModifier: List<DcaMeasurableList.ItemEntity>? = measurableListModifier
            private set
        var unMeasurableListModifier: List<DcaUnMeasurableList.ItemEntity>? = unMeasurableListModifier
            private set
        var mixedListModifier: List<DcaMeasurableList.ItemEntity>? = mixedListModifier
            private set
        var modifierAttrsList: List<ModifierAttributes>? = modifierAttrsList
            private set
        var tagListLimitNumber: Int? = tagListLimitNumber
            private set

        // 0 means no file descriptors are among the written contents.
        override fun describeContents(): Int {
            return 0
        }

        // Compares every constructor value, private ones included, and checks the same set that
        // hashCode uses; lists compare by content through List.equals.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemEntity) return false
            if (id != other.id) return false
            if (optionId != other.optionId) return false
            if (optionSku != other.optionSku) return false
            if (text != other.text) return false
            if (description != other.description) return false
            if (additionalPrice != other.additionalPrice) return false
            if (additionalPriceOld != other.additionalPriceOld) return false
            if (nestedItemAdditionalPrice != other.nestedItemAdditionalPrice) return false
            if (nestedItemAdditionalPriceOld != other.nestedItemAdditionalPriceOld) return false
            if (currency != other.currency) return false
            if (minRequired != other.minRequired) return false
            if (maxPermitted != other.maxPermitted) return false
            if (minRequiredForNested != other.minRequiredForNested) return false
            if (maxPermittedForNested != other.maxPermittedForNested) return false
            if (quantity != other.quantity) return false
            if (selected != other.selected) return false
            if (activeColor != other.activeColor) return false
            if (passiveColor != other.passiveColor) return false
            if (isNested != other.isNested) return false
            if (isNestedItemRequired != other.isNestedItemRequired) return false
            if (groupPrice != other.groupPrice) return false
            if (nestedOptionIds != other.nestedOptionIds) return false
            if (selectedNestedNameList != other.selectedNestedNameList) return false
            if (selectedNestedItemsTotalPrice != other.selectedNestedItemsTotalPrice) return false
            if (selectedNestedModifiers != other.selectedNestedModifiers) return false
            if (nestedItemTotalCal != other.nestedItemTotalCal) return false
            if (nestedItemCalMeasure != other.nestedItemCalMeasure) return false
            if (foodImage != other.foodImage) return false
            if (horizontalPdpTagList != other.horizontalPdpTagList) return false
            if (tagList != other.tagList) return false
            if (attrHighlightedContent != other.attrHighlightedContent) return false
            if (highlightedContentValue != other.highlightedContentValue) return false
            if (measurableListModifier != other.measurableListModifier) return false
            if (unMeasurableListModifier != other.unMeasurableListModifier) return false
            if (mixedListModifier != other.mixedListModifier) return false
            if (modifierAttrsList != other.modifierAttrsList) return false
            if (groupPriceModifierOptionTypeId != other.groupPriceModifierOptionTypeId) return false
            if (tagListLimitNumber != other.tagListLimitNumber) return false
            return true
        }

        // Folds the same fields as equals with a multiplier of 31, using 0 for null; colors are
        // added as raw ints. Because quantity, selected and several prices are var, the hash
        // changes when they do, so an instance should not be mutated while it is held in a hashed
        // collection.
        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (optionId?.hashCode() ?: 0)
            result = 31 * result + (optionSku?.hashCode() ?: 0)
            result = 31 * result + (text?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (additionalPrice?.hashCode() ?: 0)
            result = 31 * result + (additionalPriceOld?.hashCode() ?: 0)
            result = 31 * result + (nestedItemAdditionalPrice?.hashCode() ?: 0)
            result = 31 * result + (nestedItemAdditionalPriceOld?.hashCode() ?: 0)
            result = 31 * result + (currency?.hashCode() ?: 0)
            result = 31 * result + (minRequired?.hashCode() ?: 0)
            result = 31 * result + (maxPermitted?.hashCode() ?: 0)
            result = 31 * result + (minRequiredForNested?.hashCode() ?: 0)
            result = 31 * result + (maxPermittedForNested?.hashCode() ?: 0)
            result = 31 * result + (quantity?.hashCode() ?: 0)
            result = 31 * result + selected.hashCode()
            result = 31 * result + activeColor
            result = 31 * result + passiveColor
            result = 31 * result + (isNested?.hashCode() ?: 0)
            result = 31 * result + (isNestedItemRequired?.hashCode() ?: 0)
            result = 31 * result + (groupPrice?.hashCode() ?: 0)
            result = 31 * result + (nestedOptionIds?.hashCode() ?: 0)
            result = 31 * result + (selectedNestedNameList?.hashCode() ?: 0)
            result = 31 * result + (selectedNestedItemsTotalPrice?.hashCode() ?: 0)
            result = 31 * result + (selectedNestedModifiers?.hashCode() ?: 0)
            result = 31 * result + (nestedItemTotalCal?.hashCode() ?: 0)
            result = 31 * result + (nestedItemCalMeasure?.hashCode() ?: 0)
            result = 31 * result + (foodImage?.hashCode() ?: 0)
            result = 31 * result + (horizontalPdpTagList?.hashCode() ?: 0)
            result = 31 * result + (tagList?.hashCode() ?: 0)
            result = 31 * result + (attrHighlightedContent?.hashCode() ?: 0)
            result = 31 * result + (highlightedContentValue?.hashCode() ?: 0)
            result = 31 * result + (measurableListModifier?.hashCode() ?: 0)
            result = 31 * result + (unMeasurableListModifier?.hashCode() ?: 0)
            result = 31 * result + (mixedListModifier?.hashCode() ?: 0)
            result = 31 * result + (modifierAttrsList?.hashCode() ?: 0)
            result = 31 * result + (groupPriceModifierOptionTypeId?.hashCode() ?: 0)
            result = 31 * result + (tagListLimitNumber?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ItemEntity(id=$id, optionId=$optionId, optionSku=$optionSku, text=$text, description=$description, additionalPrice=$additionalPrice, additionalPriceOld=$additionalPriceOld, nestedItemAdditionalPrice=$nestedItemAdditionalPrice, nestedItemAdditionalPriceOld=$nestedItemAdditionalPriceOld, currency=$currency, minRequired=$minRequired, maxPermitted=$maxPermitted, minRequiredForNested=$minRequiredForNested, maxPermittedForNested=$maxPermittedForNested, quantity=$quantity, selected=$selected, activeColor=$activeColor, passiveColor=$passiveColor, isNested=$isNested, isNestedItemRequired=$isNestedItemRequired, groupPrice=$groupPrice, nestedOptionIds=$nestedOptionIds, selectedNestedNameList=$selectedNestedNameList, selectedNestedItemsTotalPrice=$selectedNestedItemsTotalPrice, selectedNestedModifiers=$selectedNestedModifiers, nestedItemTotalCal=$nestedItemTotalCal, nestedItemCalMeasure=$nestedItemCalMeasure, foodImage=$foodImage, horizontalPdpTagList=$horizontalPdpTagList, tagList=$tagList, attrHighlightedContent=$attrHighlightedContent, highlightedContentValue=$highlightedContentValue, measurableListModifier=$measurableListModifier, unMeasurableListModifier=$unMeasurableListModifier, mixedListModifier=$mixedListModifier, modifierAttrsList=$modifierAttrsList, groupPriceModifierOptionTypeId=$groupPriceModifierOptionTypeId, tagListLimitNumber=$tagListLimitNumber)"
        }

        // Writes fields in exactly the order createFromParcel reads them, so a new field must go
        // in at the same place in both. Nullable numbers are written as a presence int, 1 or 0,
        // followed by the value only when it is present.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(optionId)
            parcel.writeString(optionSku)
            parcel.writeString(text)
            parcel.writeString(description)
            parcel.writeDoubleNotNull(additionalPrice)
            parcel.writeDoubleNotNull(additionalPriceOld)
            parcel.writeDoubleNotNull(nestedItemAdditionalPrice)
            parcel.writeDoubleNotNull(nestedItemAdditionalPriceOld)
            parcel.writeString(currency)
            parcel.writeIntNotNull(minRequired)
            parcel.writeIntNotNull(maxPermitted)
            parcel.writeString(minRequiredForNested)
            parcel.writeIntNotNull(maxPermittedForNested)
            parcel.writeIntNotNull(quantity)
            // selected is non-null, so it is a single int of 1 or 0 with no presence flag.
            parcel.writeInt(if (selected) 1 else 0)
            parcel.writeInt(activeColor)
            parcel.writeInt(passiveColor)
            // A nullable Boolean takes two ints when set and one when null. Example: false writes
            // 1, 0; null writes only 0.
            isNested?.let { nested ->
                parcel.writeInt(1)
                parcel.writeInt(if (nested) 1 else 0)
            } ?: run {
                parcel.writeInt(0)
            }
            isNestedItemRequired?.let { nestedRequired ->
                parcel.writeInt(1)
                parcel.writeInt(if (nestedRequired) 1 else 0)
            } ?: run {
                parcel.writeInt(0)
            }

            parcel.writeDoubleNotNull(groupPrice)
            // A list of nullable ints is written as a presence flag, the size, then each element
            // as its own flag and value. Example: [7, null] writes 1, 2, 1, 7, 0.
            nestedOptionIds?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                    } ?: run {
                        parcel.writeInt(0)
                    }
                }
            } ?: run {
                parcel.writeInt(0)
            }
            // writeStringList handles null itself and createStringArrayList reads it back as null,
            // so no presence flag is written here.
            parcel.writeStringList(selectedNestedNameList)
            parcel.writeDoubleNotNull(selectedNestedItemsTotalPrice)
            parcel.writeStringList(selectedNestedModifiers)
            parcel.writeDoubleNotNull(nestedItemTotalCal)
            parcel.writeString(nestedItemCalMeasure)
            // Each element writes itself in place; the reader calls the matching creator size
            // times, so each element's own format must also round-trip.
            foodImage?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            horizontalPdpTagList?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            tagList?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            // A single nested parcelable takes a presence flag and then its content, with no size.
            attrHighlightedContent?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                parcel.writeInt(0)
            }

            highlightedContentValue?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            measurableListModifier?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            unMeasurableListModifier?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            mixedListModifier?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            modifierAttrsList?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }

            parcel.writeString(groupPriceModifierOptionTypeId)
            parcel.writeIntNotNull(tagListLimitNumber)
        }

        // Named CREATOR so the companion is exposed as the static field that the Parcelable
        // contract looks up; the constructor arguments below are positional and follow the write
        // order.
        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            /**
             * Each "readInt() == 0 ? null : readX()" pair undoes writeDoubleNotNull or
             * writeIntNotNull, and nullable Booleans undo the two-int form written above.
             */
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                return ItemEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt().let {
                        // Reads the presence flag, then the size, then a flag and value for each
                        // element, mirroring the nestedOptionIds writer.
                        if (it == 0) null
                        else ArrayList<Int?>().apply {
                            repeat(parcel.readInt()) {
                                add(if (parcel.readInt() == 0) null else parcel.readInt())
                            }
                        }
                    },
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<ImageItem>().apply {
                                // Calls ImageItem.CREATOR once per element, consuming exactly what
                                // ImageItem.writeToParcel produced.
                                repeat(parcel.readInt()) {
                                    add(
                                        ImageItem.CREATOR.createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<DcaHorizontalPdpTagList.ItemEntity>().apply {
                                // parcelableCreator from kotlinx.parcelize fetches the creator for
                                // the type given as the type argument.
                                repeat(parcel.readInt()) {
                                    add(
                                        parcelableCreator<DcaHorizontalPdpTagList.ItemEntity>().createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<DcaTagList.TagItem>().apply {
                                repeat(parcel.readInt()) {
                                    add(
                                        parcelableCreator<DcaTagList.TagItem>().createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            parcelableCreator<DcaProductDetailContainer.Badge>().createFromParcel(
                                parcel
                            )
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<DcaProductDetailContainer.HighlightedContent>().apply {
                                repeat(parcel.readInt()) {
                                    add(
                                        parcelableCreator<DcaProductDetailContainer.HighlightedContent>().createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<DcaMeasurableList.ItemEntity>().apply {
                                repeat(parcel.readInt()) {
                                    add(
                                        DcaMeasurableList.ItemEntity.CREATOR.createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<DcaUnMeasurableList.ItemEntity>().apply {
                                repeat(parcel.readInt()) {
                                    add(
                                        DcaUnMeasurableList.ItemEntity.CREATOR.createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<DcaMeasurableList.ItemEntity>().apply {
                                repeat(parcel.readInt()) {
                                    add(
                                        DcaMeasurableList.ItemEntity.CREATOR.createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else
                            ArrayList<ModifierAttributes>().apply {
                                repeat(parcel.readInt()) {
                                    add(
                                        ModifierAttributes.createFromParcel(
                                            parcel
                                        )
                                    )
                                }
                            }
                    },
                    parcel.readString(),
                    parcel.readInt().let {
                        // The last field, read as a flag and value to mirror writeIntNotNull.
                        if (it == 0) null
                        else parcel.readInt()
                    }
                )
            }

            /**
             * Used by the framework to make typed arrays of this class; every slot starts null.
             */
            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }
        }

        // Writes 1 and then the value for non-null, or a single 0 for null. Example: 2.5 writes 1,
        // 2.5.
        private fun Parcel.writeDoubleNotNull(i: Double?) {
            i?.let {
                this.writeInt(1)
                this.writeDouble(it)
            } ?: run {
                this.writeInt(0)
            }
        }

        // The Int version of the same scheme. Example: 4 writes 1, 4; null writes 0.
        private fun Parcel.writeIntNotNull(i: Int?) {
            i?.let {
                this.writeInt(1)
                this.writeInt(it)
            } ?: run {
                this.writeInt(0)
            }
        }

    }

    /**
     * An image entry inside ItemEntity.foodImage; all fields are nullable and read-only.
     */
    class ImageItem(
        val id: String?,
        val color: String?,
        val label: String?,
        val disabled: Boolean?,
        val url: String?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageItem> {
                override fun createFromParcel(source: Parcel): ImageItem {
                    return ImageItem(
                        id = source.readString(),
                        color = source.readString(),
                        label = source.readString(),
                        disabled = if (source.readInt() == 0) null else source.readInt() != 0,
                        url = source.readString(),
                    )
                }

                override fun newArray(size: Int): Array<ImageItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field-by-field equality over all five values, matching hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageItem) return false
            if (id != other.id) return false
            if (color != other.color) return false
            if (label != other.label) return false
            if (disabled != other.disabled) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + (label?.hashCode() ?: 0)
            result = 31 * result + (disabled?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ImagesItems(id=$id, color=$color, label=$label, disabled=$disabled, url=$url)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(color)
            parcel.writeString(label)
            // Presence flag first; the next line writes the 1/0 value only when disabled is
            // non-null, so a null takes one int and a value takes two.
            parcel.writeInt(disabled.let { if (it == null) 0 else 1 })
            disabled?.let { parcel.writeInt(it.let { if (it) 1 else 0 }) }
            parcel.writeString(url)
        }
    }

    /**
     * Four nullable strings, written and read in the same order; id is private yet still compared,
     * hashed and parcelled.
     */
    class ModifierAttributes(
        val rootId: String?,
        private val id: String?,
        val name: String?,
        val visualType: String?,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModifierAttributes) return false
            if (rootId != other.rootId) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (visualType != other.visualType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = rootId?.hashCode() ?: 0
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (visualType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ModifierAttributes(rootId=$rootId, id=$id, name=$name, visualType=$visualType)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rootId)
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(visualType)
        }

        /**
         * The companion named CREATOR provides the static creator; it reads the four strings in
         * the order writeToParcel wrote them.
         */
        companion object CREATOR : Parcelable.Creator<ModifierAttributes> {
            override fun createFromParcel(parcel: Parcel): ModifierAttributes {
                return ModifierAttributes(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ModifierAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads and writes pass through to the adapter's quantityPickerVisible; a null assignment is
     * ignored and the adapter keeps its value.
     */
    var dcaIsSelectionMultiple: Boolean?
        get() = listAdapter.quantityPickerVisible
        set(value) {
            value?.let {
                listAdapter.quantityPickerVisible = value
            }
        }

    /**
     * Whatever row the adapter currently reports as selected, which can be null.
     */
    val dcaSelectedItem: ItemEntity?
        get() = listAdapter.selectedItem

    /**
     * Returns the live backing list, not a copy. Edits through it change what validation and
     * show-more counting see, but not the adapter until the rows are submitted again.
     */
    val dcaSelectableItems: MutableList<ItemEntity>
        get() = selectableItems

    var dcaDescription: CharSequence?
        get() = binding.detailText.text
        set(value) {
            binding.detailText.text = value
        }

    var dcaDescriptionTextColor: Int
        get() = binding.detailText.currentTextColor
        set(value) {
            binding.detailText.setTextColor(value)
        }

    var dcaDescriptionVisibility: Boolean
        get() = binding.detailText.isVisible
        set(value) {
            binding.detailText.setVisibleOrGone(value)
        }

    /**
     * Setting stores the state, records it in dcaLatestListState so dcaItemEntities reapplies it
     * later, and redraws through applyListState; no listener is fired.
     */
    var dcaListState: DcaProductDetailContainer.LatestListState
        get() = listState.get()
        set(value) {
            listState.set(value)
            dcaLatestListState = value
            applyListState(value)
        }

    /**
     * Ignored while the expandable is animating: neither the stored state nor the views change, so
     * a second toggle tap during the animation has no effect.
     */
    var dcaViewState: ExpandState
        get() = viewState.get()
        set(value) {
            if (!binding.expandable.dcaIsAnimating) {
                viewState.set(value)
                applyViewState(value)
            }
        }

    var dcaOldPriceText: CharSequence?
        get() = binding.originalPriceText.text
        set(value) {
            binding.originalPriceText.text = value
        }

    var dcaSpecialPriceText: CharSequence?
        get() = binding.priceText.text
        set(value) {
            binding.priceText.text = value
        }

    var dcaTotalHighlightedContent: CharSequence?
        get() = binding.footnoteText.text
        set(value) {
            binding.footnoteText.text = value
        }

    var dcaContentViewValueWithMeasure: CharSequence?
        get() = binding.content.dcaTitle
        set(value) {
            binding.content.dcaTitle = value
        }

    var dcaTitle: CharSequence?
        get() = binding.captionText.text
        set(value) {
            binding.captionText.text = value
        }

    var dcaTitleTextColor: Int
        get() = binding.captionText.currentTextColor
        set(value) {
            binding.captionText.setTextColor(value)
        }

    /**
     * The getter and the setter both work in pixels, so reading a value and writing it back keeps
     * the size unchanged.
     */
    var dcaTitleTextSize: Float
        get() = binding.captionText.textSize
        set(value) {
            binding.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * The getter returns what the adapter holds, which can be a prefix of selectableItems. The
     * setter replaces selectableItems, then reapplies a remembered state, or picks SELECTED when
     * there are more rows than the limit; otherwise it submits all rows and leaves listState
     * unchanged.
     */
    var dcaItemEntities: List<ItemEntity>
        get() = listAdapter.items
        set(value){
            selectableItems.clear()
            selectableItems.addAll(value)

            if(dcaLatestListState != null)
                // Example: a limit of 3 and 5 rows with no remembered state gives SELECTED, and
                // the adapter gets rows 0 to 2 with a badge of 2.
                dcaLatestListState?.let { dcaListState = it }
            else if(value.size > dcaMaxNumberPerProductPerModifierGroup)
                dcaListState = DcaProductDetailContainer.LatestListState.SELECTED
            else
                listAdapter.submitList(selectableItems)

            // A row counts as chosen if it is selected and not nested, or if it has any nested
            // names; a selected nested row with no nested names does not count.
            val itemSelected = selectableItems.find { item ->
                (item.isSelected && item.isNested != true)
                        || item.selectedNestedNameList.isNullOrEmpty().not()
            }

            // Must be set before updateRequiredLayout, which reads it through dcaIsValid.
            listAdapter.itemSelected = itemSelected != null
            updateRequiredLayout()
            updateShowMoreVisibility()
        }

    /**
     * The primary action shows only when there are more rows than the limit. Example: 3 rows with
     * a limit of 3 hide it, and 4 rows show it.
     */
    private fun updateShowMoreVisibility() {
        binding.primaryAction.setVisibleOrGone(
            selectableItems.size > dcaMaxNumberPerProductPerModifierGroup
        )
    }

    /**
     * Shows the warning section exactly when dcaIsValid is false, and resets its text from
     * StringIds.requiredItemsText each time.
     */
    private fun updateRequiredLayout() {
        binding.apply {
            section.setVisibleOrGone(!dcaIsValid)
            titleText.text = context.getString(StringIds.requiredItemsText)
        }
    }

    /**
     * Redraws the list for a state: ALL submits every row, and SELECTED submits the first
     * dcaMaxNumberPerProductPerModifierGroup rows with a badge counting the hidden ones.
     */
    private fun applyListState(value: DcaProductDetailContainer.LatestListState) = when (value) {
        DcaProductDetailContainer.LatestListState.ALL -> {
            binding.apply {
                // A fresh DefaultItemAnimator each time drops the settings that the SELECTED
                // branch applied.
                list.itemAnimator = DefaultItemAnimator()
                primaryAction.dcaText = dcaShowLessText
                primaryAction.dcaBadge = null
                submitList(selectableItems)
            }
        }
        DcaProductDetailContainer.LatestListState.SELECTED -> {
            // Change animations are turned off and moves take zero time, so trimming the list does
            // not animate rows changing or sliding.
            binding.list.itemAnimator = DefaultItemAnimator()
            (binding.list.itemAnimator as DefaultItemAnimator)
                .run { supportsChangeAnimations = false
                    moveDuration = 0}
            binding.apply {
                primaryAction.dcaText = dcaShowMoreText
                // The number of rows hidden by the cut. Example: 7 rows with a limit of 4 give
                // "3".
                primaryAction.dcaBadge =
                    (selectableItems.size - dcaMaxNumberPerProductPerModifierGroup).toString()
                // take returns the whole list when the limit is at least the size.
                submitList(selectableItems.take(dcaMaxNumberPerProductPerModifierGroup))
            }
        }
        else -> {}
    }

    /**
     * Moves the expandable, swaps the toggle icon to match the new state and sets the button row's
     * visibility.
     */
    private fun applyViewState(value: ExpandState) = when (value) {
        ExpandState.EXPANDED -> {
            binding.apply {
                expandable.expand()
                secondaryAction.dcaIconEnd = dcaCollapseIcon
                buttonRow.setVisibleOrGone(false)
            }
        }
        ExpandState.COLLAPSED -> {
            binding.apply {
                expandable.collapse()
                secondaryAction.dcaIconEnd = dcaExpandIcon
                // When collapsed, the button row is shown only if the adapter reports a selected
                // row; when expanded it is always hidden.
                buttonRow.setVisibleOrGone(listAdapter.itemSelected)
            }
        }
    }

    /**
     * Goes through dcaViewState, so a tap during an animation changes nothing.
     */
    private fun onExpandToggleClick(v: View) {
        dcaViewState = when (dcaViewState) {
            ExpandState.EXPANDED -> ExpandState.COLLAPSED
            ExpandState.COLLAPSED -> ExpandState.EXPANDED
        }
    }

    /**
     * Flips between ALL and SELECTED through dcaListState, which also remembers the choice for the
     * next dcaItemEntities.
     */
    private fun onSelectAllClick(v: View) {
        dcaListState = if (dcaListState == DcaProductDetailContainer.LatestListState.ALL) {
            DcaProductDetailContainer.LatestListState.SELECTED
        } else {
            DcaProductDetailContainer.LatestListState.ALL
        }
        // Reports the state just set; this is the only place the change listener is called.
        onLatestListStateChangeListener?.invoke(dcaListState)
    }

    /**
     * The two display states of the expandable part; the toggle moves between them.
     */
    enum class ExpandState { COLLAPSED, EXPANDED }
    /**
     * The type that setup casts state to; it carries no data, and submitItems does not read it.
     */
    class SelectionState : BaseEntity()

}
