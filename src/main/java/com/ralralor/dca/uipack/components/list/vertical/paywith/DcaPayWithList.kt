package com.ralralor.dca.uipack.components.list.vertical.paywith

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerPanelBinding
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.ui.ext.getStringResource
import app.ui.ext.isVisible
import app.ui.ext.setVisibleOrGone
import app.checkout5.PaymentMethod2 as PaymentMethod
import app.dca.api.EntitySetup
import app.R

/**
 * A customizable RecyclerView wrapper for displaying a list of payment method items.
 *
 * It encapsulates a [RecyclerPanelBinding] for its internal layout, allowing for simplified
 * management of a single payment method list.
 */
@SuppressLint("CustomViewStyleable")
@Suppress("unused")
open class DcaPayWithList(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.listPayWithPanelViewStyle
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaPayWithList.PaymentItem, DcaPayWithList.ListUpdate> {

    /**
     * This two-argument form is the one XML inflation calls. It applies the same default style
     * attribute as the primary constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) :
        this(context, attrs, R.attr.listPayWithPanelViewStyle)

    /**
     * Update type accepted by [setup].
     */
    class ListUpdate : BaseEntity()

    final override val binding: RecyclerPanelBinding =
        RecyclerPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Adapter used to display the payment items.
     */
    var dcaAdapter: PayWithAdapter = PayWithAdapter(context, obtainAttributes(attrs))
        private set
    /**
     * This must stay declared above the init block. Kotlin runs initializers in declaration order,
     * so a later initializer would reset the value that applyStyledAttributes sets.
     */
    private var backgroundColor: Int = 0
    private var enabled: Boolean = true

    init {
        // This runs after binding and dcaAdapter are initialized, because the setters it calls
        // write to the title view and to the adapter.
        applyStyledAttributes(attrs, defStyleAttr)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = dcaAdapter
        }
    }

    /**
     * Retrieves the items currently displayed in the list.
     * @return The list of [PaymentItem] held by the adapter.
     */
    val dcaPaymentList: List<PaymentItem>
        get() = dcaAdapter.getItems()

    /**
     * Retrieves the currently selected payment item of the adapter, or null if none is selected.
     */
    val dcaSelectedMethod : PaymentItem?
        get() = dcaAdapter.selectedItem

    /**
     * Retrieves the selected inner entry of the selected payment item.
     *
     * @return The selected [PaymentMethod2.CreditCard], or null if there is none or the selected entry is not a card.
     */
    val dcaSelectedMethodItem : PaymentMethod2.CreditCard?
        get() {
            // Only the first selected inner entry is considered. If that entry is AddNew, the
            // result is null; so it is for a method that shows no inner entries (cash), whose
            // items are the cards that every method is handed.
            val selected = dcaAdapter.selectedItem
            val ccItem = selected?.takeIf { it.hasItems }?.items?.find { it.isSelected }
            return ccItem as? PaymentMethod2.CreditCard
        }
    /**
     * Gets or sets the title text of the list.
     * When getting, returns the current title from the TextView.
     * When setting, updates the TextView with the provided [CharSequence].
     */
    var dcaTitle : CharSequence?
        get() = binding.text.text
        set(value){
            binding.text.text = value
        }
    /**
     * Gets or sets whether the title TextView is visible.
     * Corresponds to [View.VISIBLE] or [View.GONE].
     */
    var dcaTitleVisibility : Boolean
        get() = binding.text.isVisible()
        set(value){
            binding.text.setVisibleOrGone(value)
        }

    /**
     * Gets or sets the text color of the title TextView.
     * When getting, returns the current text color integer.
     * When setting, updates the TextView's text color.
     */
    var dcaTitleTextColor: Int
        get() = binding.text.currentTextColor
        set(value) {
            binding.text.setTextColor(value)
        }

    /**
     * Gets or sets the background color of the entire view.
     * The returned value may not reflect dynamic changes if not explicitly tracked or managed elsewhere.
     */
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            // The colour is kept in a field because a View exposes no direct getter for a plain
            // background colour.
            backgroundColor = value
            setBackgroundColor(value)
        }

    /**
     * Gets or sets the text size of the title TextView, in pixels.
     * When getting, returns the current text size in pixels.
     * When setting, updates the TextView's text size.
     */
    var dcaTitleTextSize: Float
        get() = binding.text.textSize
        set(value) {
            // The value is in pixels, the same unit the getter returns, so reading the size and
            // writing it back leaves it unchanged.
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Sets the enabled state of the view.
     * When disabled, the view's alpha is reduced, and its adapter is made non-interactive.
     * Also notifies the adapter of the change.
     *
     * @param value True to enable the view, false to disable it.
     */
    var dcaIsEnabled: Boolean
        get() = enabled
        set(value) {
            this.enabled = value
            this.dcaAdapter.interactive = value
            // A disabled list is drawn at 40% opacity, for example 0.4f.
            val alpha = if (value) 1.0f else 0.4f
            this.alpha = alpha
            // A full rebind is needed so every visible row picks up the new interactive state.
            this.dcaAdapter.notifyDataSetChanged()
        }

    /**
     * Gets or sets the icon size for items in [dcaAdapter].
     */
    var dcaIconSize: Float
        get() = dcaAdapter.itemWidth
        set(value) {
            dcaAdapter.itemWidth = value
        }
    var dcaIsDecorationVisible: Boolean
        get() = dcaAdapter.showDecoration
        set(value) {
            dcaAdapter.showDecoration = value
        }
    /**
     * Listener for clicks on the inner [PaymentMethod2] entries of an item.
     * Null clears the listener.
     */
    var onInnerItemClickListener: ((PaymentMethod2) -> Unit)?
        get() = dcaAdapter.onItemClick2
        set(value) {
            dcaAdapter.onItemClick2 = value
        }
    /**
     * Listener for clicks on the main items of the list.
     * It receives the item's position and its [PaymentItem] data; null clears the listener.
     */
    var onItemClickListener: ((Int, PaymentItem) -> Unit)?
        get() = dcaAdapter.onItemClick
        set(value) {
            dcaAdapter.onItemClick = value
        }

    /**
     * Sets the currently selected payment method.
     * This method iterates through the items in the adapter and selects the one whose id matches the method's code.
     */
    fun setPaymentMethod(method: PaymentMethod) {
        // The loop does not stop on a match. If ids repeat, the last match ends up selected. With
        // no match, the selection stays as it was.
        dcaAdapter.getItems().forEachIndexed { index, item ->
            if (item.id == method.code) {
                dcaAdapter.selectedPosition = index
                dcaAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Submits a new list of [PaymentItem]s to the underlying RecyclerView adapter.
     *
     * @param list The list of [PaymentItem] to display. Can be null or empty.
     * @param update The [ListUpdate] signal for the update operation, which is ignored in this implementation.
     */
    override fun setup(list: List<PaymentItem>?, update: ListUpdate?) {
        // The update argument is not used.
        dcaAdapter.submitList(preselectSingleItem(list))
    }

    /**
     * Selects the only item of a single-item list, unless it is the card or PayFort method.
     */
    private fun preselectSingleItem(items: List<PaymentItem>?): List<PaymentItem>? {
        // A null or empty list passes through unchanged.
        val first = items?.firstOrNull()
        if (items != null && items.size == 1 && first?.id != PaymentMethod.CARD.code &&
            first?.id != PaymentMethod.PAYFORT.code && first != null
        ) {
            // This sets the flag on the caller's own item instance and does not copy it.
            first.isSelected = true
        }
        return items
    }

    fun performItemClick(selectedId: String?) {
        dcaAdapter.getItems().forEach { item ->
            if (item.id == selectedId) { // Adapter'deki item'ı bulduk
                // Position -1 marks a click that did not come from a row. A null selectedId
                // matches items whose id is null.
                onItemClickListener?.invoke(-1, item) // Tıklama olayını tetikliyoruz.
            }
        }
    }

    /**
     * Finds a parent payment item by its ID and updates its inner list of payment methods.
     * Only items that have inner items are considered.
     *
     * @param parentId The ID of the parent PaymentItem to update.
     * @param newInnerList The new list of sub-payment methods to display under the parent item.
     */
    fun updateInnerItems(parentId: String?, newInnerList: List<PaymentMethod2>?) {
        // The return leaves updateInnerItems itself, so only the first matching parent is updated.
        // An item whose id matches but whose hasItems is false is skipped.
        dcaAdapter.getItems().forEachIndexed { index, item ->
            if (item.hasItems && item.id == parentId) {
                // This mutates the existing item in place, so only its row is rebound.
                item.items = newInnerList
                dcaAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    companion object

    private fun obtainAttributes(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaPayWithListItem,
            R.attr.listPayWithPanelItemStyle,
            0
        )
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaPayWithList,
            defStyleAttr,
            0
        )

        // If one attribute throws, the attributes after it are not applied and keep their
        // defaults. The finally block recycles the TypedArray either way.
        try {
            dcaTitle = styledAttributes.getStringResource(
                R.styleable.DcaPayWithList_dcaTitle,
                context
            )
            // Each read falls back to the current value, so an attribute missing from the layout
            // or style leaves the view unchanged.
            dcaTitleTextSize = styledAttributes.getDimension(
                R.styleable.DcaPayWithList_dcaTitleTextSize,
                dcaTitleTextSize
            )
            dcaTitleTextColor =
                styledAttributes.getColor(R.styleable.DcaPayWithList_dcaTitleTextColor, dcaTitleTextColor)

            dcaBackgroundColor =
                styledAttributes.getColor(
                    R.styleable.DcaPayWithList_dcaBackgroundColor,
                    dcaBackgroundColor
                )
            dcaTitleVisibility = styledAttributes.getBoolean(
                R.styleable.DcaPayWithList_dcaTitleVisibility,
                dcaTitleVisibility
            )
            dcaIsDecorationVisible = styledAttributes.getBoolean(
                R.styleable.DcaPayWithList_dcaIsDecorationVisible,
                dcaIsDecorationVisible
            )
        } catch (exception: Exception) {

        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * Sealed class representing different types of payment methods.
     * This acts as an extension to [BasketItem], providing a type-safe way to handle
     * various payment options like saved credit cards or adding a new card.
     */
    sealed class PaymentMethod2 : BasketItem() {

        /**
         * Represents a saved credit card payment method.
         *
         * @param id The unique identifier for this item within the list.
         * @param selected Highlights as selected
         * @param publicHash The public hash or token associated with the card.
         * @param code The payment method code associated with this card.
         * @param maskedCc The masked credit card number for display purposes.
         * @param bin The Bank Identification Number of the card.
         * @param expirationDate The card's expiration date.
         * @param icon Optional icon for the card's brand.
         */
        data class CreditCard(
            override val id: String?,
            override var selected: Boolean = false,
            val publicHash: String?,
            val code: String?,
            val maskedCc: String?,
            val bin: String?,
            val expirationDate: String?,
            val requiresCvv: Boolean?,
            val icon: Int?,
            val isDefault: Boolean? = false
        ) : PaymentMethod2()

        /**
         * Represents the option to add a new payment method (e.g., a new credit card).
         *
         * @param id The unique identifier for this item.
         */
        data class AddNew(
            override val id: String?
        ) : PaymentMethod2()
    }
    /**
     * The selected flag is a constructor property, so equals and hashCode change when the
     * selection is toggled.
     */
    data class PaymentItem(
        override val id: String?,
        override var selected: Boolean = false,
        var name: String?,
        val fee: Double?,
        val currency: String?,
        var items: List<PaymentMethod2>?,
        var hasItems: Boolean = false,
        val icon: Int?,
        val nameIcon: Int? = null,
        val activeColor: Int,
        val passiveColor: Int
    ) : BasketItem()

}
