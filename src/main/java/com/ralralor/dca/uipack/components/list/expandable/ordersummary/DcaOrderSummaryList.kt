/*
 * A collapsible order-summary panel: a header with a title and a toggle action sits above a
 * RecyclerView fed by OrderSummaryAdapter. Styled attributes are read at construction and set the
 * texts, icons, colors and starting state. The dcaViewState setter drives expandableLayout and
 * swaps the action's text, icon and analytics name to match. Items arrive through setup or
 * updateItems, which pass them to the adapter and refresh the title, and the title shows a count
 * only while collapsed. Adapter callbacks for promotion end and badge info are forwarded to public
 * listeners, and null values are dropped.
 */
package com.ralralor.dca.uipack.components.list.expandable.ordersummary

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.ui.binding.ExpandableListBinding
import app.ui.ext.ContextUtils
import app.ui.ext.getStringResource
import app.R
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

open class DcaOrderSummaryList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaOrderSummaryListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * This [DcaOrderSummaryList]'s view binding, giving access to its internal views.
     */
    final override val binding: ExpandableListBinding = ExpandableListBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Setting the title refreshes the header at once, so the count suffix follows the current view
     * state.
     */
    var dcaTitle: CharSequence? = null
        set(value) {
            field = value
            updateTitle()
        }

    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(field)
        }

    /**
     * The text is always stored, but it reaches the action view only while expanded; otherwise
     * applyViewState picks it up on the next expand.
     */
    var listCollapseText: CharSequence? = null
        set(value) {
            field = value
            if (dcaViewState == ViewState.EXPANDED) {
                binding.actionText.dcaAnalyticsName = "hide_order"
                binding.actionText.text = value
            }
        }

    /**
     * This mirrors listCollapseText: the text shows immediately only while collapsed, and is kept
     * for the next collapse otherwise.
     */
    var listExpandText: CharSequence? = null
        set(value) {
            field = value
            if (dcaViewState == ViewState.COLLAPSED) {
                binding.actionText.dcaAnalyticsName = "show_order"
                binding.actionText.text = value
            }
        }

    /**
     * There is no backing field, so the getter reads the live color from titleText; readAttributes
     * uses that as its fallback.
     */
    var listTitleTextColor: Int
        get() = binding.titleText.currentTextColor
        set(value) {
            binding.titleText.setTextColor(value)
        }

    /**
     * Like the texts, the icon is stored always and reaches the action view only in its matching
     * state.
     */
    var listCollapseIcon: Drawable? = null
        set(value) {
            field = value
            if (dcaViewState == ViewState.EXPANDED) {
                binding.actionText.dcaIconEnd = field
            }
        }

    var listExpandIcon: Drawable? = null
        set(value) {
            field = value
            if (dcaViewState == ViewState.COLLAPSED) {
                binding.actionText.dcaIconEnd = field
            }
        }

    /**
     * The initializer skips the setter, so the tint reaches actionText only when readAttributes
     * assigns it.
     */
    var dcaListIconTint: Int = ContextUtils.defaultIconTint(context)
        set(value) {
            field = value
            binding.actionText.dcaIconTint = value
        }

    /**
     * These three visibility flags only forward to the adapter, and hold no state of their own.
     */
    var dcaImageVisibility: Boolean
        get() = listAdapter.showImages
        set(value) {
            listAdapter.showImages = value
        }

    var dcaNoteIconsVisibility: Boolean
        get() = listAdapter.showIcons
        set(value) {
            listAdapter.showIcons = value
        }

    var dcaNoteLayoutVisibility: Boolean
        get() = listAdapter.showDetails
        set(value) {
            listAdapter.showDetails = value
        }

    /**
     * Returns the adapter's current items, which may differ from the last list passed to
     * updateItems.
     */
    fun getDcaItemList(): List<ItemEntity> {
        return listAdapter.items
    }

    var onActionDeleteClickListener: ((ItemEntity?) -> Unit)?
        get() = listAdapter.onRemoveListener
        set(value) {
            listAdapter.onRemoveListener = value
        }

    var onActionEditClickListener: ((ItemEntity?) -> Unit)?
        get() = listAdapter.onEditListener
        set(value) {
            listAdapter.onEditListener = value
        }

    var onBadgeInfoClickListener: ((DcaOrderSummaryList.Badge) -> Unit)? = null

    var onTbpFinishListener: ((Date) -> Unit)? = null

    /**
     * Starts EXPANDED, which matches the default readAttributes uses when no state attribute is
     * set.
     */
    private var viewStateReference = AtomicReference(ViewState.EXPANDED)
    /**
     * Declared before the init block so that readAttributes can already forward visibility flags
     * to it.
     */
    var listAdapter = OrderSummaryAdapter()
        private set

    /**
     * While expandableLayout is animating, any assignment is silently dropped and not queued, so a
     * tap mid-animation does nothing.
     */
    var dcaViewState: ViewState
        get() = viewStateReference.get()
        set(value) {
            if (!binding.expandableLayout.dcaIsAnimating) {
                viewStateReference.set(value)
                applyViewState(value)
            }
        }

    /**
     * The title count comes from the passed list and not from the adapter. For example, 3 items
     * while collapsed give countable_title formatted with dcaTitle and 3, and a null list passes a
     * null count.
     */
    open fun updateItems(items: List<ItemEntity>?, emptyItem: EmptyItem?) {
        listAdapter.submitList(items)
        updateTitleWithCount(items?.size)
    }

    init {
        readAttributes(attrs, defStyleAttr)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        binding.actionText.setOnClickListener { headerView ->
            onHeaderClick(this, headerView)
        }

        // Null end times are not forwarded, so onTbpFinishListener only ever receives a real Date.
        listAdapter.onPromotionEndListener = { endTime ->
            endTime?.let { onTbpFinishListener?.invoke(it) }
        }

        listAdapter.onInfoClickListener = { badge ->
           badge?.let { onBadgeInfoClickListener?.invoke(it) }
        }
    }

    /**
     * The list cast is unchecked, so a wrong element type fails only when an item is used; a
     * non-null emptyItem that is not an EmptyItem throws at once.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setup(items: List<BaseEntity>?, emptyItem: BaseEntity?) {
        updateItems(items as List<ItemEntity>?, emptyItem as EmptyItem?)
    }

    enum class ViewState {
        COLLAPSED, EXPANDED
    }

    /**
     * In Choice, only value is mutable. qty defaults to 1, and isPostCheckout defaults to false.
     */
    data class Choice(
        val id: Long?,
        val text: String?,
        val price: Double? = null,
        val specialPrice: Double? = null,
        val labelRaw: String? = null,
        val qty: Int? = 1,
        var value: String? = null,
        val optionSku: String?,
        val attrValue: Long?,
        val isPostCheckout: Boolean? = false,
    ) : BaseEntity()

    data class ItemEntity(
        val id: Long?,
        val productId: String?,
        val sku: String?,
        val text: String?,
        val count: Int?,
        val thumbnail: String?,
        val price: Double?,
        val totalPrice: Double?,
        val content: String? = null,
        val currency: String?,
        val choices: List<Choice>? = null,
        val expandCollapseWrapperCount: Int? = null,
        val timeBasedPromotion: DcaTimeBasedPromotionView.Entity? = null,
        val productNote: String? = null,
        val preOrder: DcaPreOrderBadgeView.Entity? = null,
        val availabilityStatus: String? = null,
        val madeToOrderBadge: Badge? = null,
        val calorie: Badge? = null,
        val loyaltyPoints: String? = null,
        val isNoteViewAvailable: Boolean? = true
    ) : BaseEntity()

    /**
     * A marker type with no fields, which setup needs so it can cast its second argument.
     */
    class EmptyItem : BaseEntity()

    /**
     * Badge is not a BaseEntity. It is what onBadgeInfoClickListener receives.
     */
    data class Badge(
        val text: String?,
        val unitOfMeasure: String? = null,
        val color: String? = null,
        val badgeStartIcon: Int? = null,
        val isMadeToOrderBadge: Boolean = false,
        val mtoSameDayDuration: Double? = null,
        val mtoNextDayDuration: Double? = null,
        val badgeEndIconWithStartIcon: Int? = null
    )

    /**
     * The assignments go through the setters, so their order matters. The title and texts are set
     * before dcaViewState, and the final view state assignment then applies them all through
     * applyViewState. Color fallbacks are the current values, so missing attributes change
     * nothing.
     */
    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.DcaOrderSummaryList, defStyle, 0)
        try {
            dcaTitle = typedArray.getStringResource(R.styleable.DcaOrderSummaryList_dcaTitle, context)
            listCollapseText = typedArray.getStringResource(R.styleable.DcaOrderSummaryList_listCollapseText, context)
            listExpandText = typedArray.getStringResource(R.styleable.DcaOrderSummaryList_listExpandText, context)
            listTitleTextColor = typedArray.getColor(R.styleable.DcaOrderSummaryList_listTitleTextColor, listTitleTextColor)
            dcaListIconTint = typedArray.getColor(R.styleable.DcaOrderSummaryList_dcaListIconTint, dcaListIconTint)
            dcaBackgroundColor = typedArray.getColor(R.styleable.DcaOrderSummaryList_dcaBackgroundColor, dcaBackgroundColor)
            listCollapseIcon = typedArray.getDrawable(R.styleable.DcaOrderSummaryList_listCollapseIcon)
            listExpandIcon = typedArray.getDrawable(R.styleable.DcaOrderSummaryList_listExpandIcon)
            dcaImageVisibility = typedArray.getBoolean(R.styleable.DcaOrderSummaryList_dcaImageVisibility, true)
            dcaNoteIconsVisibility = typedArray.getBoolean(R.styleable.DcaOrderSummaryList_dcaNoteIconsVisibility, dcaNoteIconsVisibility)
            // An attribute value of 0 means COLLAPSED, and any other value, or an absent
            // attribute, means EXPANDED.
            dcaViewState = if (typedArray.getInt(R.styleable.DcaOrderSummaryList_dcaViewState, 1) == 0) {
                ViewState.COLLAPSED
            } else {
                ViewState.EXPANDED
            }
        } catch (e: Exception) {
            // Attributes that cannot be read keep their current values
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Each branch sets the layout, icon, analytics name and text together, so the header always
     * matches the state that was just stored.
     */
    private fun applyViewState(state: ViewState) {
        when (state) {
            ViewState.EXPANDED -> {
                binding.expandableLayout.expand()
                binding.actionText.dcaIconEnd = listCollapseIcon
                binding.actionText.dcaAnalyticsName = "hide_order"
                binding.actionText.text = listCollapseText
                updateTitle()
            }
            ViewState.COLLAPSED -> {
                binding.expandableLayout.collapse()
                binding.actionText.dcaIconEnd = listExpandIcon
                binding.actionText.dcaAnalyticsName = "show_order"
                binding.actionText.text = listExpandText
                updateTitle()
            }
        }
        // The tap tracker keeps the name it was given, so the listener is set again with the new one.
        binding.actionText.setOnClickListener { headerView -> onHeaderClick(this, headerView) }
    }

    /**
     * The toggle goes through the public setter, so it obeys the same animation guard as code that
     * sets dcaViewState directly.
     */
    private fun onHeaderClick(list: DcaOrderSummaryList, view: View) {
        list.dcaViewState = if (list.dcaViewState == ViewState.COLLAPSED) {
            ViewState.EXPANDED
        } else {
            ViewState.COLLAPSED
        }
    }

    /**
     * Takes the count from the adapter's current items; updateItems uses updateTitleWithCount to
     * pass the new size instead.
     */
    private fun updateTitle() {
        if (dcaViewState == ViewState.COLLAPSED) {
            binding.titleText.text = context.getString(R.string.countable_title, dcaTitle, listAdapter.items.size)
        } else {
            binding.titleText.text = dcaTitle
        }
    }

    private fun updateTitleWithCount(count: Int?) {
        if (dcaViewState == ViewState.COLLAPSED) {
            binding.titleText.text = context.getString(R.string.countable_title, dcaTitle, count)
        } else {
            binding.titleText.text = dcaTitle
        }
    }
}
