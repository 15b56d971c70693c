/*
 * Shows suggested items in a horizontal list inside a collapsible section with a title, an
 * expand/collapse action and a main button. The init block reads styled attributes through the
 * public dca* setters, applies the stored view state, wires the clicks and attaches the navigation
 * icons to the recycler view. Item data and the per-item add-button, clickable and icon settings
 * live in DcaSuggestListAdapter, which many properties simply forward to. The expand state and
 * button state are held in atomic references whose setters also push the change onto the views.
 */
package com.ralralor.dca.uipack.components.list.horizontal.suggestions

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.list.vertical.review.DcaReviewList
import com.ralralor.dca.uipack.components.navigation.DcaNavigationIcons
import app.ui.binding.MenuScreenBinding
import analytics.ecommerce.Product as Product2
import app.ui.ext.getStringResource
import app.ui.ext.isVisible
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StringIds
import app.res.StyleableIds
import app.res.TextIds
import app.account.session.ItemStore
import java.util.concurrent.atomic.AtomicReference

open class DcaSuggestList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaSuggestListStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaSuggestList.ItemEntity, DcaSuggestList.ListUpdate> {

    /**
     * As a data class, equality covers only the constructor fields. That means isInCart is
     * ignored, while mutable fields such as quantity and cartId take part, so lookups like
     * updateItem's indexOf match on current field values rather than on identity.
     */
    data class ItemEntity(
        val id: String?,
        var cartId: Long? = null,
        val sku: String?,
        val thumbnail: String?,
        val hasOptions: Boolean?,
        val title: String?,
        val price: Double?,
        val oldPrice: Double?,
        val currency: String? = null,
        var quantity: Int? = 0,
        var isAddButtonVisible: Boolean = true,
        var choices: List<DcaCartList.Choice>? = null,
        val buttonIcon: Int? = null,
        val buttonIconColor: Int = StringIds.defaultButtonIconColor,
        var isEnabled: Boolean? = true

        ) : BaseEntity() {
        /** Set by the promotion sheet when the item's sku has a cart line. */
        var isInCart: Boolean = false

        /**
         * Lists the constructor fields only, so isInCart and anything inherited from BaseEntity
         * are left out.
         */
        override fun toString(): String {
            return "ItemEntity(id=$id, cartId=$cartId, sku=$sku, thumbnail=$thumbnail, hasOptions=$hasOptions, title=$title, price=$price, oldPrice=$oldPrice, currency=$currency, quantity=$quantity, isAddButtonVisible=$isAddButtonVisible, choices=$choices, buttonIcon=$buttonIcon, buttonIconColor=$buttonIconColor, isEnabled=$isEnabled)"
        }
    }

    class ListUpdate : BaseEntity()

    /**
     * With SUGGEST, the main button is gone and each item shows its own add button. With
     * ADD_TO_CART, the main button is shown and labelled add-to-cart, and the per-item add buttons
     * are hidden.
     */
    enum class ButtonState {
        ADD_TO_CART, SUGGEST
    }

    private val adapter = DcaSuggestListAdapter()

    /**
     * Starts EXPANDED; init pushes this state onto the views only after the attributes have
     * supplied the texts and icons.
     */
    private var viewState = AtomicReference(DcaReviewList.ViewState.EXPANDED)
    private var buttonState = AtomicReference(ButtonState.SUGGEST)

    /**
     * Backing value for dcaBackgroundColor. It also serves as the fallback when the style sets no
     * background color.
     */
    @ColorInt
    private var backgroundColor: Int = 0
    private var collapseIcon: Drawable? = null
    private var expandIcon: Drawable? = null
    private var collapseText: CharSequence? = null
    private var expandText: CharSequence? = null

    /**
     * Inflated and attached here. Because this initializer runs before the init block, the views
     * exist when applyAttributes' setters touch them.
     */
    final override val binding: MenuScreenBinding = MenuScreenBinding.inflate(LayoutInflater.from(context), this, true)

    var onButtonClickListener: ((ButtonState) -> Unit)? = null

    /**
     * Order matters: attributes first, so that updateViewState copies the collapse text and icon
     * onto the action text instead of nulls.
     */
    init {
        applyAttributes(attrs, defStyleAttr)
        updateViewState(dcaViewState)
        setupViews()
        setupNavigation()
    }

