/*
 * A row of five rate buttons under a title. A tap selects one button, a second tap on the same
 * value clears it, and a tap on another value moves the selection. dcaRateSelected, selectedRate
 * and dcaRateResult together hold the selection. selectRate updates them before the click listener
 * is told, so a listener that reads dcaRateResult sees the new result. selectRating sets a rate
 * from code and calls the listener itself. The title and background come from theme attributes or
 * setup.
 */
package com.ralralor.dca.uipack.components.rateBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralralor.dca.uipack.components.button.DcaRateButton
import app.ui.binding.RateButtonsBinding
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

open class DcaSingleRateBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaSingleRateBarStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: RateButtonsBinding =
        RateButtonsBinding
            .inflate(
                LayoutInflater.from(context),
                this,
                true,
            )

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaSingleRateBar,
            defStyleAttr,
            0,
        )
        try {
            // getString returns null when the attribute is absent, which clears the title text.
            dcaTitle = attributes.getString(StyleableIds.DcaSingleRateBar_dcaTitle)
            dcaRateResult = attributes.getInt(StyleableIds.DcaSingleRateBar_dcaRateResult, dcaRateResult)
            dcaBackgroundColor = attributes.getColor(StyleableIds.DcaSingleRateBar_dcaBackgroundColor, dcaBackgroundColor)

        } catch (_: Exception) {
        } finally {
            attributes.recycle()
        }
    }

    var onRateItemClickListener: ((Int) -> Unit)? = null
    var dcaId: String? = null
    /**
     * Backed by the title view rather than a field, so reading it returns whatever text that view
     * currently holds.
     */
    var dcaTitle : CharSequence?
        get() {
            return binding.text.text
        }
        set(value) {
            binding.text.text = value
        }
    var dcaBackgroundColor: Int = -1
        set(value) {
            field = value
            setBackgroundColor(value)
        }
    /**
     * -1 means no rating. A repeat tap on the selected button resets it to -1.
     */
    var dcaRateResult: Int = -1

    private var dcaRateSelected = false

    private var selectedRate = -1

    /**
     * Runs after the property initializers above, so the -1 defaults are the fallbacks that
     * initAttributes passes to getInt and getColor.
     */
    init {
        initAttributes(attrs, defStyleAttr)

        // Each button reports its own value. Selection state is updated first, then the outside
        // listener hears the value.
        binding.rateButton1.onRateButtonClickListener = { value ->
            selectRate(binding.rateButton1, value)
            onRateItemClickListener?.invoke(value)
        }
        binding.rateButton2.onRateButtonClickListener = { value ->
            selectRate(binding.rateButton2, value)
            onRateItemClickListener?.invoke(value)
        }
        binding.rateButton3.onRateButtonClickListener = { value ->
            selectRate(binding.rateButton3, value)
            onRateItemClickListener?.invoke(value)
        }
        binding.rateButton4.onRateButtonClickListener = { value ->
            selectRate(binding.rateButton4, value)
            onRateItemClickListener?.invoke(value)
        }
        binding.rateButton5.onRateButtonClickListener = { value ->
            selectRate(binding.rateButton5, value)
            onRateItemClickListener?.invoke(value)
        }
    }

    /**
     * Example: with nothing selected, tapping 3 selects button 3 and sets selectedRate to 3.
     * Tapping 4 then clears all buttons and selects 4. Tapping 4 again clears all buttons, resets
     * selectedRate and dcaRateResult to -1, and sets dcaRateSelected to false.
     */
    private fun selectRate(button: DcaRateButton, rate: Int) {
        if (!dcaRateSelected) {
            button.dcaRateButtonIsSelected = true
            dcaRateSelected = true
            selectedRate = rate
            // The result comes from the button's dcaRateButtonValue, while selectedRate keeps the
            // value the click delivered.
            dcaRateResult = button.dcaRateButtonValue

        } else {
            // Clearing every button first keeps at most one selected after each tap.
            deselectAllButtons()
            if (selectedRate != rate) {
                button.dcaRateButtonIsSelected = true
                dcaRateResult = button.dcaRateButtonValue
                selectedRate = rate

            } else  {
                selectedRate = -1
                dcaRateSelected = false
                dcaRateResult = -1
            }

        }
    }

    private fun deselectAllButtons() {
        binding.rateButton1.dcaRateButtonIsSelected = false
        binding.rateButton2.dcaRateButtonIsSelected = false
        binding.rateButton3.dcaRateButtonIsSelected = false
        binding.rateButton4.dcaRateButtonIsSelected = false
        binding.rateButton5.dcaRateButtonIsSelected = false
    }

    /**
     * Marks one button without clearing the others and leaves dcaRateResult unchanged. A rate
     * outside 1 to 5 selects no button but is still sent to the listener and stored in
     * selectedRate.
     */
    fun selectRating(rate: Int) {
        when(rate) {
            1 -> binding.rateButton1.dcaRateButtonIsSelected = true
            2 -> binding.rateButton2.dcaRateButtonIsSelected = true
            3 -> binding.rateButton3.dcaRateButtonIsSelected = true
            4 -> binding.rateButton4.dcaRateButtonIsSelected = true
            5 -> binding.rateButton5.dcaRateButtonIsSelected = true
        }
        onRateItemClickListener?.invoke(rate)
        dcaRateSelected = true
        selectedRate = rate
    }

    /**
     * A null entity or a null title sets the title text to null.
     */
    open fun setup(entity: Entity?) {
        dcaTitle = entity?.title
    }

    data class Entity(
        val title : String? = null,
    ) : BaseEntity()

}
