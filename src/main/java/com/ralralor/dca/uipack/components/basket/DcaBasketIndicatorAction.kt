package com.ralralor.dca.uipack.components.basket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ralralor.dca.uipack.components.loyalty.DcaLoyaltyPointsRow
import app.ui.binding.LoyaltyCardBinding
import app.ui.ext.formatEarnings as calculateLoyaltyPoints
import app.ui.ext.getPrimaryColor as defaultColor
import app.ui.ext.formatPrice
import app.ui.ext.getStringResource
import app.ui.ext2.isVisible
import app.ui.ext.getColorOrDefault as resolveColor
import app.ui.ext.setGone
import app.ui.ext.setStrikeThrough
import app.ui.ext.setVisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.orZero as valueOrZero
import java.util.concurrent.atomic.AtomicReference
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StringIds
import app.res.StyleableIds

open class DcaBasketIndicatorAction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.basketIndicatorActionStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached here, before the init block, because every setter that readAttributes
     * calls writes into this binding.
     */
    val binding = LoyaltyCardBinding.inflate(LayoutInflater.from(context), this, true)

    enum class DcaState {
        ENABLED, DISABLED
    }

    var dcaButtonTextState: ButtonTextState
        get() = buttonTextState.get()
        set(value) {
            // Stored before the text update, so readers of dcaButtonTextState already see the new
            // state.
            buttonTextState.set(value)
            updateActionText(value)
        }

    var dcaState: DcaState
        get() = state.get()
        set(value) {
            // ENABLED resets colors through updateViews to theme values, not to the dca color
            // properties. DISABLED paints the views with disabledColor.
            state.set(value)
            applyState(value)
        }

    /**
     * The setter recalculates dcaTotalValue from the current dcaQuantity. For example, 2.5 × 3
     * gives 7.5.
     */
    var dcaPrice: Double? = 0.00
        set(value) {
            field = value
            updateTotalValue()
        }

    var dcaOldPrice: Double? = 0.00
        set(value) {
            field = value
            updateOldValue()
        }

    var dcaCurrency: String? = null
        set(value) {
            field = value
            // The old value shows only when dcaPrice is below dcaOldValue (each read through
            // valueOrZero) and dcaIsDiscount is exactly true. A null dcaIsDiscount hides it.
            binding.labelText.setVisibleOrGone(dcaPrice.valueOrZero() < dcaOldValue.valueOrZero() && dcaIsDiscount == true)
            // Both amounts are reformatted because the currency is part of their text.
            binding.noteText.text = dcaTotalValue.formatPrice(dcaCurrency)
            binding.labelText.text = dcaOldValue.formatPrice(dcaCurrency)
        }

    /**
     * This has no setter, so a change only takes effect on the next currency set or updateViews
     * run.
     */
    var dcaIsDiscount: Boolean? = null

    var dcaLoyaltyPointsEarnRate: Double = 1.0

    var dcaIsLoyaltyPointsAvailable: Boolean = false

    var dcaContentTextPreOrder: String? = null
        set(value) {
            field = value
            // A null value leaves the previous pre-order text in place.
            value?.let { binding.footerText.text = value }
        }

    /**
     * Allows set action button text, you can set a specific text that
     * will be used when the user is in state ADD
     */
    var dcaActionTextAdd: CharSequence? = null

    /**
     * Allows set action button text, you can set a specific text that
     * will be used when the user is in state UPDATE
     */
    var dcaActionTextUpdate: CharSequence? = null

    /**
     * Allows set action button text, you can set a specific text that
     * will be used when the user is in state PREORDER
     */
    var dcaActionTextPreOrder: CharSequence? = null

    /**
     * Allows set action button text, you can set a specific text that
     * will be used when the user is in state SWAP
     */
    var dcaActionTextSwap: CharSequence? = null

    /**
     * Allows set a different text color for the action button
     */
    var dcaActionButtonTextColor: Int = context.resolveColor(StringIds.actionButtonTextColor)
        set(value) {
            field = value
            binding.actionText.setTextColor(value)
        }

    /**
     * Allows set a new action button text size
     */
    var dcaActionButtonTextSize: Float
        get() = binding.actionText.textSize
        set(value) {
            binding.actionText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                value
            )
        }

    /**
     * Allows set a different background color for the basket indicator action
     */
    var dcaBackgroundColor: Int = context.defaultColor()
        set(value) {
            field = value
            binding.footerLayout.setBackgroundColor(value)
        }

    /**
     * Allows set a different background total value color
     */
    var dcaBackgroundTotalColor: Int = context.defaultColor()
        set(value) {
            field = value
            binding.bottomCard.setCardBackgroundColor(value)
        }

    /**
     * Allows set a quantity
     */
    var dcaQuantity: Int = 1
        @SuppressLint("StringFormatMatches")
        set(quantity) {
            field = quantity
            // A quantity of zero or less keeps the previous totals. The quantity text and loyalty
            // points still update.
            if(dcaQuantity > 0){
                updateTotalValue()
                updateOldValue()
            }
            binding.valueText.text = quantity.toString()
            updateLoyaltyPoints()
        }

    /**
     * Allows set a different quantity text color
     */
    var dcaQuantityTextColor: Int = context.defaultColor()
        set(value) {
            field = value
            binding.valueText.setTextColor(value)
        }

    /**
     * Allows set a new quantity text size
     */
    var dcaQuantityTextSize: Float
        get() = binding.valueText.textSize
        set(value) {
            binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Allows set a different old value text color
     */
    var dcaOldValueTextColor: Int
        get() = binding.labelText.currentTextColor
        set(value) {
            binding.labelText.setTextColor(value)
        }

    /**
     * Allows set a total value text color
     */
    var dcaTotalValueTextColor: Int
        get() = binding.noteText.currentTextColor
        set(value) {
            binding.noteText.setTextColor(value)
        }

    /**
     * Allows set a new old value text size
     */
    var dcaOldValueTextSize: Float
        get() = binding.labelText.textSize
        set(value) {
            binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Allows set a new total value text size
     */
    var dcaTotalValueTextSize: Float
        get() = binding.noteText.textSize
        set(value) {
            binding.noteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Allows set a new increase image view tint color.
     * The tint is not stored; the getter returns the background color.
     */
    var dcaImageViewIncreaseTintColor: Int
        get() = dcaBackgroundColor
        set(value) {
            binding.badgeImage.setTintColor(value)
        }

    /**
     * Allows set a new decrease image view tint color.
     * The tint is not stored; the getter returns the initial tint color.
     */
    var dcaImageViewDecreaseTintColor: Int
        get() = imageViewDecreaseTintColor
        set(value) {
            binding.iconImage.setTintColor(value)
        }


    /**
     * Allows set the icon of the increase quantity button
     */
    var dcaQuantityIncreaseIcon: Drawable? = null
        set(value) {
            field = value
            binding.badgeImage.setImageDrawable(value)
        }

    /**
     * Allows set the icon of the decrease quantity button
     */
    var dcaQuantityDecreaseIcon: Drawable? = null
        set(value) {
            field = value
            binding.iconImage.setImageDrawable(value)
        }

    var dcaOldValue: Double? = 0.00
        set(value) {
            field = value
            binding.labelText.text = value.formatPrice(dcaCurrency)
        }

    var dcaTotalValue: Double? = 0.00
        set(value) {
            field = value
            binding.noteText.text = value.formatPrice(dcaCurrency)
        }

    /**
     * The action event to be called when the quantity is changed by the increase or decrease buttons
     */
    var onQuantityChangeListener: ((amount: Int) -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * The action event to be called when the action button is clicked
     */
    var onActionButtonClickListener: ((buttonState: ButtonTextState) -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * The action event to be called when the loyalty points are updated
     */
    var onLoyaltyPointsChangeListener: ((loyaltyPoints: String) -> Unit)? = null
        set(value) {
            field = value
        }

    private var state: AtomicReference<DcaState> = AtomicReference(DcaState.ENABLED)
    private var buttonTextState: AtomicReference<ButtonTextState> = AtomicReference(ButtonTextState.ADD)

    // Colors
    private var disabledColor: Int = context.resolveColor(StringIds.disabledColor)

    /**
     * This is only used by the dcaImageViewDecreaseTintColor getter. The setter never updates it.
     */
    private var imageViewDecreaseTintColor: Int = context.resolveColor(Color.BLACK)

    enum class ButtonTextState {
        ADD, UPDATE, PREORDER, SWAP
    }

    init {
        // Attributes are read before updateViews, so the old value and card styling use the
        // attribute values. Click listeners are attached last.
        readAttributes(attrs, defStyleAttr)
        updateActionText(dcaButtonTextState)
        updateViews()
        binding.iconImage.setOnClickListener(::onDecreaseClick)
        binding.badgeImage.setOnClickListener(::onIncreaseClick)
        binding.contentLayout.setOnClickListener(::onButtonTextStateClick)
        binding.actionText.setOnClickListener(::onActionButtonClick)
    }

    private fun updateActionText(value: ButtonTextState) {
        when (value) {
            ButtonTextState.ADD -> binding.actionText.setText(dcaActionTextAdd)
            ButtonTextState.UPDATE -> binding.actionText.setText(dcaActionTextUpdate)
            // Only PREORDER shows preOrderContentText. No other state hides it again, so it stays
            // visible after leaving PREORDER.
            ButtonTextState.PREORDER -> {
                binding.actionText.setText(dcaActionTextPreOrder)
                binding.footerText.setVisible()
            }
            ButtonTextState.SWAP -> {
                binding.actionText.setText(dcaActionTextSwap)
            }
        }
    }

    /**
     * contentLayout is not disabled here, so its click still reaches onActionButtonClickListener
     * in DISABLED state.
     */
    private fun setButtonClickable(isEnable: Boolean) {
        binding.actionText.isEnabled = isEnable
        binding.badgeImage.isEnabled = isEnable
        binding.iconImage.isEnabled = isEnable
    }

    private fun applyState(value: DcaState) {
        when (value) {
            DcaState.ENABLED -> {
                updateViews()
                setButtonClickable(true)
            }
            DcaState.DISABLED -> {
                binding.bottomCard.setCardBackgroundColor(disabledColor)
                binding.valueText.dcaTextColor = disabledColor
                binding.footerLayout.setBackgroundColor(disabledColor)
                binding.iconImage.setTintColor(disabledColor)
                binding.badgeImage.setTintColor(disabledColor)
                setButtonClickable(false)
            }
        }
    }

    private fun updateTotalValue() {
        // A null dcaPrice gives a null total.
        this.dcaTotalValue = this.dcaPrice?.times(dcaQuantity)
        updateLoyaltyPoints()
    }

    private fun updateOldValue() {
        // This overwrites dcaOldValue with dcaOldPrice × dcaQuantity. For example, 4.0 × 2 gives
        // 8.0.
        this.dcaOldValue = this.dcaOldPrice?.times(dcaQuantity)
        updateLoyaltyPoints()
    }

    private fun updateViews() {
        // Color
        binding.valueText.dcaTextColor = context.defaultColor()
        binding.badgeImage.setTintColor(context.resolveColor(StringIds.highlightColor))

        // Visibility
        if (dcaOldValue.formatPrice(dcaCurrency).isNullOrBlank().not()) {
            with(binding.labelText) {
                text = dcaOldValue.formatPrice(dcaCurrency)
                setStrikeThrough()
                setVisible()
            }
        }
        if (binding.labelText.isVisible) {
            binding.labelText.setVisibleOrGone(this@DcaBasketIndicatorAction.dcaPrice.valueOrZero() < this@DcaBasketIndicatorAction.dcaOldValue.valueOrZero() && this@DcaBasketIndicatorAction.dcaIsDiscount == true)
            with(binding.bottomCard) {
                // 12dp when the old value is visible and 6dp otherwise. At a density of 2.0 that
                // is 24px and 12px.
                radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        context.resources.displayMetrics
                    )
                setCardBackgroundColor(context.resolveColor(StringIds.highlightColor))
                binding.footerLayout.setBackgroundColor(context.resolveColor(StringIds.surfaceColor))
            }
        } else {
            binding.labelText.setGone()
            with(binding.bottomCard) {
                radius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        context.resources.displayMetrics
                    )
                setCardBackgroundColor(context.resolveColor(StringIds.surfaceColor))
                binding.footerLayout.setBackgroundColor(context.resolveColor(StringIds.surfaceColor))
            }
        }
    }

    private fun decrementQuantity() {
        // The buttons never take the quantity below 1. The listener fires only when the quantity
        // actually changes.
        if (dcaQuantity > 1) {
            dcaQuantity = dcaQuantity - 1
            onQuantityChangeListener?.invoke(dcaQuantity)
        }
    }

    private fun incrementQuantity() {
        dcaQuantity = dcaQuantity + 1
        onQuantityChangeListener?.invoke(dcaQuantity)
    }

    // Event handlers
    private fun onDecreaseClick(view: View) {
        decrementQuantity()
    }

    private fun onIncreaseClick(view: View) {
        incrementQuantity()
    }

    private fun onButtonTextStateClick(view: View) {
        // A tap on contentLayout and a tap on actionText both report the same ButtonTextState to
        // the same listener.
        onActionButtonClickListener?.invoke(dcaButtonTextState)
    }

    private fun onActionButtonClick(view: View) {
        onActionButtonClickListener?.invoke(dcaButtonTextState)
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme
            .obtainStyledAttributes(attrs, StyleableIds.styleableList, defStyleAttr, 0).run {
                // If a read throws, the remaining attributes keep their defaults. The exception is
                // not rethrown.
                try {
                    // CONTENT
                    dcaActionTextAdd = getStringResource(StyleableIds.actionTextAdd, context)
                    dcaActionTextUpdate = getStringResource(StyleableIds.actionTextUpdate, context)
                    dcaActionTextPreOrder = getStringResource(StyleableIds.actionTextPreOrder, context)

                    // ICONS
                    dcaQuantityIncreaseIcon = getDrawable(StyleableIds.quantityIncreaseIcon)
                    dcaQuantityDecreaseIcon = getDrawable(StyleableIds.quantityDecreaseIcon)

                    // DIMENSIONS
                    dcaQuantityTextSize = getDimension(StyleableIds.quantityTextSize, dcaQuantityTextSize)
                    dcaOldValueTextSize = getDimension(StyleableIds.oldValueTextSize, dcaOldValueTextSize)
                    dcaTotalValueTextSize =
                        getDimension(StyleableIds.totalValueTextSize, dcaTotalValueTextSize)
                    dcaActionButtonTextSize =
                        getDimension(StyleableIds.actionButtonTextSize, dcaActionButtonTextSize)

                    // COLORS
                    dcaQuantityTextColor = getColor(StyleableIds.quantityTextColor, dcaQuantityTextColor)
                    dcaOldValueTextColor = getColor(StyleableIds.oldValueTextColor, dcaOldValueTextColor)
                    dcaTotalValueTextColor =
                        getColor(StyleableIds.totalValueTextColor, dcaTotalValueTextColor)
                    dcaBackgroundColor = getColor(StyleableIds.backgroundColor, dcaBackgroundColor)
                    dcaBackgroundTotalColor =
                        getColor(StyleableIds.backgroundTotalColor, dcaBackgroundTotalColor)

                    // VALUES
                    dcaQuantity = getInt(StyleableIds.quantity, dcaQuantity)

                    // LABELS
                    dcaActionButtonTextColor =
                        getColor(StyleableIds.actionButtonTextColor, dcaActionButtonTextColor)

                } catch (e: Exception) {
                    // Errors while reading attributes are ignored
                } finally {
                    recycle() // Always recycle the typed array
                }
            }
    }

    private fun updateLoyaltyPoints() {
        // The row and the listener require both a non-empty result and
        // dcaIsLoyaltyPointsAvailable. This runs after every price, old price or quantity change,
        // so the listener can fire several times during one setup call.
        val points = maxOf(dcaOldValue.valueOrZero(), dcaTotalValue.valueOrZero()).calculateLoyaltyPoints(dcaLoyaltyPointsEarnRate)
        binding.pointsRow.setVisibleOrGone(points.isNotEmpty() && dcaIsLoyaltyPointsAvailable)
        if (points.isNotEmpty() && dcaIsLoyaltyPointsAvailable) {
            binding.pointsRow.setup(DcaLoyaltyPointsRow.Entity(points))
            onLoyaltyPointsChangeListener?.invoke(points)
        }
    }

    /**
     * A null entity leaves every property unchanged. The order of assignments matters because each
     * setter recalculates from the values already set.
     */
    open fun setup(entity: Entity?) {
    entity?.let {
        dcaPrice = it.price ?: 0.00
        dcaIsDiscount = entity.isDiscount
        // A null quantity becomes 0. The quantity setter then skips recalculating the totals, so
        // they keep their previous values.
        dcaQuantity = it.quantity ?: 0
        dcaOldValue = entity.oldValue
        dcaCurrency = entity.currency
        dcaContentTextPreOrder = entity.preOrderStartTime
        // This recomputes dcaOldValue as entity.oldValue × dcaQuantity, replacing the value
        // assigned three lines above. A null oldValue gives null.
        dcaOldPrice = entity.oldValue
        dcaIsDiscount = entity.isDiscount
        // The loyalty flag and rate are set after the price and quantity setters have already run,
        // so the final updateLoyaltyPoints call is the one that uses them.
        dcaIsLoyaltyPointsAvailable = entity.isLoyaltyPointsAvailable
        dcaLoyaltyPointsEarnRate = entity.loyaltyPointsEarnRate
        updateLoyaltyPoints()
    }
}

    /**
     * setup reads neither totalLabel nor totalValue. dcaTotalValue is always derived from price
     * and quantity.
     */
    data class Entity(
        val price: Double? = null, // Price per item
        val quantity: Int? = null, // Number of items
        val totalLabel: String? = null,
        val totalValue: Double? = null,
        val currency: String? = null,   // Currency of the product
        val preOrderStartTime: String? = null,
        val oldValue: Double? = null,
        val isDiscount: Boolean? = null,
        val isLoyaltyPointsAvailable: Boolean, // Flag indicating whether loyalty points are available
        val loyaltyPointsEarnRate: Double, // Rate at which loyalty points are earned
    ) : BaseEntity()

    companion object

}
