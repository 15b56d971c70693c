/*
 * A basket summary row showing the item count, formatted total price, an action label and an
 * optional loyalty points row. Styling properties either proxy a child view or store a value and
 * push it in their setter, and theme attributes go through those setters at construction. Content
 * arrives through setup(entity), which assigns the currency before the total because the price
 * setter formats with whatever currency is stored at that moment. A tap on the card view invokes
 * onActionTextClickListener.
 */
package com.ralralor.dca.uipack.components.basket

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralralor.dca.uipack.components.loyalty.DcaLoyaltyPointsRow
import app.ui.binding.LoyaltyCardBinding2
import app.ui.ext.ContextUtils
import app.ui.ext.PriceFormatter
import app.ui.ext.getStringResource
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.R

open class DcaBasketIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaBasketIndicatorStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = LoyaltyCardBinding2.inflate(LayoutInflater.from(context), this, true)
    var onActionTextClickListener: (() -> Unit)? = null

    /**
     * Start background paints dividerBottom and end background paints dividerTop; neither default
     * is shown until applyStyledAttributes calls the setter.
     */
    var dcaViewStartBackground: Int = ContextUtils.getColor(context, R.color.black_10)
            set(value) {
                field = value
                binding.dividerBottom.setBackgroundColor(dcaViewStartBackground)
            }
    var dcaViewEndBackground: Int = ContextUtils.getDefaultColor(context)
        set(value) {
            field = value
            binding.dividerTop.setBackgroundColor(dcaViewEndBackground)
        }
    var dcaQuantity: Int = 0
        set(value) {
            field = value
            // The count is passed as a string format argument, e.g. 3 becomes "3" in
            // grocery_basket_items_label.
            binding.labelText.text = context.getString(R.string.grocery_basket_items_label, dcaQuantity.toString())
        }
    /**
     * Only the dcaTotalPrice setter reads it, so changing it alone does not refresh the displayed
     * price.
     */
    private var dcaCurrency: String? = null
    var dcaTotalPrice: Double? = null
        set(value) {
            field = value

            binding.valueText.text = PriceFormatter.format(dcaTotalPrice, dcaCurrency).toString()
        }
    var dcaActionLabelText: CharSequence?
        get() = binding.pointsText.text
        set(value) {
            binding.pointsText.text = value
        }
    var dcaActionLabelTextColor: Int
        get() = binding.pointsText.currentTextColor
        set(value) {
            binding.pointsText.dcaTextColor = value
        }
    var dcaQuantityTextColor: Int
        get() = binding.labelText.currentTextColor
        set(value) {
            binding.labelText.dcaTextColor = value
        }
    /**
     * Getter returns pixels (TextView.textSize) and the setter applies pixels, matching
     * getDimension; 42f sets 42px, not 42sp.
     */
    var dcaQuantityTextSize: Float
        get() = binding.labelText.textSize
        set(value) {
            binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }
    var dcaTotalPriceTextColor: Int
        get() = binding.valueText.currentTextColor
        set(value) {
            binding.valueText.dcaTextColor = value
        }
    var dcaTotalPriceTextSize: Float
        get() = binding.valueText.textSize
        set(value) {
            binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    init {
        applyStyledAttributes(attrs, defStyleAttr)
        binding.cardView.setOnClickListener{ onActionTextClickListener?.invoke() }
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Each fallback is the property's current value, so a missing attribute rewrites that
        // value; an exception skips later assignments but keeps earlier ones.
        context.theme.obtainStyledAttributes(attrs, R.styleable.DcaBasketIndicator, defStyleAttr, 0).apply {
            try {
                dcaViewStartBackground = getColor(R.styleable.DcaBasketIndicator_dcaViewStartBackground, dcaViewStartBackground)
                dcaViewEndBackground = getColor(R.styleable.DcaBasketIndicator_dcaViewEndBackground, dcaViewEndBackground)
                dcaQuantityTextColor = getColor(R.styleable.DcaBasketIndicator_dcaQuantityTextColor, dcaQuantityTextColor)
                dcaTotalPriceTextColor = getColor(R.styleable.DcaBasketIndicator_dcaTotalPriceTextColor, dcaTotalPriceTextColor)
                dcaActionLabelTextColor = getColor(R.styleable.DcaBasketIndicator_dcaActionLabelTextColor, dcaActionLabelTextColor)
                dcaActionLabelText = getStringResource(R.styleable.DcaBasketIndicator_dcaActionLabelText, context)
                dcaQuantityTextSize = getDimension(R.styleable.DcaBasketIndicator_dcaQuantityTextSize, dcaQuantityTextSize)
                dcaTotalPriceTextSize = getDimension(R.styleable.DcaBasketIndicator_dcaTotalPriceTextSize, dcaTotalPriceTextSize)
            } catch (_: Exception) {
            } finally {
                recycle()
            }
        }
    }

    private fun setupLoyaltyPoints(loyaltyPoints: String?) {
        val pointsRow = binding.pointsRow
        // Null and empty strings are treated alike: the row is gone and its setup is skipped, so
        // it keeps whatever it held before.
        val hasLoyaltyPoints = !loyaltyPoints.isNullOrEmpty()
        pointsRow.setVisibleOrGone(hasLoyaltyPoints)
        if (hasLoyaltyPoints) {
            pointsRow.setup(DcaLoyaltyPointsRow.Entity(loyaltyPoints))
        }
    }

    open fun setup(entity: Entity?) {
        // A null entity changes nothing; inside run the dca properties and setupLoyaltyPoints
        // resolve to this view, while quantity and the rest come from the entity.
        entity?.run {
            dcaQuantity = quantity
            // Must precede dcaTotalPrice: currency "EUR" then total 12.5 formats 12.5 with EUR,
            // while the reverse order would format with the previous currency.
            dcaCurrency = currency
            dcaTotalPrice = totalValue
            setupLoyaltyPoints(loyaltyPoints)
        }
    }

    data class Entity(
        val quantity: Int = 0,
        val totalValue: Double? = 0.0,
        val currency: String? = null,
        val loyaltyPoints: String? = null
    ) : BaseEntity()
}