    /**
     * Example: ADD_TO_CART leaves dcaIsAddButtonVisible false and shows the button with the
     * add-to-cart text. SUGGEST gives true and hides the button, leaving its last text untouched.
     */
    private fun updateButtonState(state: ButtonState) {
        dcaIsAddButtonVisible = state != ButtonState.ADD_TO_CART
        binding.button.setVisibleOrGone(state != ButtonState.SUGGEST)
        if (state == ButtonState.ADD_TO_CART) {
            binding.button.text = context.getString(TextIds.addToCart)
        }
    }

    /**
     * EXPANDED shows the collapse icon and text, because the action will collapse the section.
     * COLLAPSED shows the expand pair, and any other value leaves the views unchanged.
     */
    private fun updateViewState(state: DcaReviewList.ViewState) {
        when (state) {
            DcaReviewList.ViewState.EXPANDED -> {
                binding.expandableLayout.expand()
                binding.actionText.dcaIconEnd = dcaCollapseIcon
                binding.actionText.text = dcaCollapseText
            }

            DcaReviewList.ViewState.COLLAPSED -> {
                binding.expandableLayout.collapse()
                binding.actionText.dcaIconEnd = dcaExpandIcon
                binding.actionText.text = dcaExpandText
            }

            else -> {}
        }
    }

    /**
     * Reads the dcaSuggestList styleable using the given default style attribute and no default
     * style resource. Every value goes through its public setter, so the views update at once.
     * Color and size fall back to the property's current value, which keeps the layout's own value
     * when the attribute is absent.
     */
    private fun applyAttributes(set: AttributeSet?, @AttrRes i: Int) {
        context.theme.obtainStyledAttributes(set, StyleableIds.dcaSuggestList, i, 0).apply {
            try {
                dcaTitle = getStringResource(StyleableIds.titleAttr, context)
                dcaCollapseText = getStringResource(StyleableIds.collapseTextAttr, context)
                dcaExpandText = getStringResource(StyleableIds.expandTextAttr, context)
                dcaTitleTextColor = getColor(StyleableIds.titleTextColorAttr, dcaTitleTextColor)
                dcaBackgroundColor = getColor(StyleableIds.backgroundColorAttr, dcaBackgroundColor)
                dcaCollapseIcon = getDrawable(StyleableIds.collapseIconAttr)
                dcaExpandIcon = getDrawable(StyleableIds.expandIconAttr)
                // Defaults to true. False hides the action text, so the user has no control to
                // toggle the section.
                dcaIsExpandable = getBoolean(StyleableIds.isExpandableAttr, true)
                dcaTitleTextSize = getDimension(StyleableIds.titleTextSizeAttr, dcaTitleTextSize)
                dcaButtonStartIcon = getDrawable(StyleableIds.buttonStartIconAttr)
            } catch (e: Exception) {

            } finally {
                // Runs in finally so the TypedArray is returned even if a getter throws.
                recycle()
            }
        }
    }

    private fun setupViews() {
        binding.actionText.setOnClickListener(::onExpandClick)
        binding.recyclerView.apply {
            // Horizontal and not reversed, so the first item sits at the start edge.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@DcaSuggestList.adapter
        }
        binding.button.setOnClickListener(::onButtonClick)
    }

    /**
     * Any state other than COLLAPSED counts as expanded and turns into COLLAPSED. The dcaViewState
     * setter drops the change while the layout is still animating.
     */
    private fun onExpandClick(view: View) {
        dcaViewState = when (dcaViewState) {
            DcaReviewList.ViewState.COLLAPSED -> DcaReviewList.ViewState.EXPANDED
            else -> DcaReviewList.ViewState.COLLAPSED
        }
    }

    /**
     * Hands over the current button state so the listener can tell an add-to-cart press from a
     * suggest press.
     */
    private fun onButtonClick(view: View) {
        onButtonClickListener?.invoke(dcaButtonState)
    }

    private fun setupNavigation() {
        binding.navigationIcons.setup(
            DcaNavigationIcons.Entity(
                binding.recyclerView, true
            )
        )
    }

    // Resets the quantity of every item and removes it from the adapter
    fun clearItems() {
        adapter.latestItems.forEach {
            it.quantity = 0
            adapter.removeItem(it)
        }
    }

    fun removeItem(item: ItemEntity) {
        adapter.removeItem(item)
    }

    fun addItem(item: ItemEntity) {
        // Submits a new list built from the adapter's latest items plus this one, rather than
        // changing the current list in place.
        adapter.submitList(adapter.latestItems + item)
    }

