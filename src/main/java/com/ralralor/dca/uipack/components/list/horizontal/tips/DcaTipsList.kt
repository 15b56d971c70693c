/*
 * Shows a horizontal row of tip options above an expandable section where the user types a custom
 * amount and then applies or removes it. Taps on a row reach TipsAdapter's onItemClick, which
 * calls the outside item listener and then expands the section (showing the keyboard) or collapses
 * it (hiding the keyboard), depending on the item type and on whether any row is still selected.
 * TextChangeListener watches the amount field and flips dcaActionTextState, which controls whether
 * the apply text is usable. The view state and action-text state are kept in AtomicReferences, and
 * selectedItem is mirrored into the adapter.
 */
package com.ralralor.dca.uipack.components.list.horizontal.tips

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout5.AdjustmentType
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ExpandableFormBinding
import app.ui.ext.ContextUtils
import app.ui.ext.setFullOpacity
import app.ui.ext.setHalfOpacity
import app.ui.ext.setVisibleOrGone
import java.util.concurrent.atomic.AtomicReference

class DcaTipsList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.dcaTipsListStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaTipsList.ItemEntity, BaseEntity> {

    /**
     * Inflated with attachToParent true, so the form's views become children of this FrameLayout.
     */
    override val binding: ExpandableFormBinding =
        ExpandableFormBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts COLLAPSED and holds the last state accepted by the dcaViewState setter.
     */
    private val viewState = AtomicReference(ViewState.COLLAPSED)
    /**
     * Starts DISABLED, but init never applies it, so the header text looks as the layout defines
     * it until the first assignment.
     */
    private val actionTextState = AtomicReference(ActionTextState.DISABLED)
    private val adapter: TipsAdapter = TipsAdapter()
    /**
     * Only stores the item on the adapter and does not redraw. A row picks up the flag the next
     * time it is bound.
     */
    var selectedItem : ItemEntity? = null
        set(value) {
            field = value
            adapter.selectedItem = value
        }

    private var currency: String? = null
    /**
     * White is only the fallback used when the style supplies no background colour.
     */
    private var backgroundColor: Int = Color.WHITE

    var onItemClickListener: ((ItemEntity?) -> Unit)? = null
    var onInfoIconClickListener: (() -> Unit)? = null
    var onApplyTextClickListener: ((Double?) -> Unit)? = null
    var onRemoveTextClickListener: (() -> Unit)? = null
    val dcaAdapter: TipsAdapter
        get() {
            return adapter
        }
    val dcaItems: List<ItemEntity>
        get() {
            return adapter.items
        }

    var dcaBackgroundColor: Int
        get() {
            return backgroundColor
        }
        set(value) {
            backgroundColor = value
            this.setBackgroundColor(value)
        }

    var dcaViewState: ViewState
        get() {
            return viewState.get()
        }
        set(value) {
            // A request that arrives while the section is animating is dropped rather than queued,
            // so both the stored state and the UI stay as they were.
            if (!binding.expandableSection.dcaIsAnimating) {
                viewState.set(value)
                applyViewState(value)
            }
        }

    var dcaActionTextState: ActionTextState
        get() {
            return actionTextState.get()
        }
        set(value) {
            actionTextState.set(value)
            applyActionTextState(value)
        }

    var dcaInputText: CharSequence?
        get() {
            return binding.inputField.getDcaText()
        }
        set(value) {
            binding.inputField.setDcaText(value)
        }

    var dcaCurrency: String?
        get() {
            return currency
        }
        set(value) {
            // The currency is also shown as the input field's prefix.
            currency = value
            binding.inputField.setDcaPrefixText(currency)
        }

    init {
        // Runs first, so the style colour is applied before any listener exists.
        applyStyleAttributes(attrs, defStyleAttr)
        binding.itemList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.itemList.adapter = adapter
        binding.inputField.setDcaHint("0.00")
        // Number keyboard with a decimal point but no sign flag.
        binding.inputField.setDcaInputType(
            InputType.TYPE_CLASS_NUMBER or InputType
                .TYPE_NUMBER_FLAG_DECIMAL)
        // The listener holds this list so it can update dcaActionTextState on every edit.
        binding.inputField.setOnTextChangeListener(TextChangeListener(binding.inputField, context, this))
        // The adapter has already toggled the tapped item and cleared the others. If tapping
        // turned the selected custom item off, it first expands, then finds no selected row and
        // collapses again with the keyboard hidden.
        adapter.onItemClick = { _, item ->
            onItemClickListener?.invoke(item)
            setViewStateAndKeyboardVisibility(item)
            if (dcaItems.none { it.selected }) {
                dcaViewState = ViewState.COLLAPSED
                ContextUtils.hideKeyboard(context, binding.inputField)
            }
        }
        binding.iconImage.setOnClickListener { _ ->
            onInfoIconClickListener?.invoke()
        }
        // The header text works as the apply action: "12.5" is passed as 12.5, while empty or
        // non-numeric text is passed as null.
        binding.headerText.setOnClickListener { _ ->
            onApplyTextClickListener?.invoke(
                binding.inputField.getDcaText()
                    .toString()
                    .toDoubleOrNull()
            )
        }
        // The subtitle works as the remove action: the listener runs first, then the field is
        // emptied.
        binding.subtitleText.setOnClickListener { _ ->
            onRemoveTextClickListener?.invoke()
            binding.inputField.setDcaText("")
        }
    }

    override fun setup(items: List<ItemEntity>?, msg: BaseEntity?) {
        // A cast to a nullable type: a null msg passes, while a non-null msg that is not an
        // ItemsEvent throws ClassCastException.
        onItemsChanged(items, msg as ItemsEvent?)
    }

    fun onItemsChanged(items: List<ItemEntity>?, msg: ItemsEvent?) {
        submitItems(items)
    }

    /**
     * The apply and remove texts are mutually exclusive: true shows the header and hides the
     * subtitle.
     */
    fun setActionButtonsVisible(visible: Boolean) {
        binding.headerText.setVisibleOrGone(visible)
        binding.subtitleText.setVisibleOrGone(!visible)
    }

    fun submitItems(items: List<ItemEntity>?) {
        adapter.submitList(items)
    }

    private fun applyActionTextState(actionTextState: ActionTextState?) {
        // A null argument falls to the empty else branch and changes nothing.
        when (actionTextState) {
            ActionTextState.ENABLED -> {
                binding.headerText.setFullOpacity()
                binding.headerText.isEnabled = true
            }
            ActionTextState.DISABLED -> {
                binding.headerText.setHalfOpacity()
                binding.headerText.isEnabled = false
            }
            else -> {
            }
        }
    }

    /**
     * Public and unguarded: calling this directly skips the animation check and the stored
     * viewState, so dcaViewState can then report a different state.
     */
    fun applyViewState(state: ViewState) {
        when (state) {
            ViewState.EXPANDED -> binding.expandableSection.expand()
            ViewState.COLLAPSED -> binding.expandableSection.collapse()
        }
    }

    private fun setViewStateAndKeyboardVisibility(item: ItemEntity?) {
        // Only the CUSTOM type expands and shows the keyboard; any other type, or a null item,
        // collapses and hides it.
        if (item?.type == AdjustmentType.CUSTOM.code) {
            dcaViewState = ViewState.EXPANDED
            ContextUtils.showKeyboard(context, binding.inputField)
        } else {
            dcaViewState = ViewState.COLLAPSED
            ContextUtils.hideKeyboard(context, binding.inputField)
        }
    }

    /**
     * Member extension, usable only within DcaTipsList's scope. It sets the same state as above
     * without touching the keyboard.
     */
    fun ItemEntity?.setViewState() {
        dcaViewState = if (this?.type == AdjustmentType.CUSTOM.code) ViewState.EXPANDED else ViewState.COLLAPSED
    }

     /**
      * type and selected are mutable and are changed in place by the adapter; data-class equality
      * compares every field, including selected.
      */
     data class ItemEntity(
        val id: Int? = null,
        val name: String? = null,
        var type: String? = null,
        val value: Double? = null,
        val currency: String? = null,
        var selected : Boolean = false
    ) : BaseEntity()

    enum class ActionTextState {
        ENABLED, DISABLED
    }

    enum class ViewState {
        COLLAPSED, EXPANDED
    }

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes come from the XML, with the default style attribute as fallback and no
        // default style resource.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.dcaTipsList,
            defStyleAttr, 0
        )
        try {
            // Goes through the dcaBackgroundColor setter, so the view's background is painted as
            // well; any exception keeps the white default.
            dcaBackgroundColor = typedArray.getColor(
                StyleableIds.dcaTipsListBackgroundColor, dcaBackgroundColor
            )
        } catch (exception: Exception) {
        } finally {
            // Recycled in finally, so it is released even when reading fails.
            typedArray.recycle()
        }
    }

    companion object {
        const val SPACING = 8
    }

    /**
     * The message type that setup casts its msg argument to.
     */
    class ItemsEvent:BaseEntity()
}