    // Redraws the item at its place; an item that is not shown is ignored.
    fun updateItem(item: ItemEntity?) {
        // indexOf uses data-class equality and returns -1 when no equal item is shown.
        val position = adapter.items.indexOf(item)
        if (position >= 0) adapter.replaceItem(item, position)
    }

    /**
     * The ListUpdate entity is not used; the list is passed to the adapter as it comes, null
     * included.
     */
    override fun setup(items: List<ItemEntity>?, entity: ListUpdate?) {
        adapter.submitList(items)
    }

    open fun setupListTracker(tracment: ItemStore<Product2>) {
        adapter.setupListTracker(tracment)
    }

    var dcaButtonStartIcon: Drawable?
        get() = adapter.buttonIcon
        set(value) {
            adapter.buttonIcon = value
        }

    /**
     * Assign through this property rather than buttonState, because only this setter updates the
     * button and the item add buttons.
     */
    var dcaButtonState: ButtonState
        get() = buttonState.get()
        set(value) {
            buttonState.set(value)
            updateButtonState(value)
        }

    var dcaIsAddButtonVisible: Boolean
        get() = adapter.addButtonVisible
        set(value) {
            adapter.addButtonVisible = value
        }

    var dcaIsClickable: Boolean
        get() = adapter.clickable
        set(value) {
            adapter.clickable = value
        }

    /**
     * Expandability is nothing more than the visibility of the action text.
     */
    var dcaIsExpandable: Boolean
        get() = binding.actionText.isVisible()
        set(value) {
            binding.actionText.setVisibleOrGone(value)
        }

    val dcaItems
        get() = adapter.items

    var dcaTitle: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    var dcaTitleTextColor: Int
        get() = binding.titleText.currentTextColor
        set(value) {
            binding.titleText.setTextColor(value)
        }

    /**
     * The getter returns pixels and the setter uses COMPLEX_UNIT_PX, so a value read here can be
     * written back unchanged. The attribute value from getDimension is also in pixels.
     */
    var dcaTitleTextSize: Float
        get() = binding.titleText.textSize
        set(value) {
            binding.titleText.setTextSize(COMPLEX_UNIT_PX, value)
        }

    /**
     * While the expandable layout is animating, an assignment is dropped rather than queued, and
     * the state keeps its old value.
     */
    var dcaViewState: DcaReviewList.ViewState
        get() = viewState.get()
        set(value) {
            if (!binding.expandableLayout.dcaIsAnimating) {
                viewState.set(value)
                updateViewState(value)
            }
        }

    var onListItemClickListener: ((position: Int, item: ItemEntity) -> Unit)?
        get() = adapter.onListItemClickListener
        set(value) {
            adapter.onListItemClickListener = value
        }

    /**
     * The getter returns the stored value rather than reading the view's background.
     */
    @get:ColorInt
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * The icon is applied at once only while expanded, since that is when the collapse icon shows.
     * Otherwise it is picked up on the next switch to EXPANDED.
     */
    var dcaCollapseIcon: Drawable?
        get() = collapseIcon
        set(value) {
            collapseIcon = value
            if (dcaViewState == DcaReviewList.ViewState.EXPANDED) {
                binding.actionText.dcaIconEnd = value
            }
        }

    /**
     * Re-runs updateViewState only when expanded, which also calls expand() on the layout again.
     */
    var dcaCollapseText: CharSequence?
        get() = collapseText
        set(value) {
            collapseText = value
            binding.actionText.dcaAnalyticsName = "hide"
            if (dcaViewState == DcaReviewList.ViewState.EXPANDED) {
                updateViewState(dcaViewState)
            }
        }

    /**
     * Mirrors the collapse icon setter: applied at once only while collapsed.
     */
    var dcaExpandIcon: Drawable?
        get() = expandIcon
        set(value) {
            expandIcon = value
            if (dcaViewState == DcaReviewList.ViewState.COLLAPSED) {
                binding.actionText.dcaIconEnd = value
            }
        }

    /**
     * Mirrors the collapse text setter, re-running updateViewState only when collapsed.
     */
    var dcaExpandText: CharSequence?
        get() = expandText
        set(value) {
            expandText = value
            binding.actionText.dcaAnalyticsName = "show"
            if (dcaViewState == DcaReviewList.ViewState.COLLAPSED) {
                updateViewState(dcaViewState)
            }
        }
}
