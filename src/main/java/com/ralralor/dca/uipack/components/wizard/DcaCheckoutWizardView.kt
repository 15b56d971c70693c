/*
 * Shows a four-step checkout progress header, inflated from a binding, and restyles every title,
 * icon and label whenever a step is shown. Each step button's click calls goToStep, which
 * dispatches to one of four show methods. Each show method first assigns currentStep, which
 * notifies onStepChangeListener, then sets which buttons are clickable and rewrites all twelve
 * views. Titles of steps before the current one are hidden and the current title gets the selected
 * size and color. Icons before it show the completed drawable, the current icon is tinted with the
 * accent, and only the current label is accent-colored.
 */
package com.ralralor.dca.uipack.components.wizard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.checkout5.WizardStep
import app.checkout5.WizardStep.FIRST_STEP
import app.checkout5.WizardStep.SECOND_STEP
import app.checkout5.WizardStep.THIRD_STEP
import app.checkout5.WizardStep.FOURTH_STEP
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.ui.binding.DcaCheckoutWizardBinding
import app.ui.ext.setGone
import app.ui.ext.setVisible

class DcaCheckoutWizardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToParent true, so the layout's views become children of
     * this ConstraintLayout itself.
     */
    private val binding: DcaCheckoutWizardBinding =
        DcaCheckoutWizardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * All four colors are resolved once at construction and reused by every show method.
     */
    private val selectedTextColor: Int = ContextCompat.getColor(context, ColorIds.selectedStepText)
    private val textColor: Int = ContextCompat.getColor(context, ColorIds.stepText)
    private val accentColor: Int = ContextCompat.getColor(context, ColorIds.stepAccent)
    private val dimColor: Int = ContextCompat.getColor(context, ColorIds.stepDimmed)
    /**
     * The field starts at FIRST_STEP without a call to showFirstStep, so the views keep the
     * inflated layout's look until a show method runs.
     */
    private var stepState: WizardStep = FIRST_STEP

    /**
     * Setting a listener makes each button clickable, so every button responds until a show method
     * calls setImageClicks.
     */
    init {
        binding.firstStepButton.setOnClickListener { goToStep(FIRST_STEP) }
        binding.secondStepButton.setOnClickListener { goToStep(SECOND_STEP) }
        binding.thirdStepButton.setOnClickListener { goToStep(THIRD_STEP) }
        binding.fourthStepButton.setOnClickListener { goToStep(FOURTH_STEP) }
    }

    /**
     * This writes stepState without notifying onStepChangeListener and without restyling any view;
     * currentStep is the variant that notifies.
     */
    var _currentStep: WizardStep
        get() = stepState
        set(value) {
            stepState = value
        }

    /**
     * The setter only stores the step and passes the enum constant's name to the listener. It does
     * not restyle, so assigning it directly leaves the views unchanged.
     */
    var currentStep: WizardStep
        get() = stepState
        set(value) {
            stepState = value
            onStepChangeListener?.invoke(value.name)
        }

    /**
     * It is null by default, and then step changes go unreported. It is invoked on every
     * currentStep assignment, even when the step does not change.
     */
    var onStepChangeListener: ((name: String) -> Unit)? = null


    /**
     * A button stays clickable only when the given step's ordinal is greater than its own step's
     * ordinal. The given step's own button and any with a higher ordinal are made unclickable.
     */
    private fun setImageClicks(step: WizardStep) {
        binding.firstStepButton.isClickable = step.ordinal > FIRST_STEP.ordinal
        binding.secondStepButton.isClickable = step.ordinal > SECOND_STEP.ordinal
        binding.thirdStepButton.isClickable = step.ordinal > THIRD_STEP.ordinal
        binding.fourthStepButton.isClickable = step.ordinal > FOURTH_STEP.ordinal
    }

    /**
     * Button clicks use this as their entry point; each branch calls a show method that stores the
     * step, notifies the listener and restyles.
     */
    fun goToStep(step: WizardStep) {
        when (step) {
            FIRST_STEP -> showFirstStep()
            SECOND_STEP -> showSecondStep()
            THIRD_STEP -> showThirdStep()
            FOURTH_STEP -> showFourthStep()
        }
    }

    /**
     * Every title is visible and only the first uses the selected size and color. The first icon
     * shows the tinted current drawable, and the others show the pending drawable with their tint
     * cleared.
     */
    fun showFirstStep() {
        // Assigning currentStep fires onStepChangeListener here, before any view below is
        // restyled, so a listener that reads the views still sees the previous step's styling.
        currentStep = FIRST_STEP
        setImageClicks(FIRST_STEP)

        with(binding.firstStepTitle) {
            // getDimension returns pixels, which is why COMPLEX_UNIT_PX is used: the size is not
            // scaled a second time.
            val currentSize = resources.getDimension(DimenIds.selectedStepTextSize)
            setTextColor(selectedTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }
        with(binding.secondStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }
        with(binding.thirdStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }
        with(binding.fourthStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }

        with(binding.firstStepIcon) {
            setImageResource(DrawableIds.currentStep)
            setColorFilter(accentColor)
        }
        with(binding.secondStepIcon) {
            setImageResource(DrawableIds.pendingStep)
            // clearColorFilter removes an accent tint that an earlier show method may have set,
            // because the same icon views are reused across steps.
            clearColorFilter()
        }
        with(binding.thirdStepIcon) {
            setImageResource(DrawableIds.pendingStep)
            clearColorFilter()
        }
        with(binding.fourthStepIcon) {
            setImageResource(DrawableIds.pendingStep)
            clearColorFilter()
        }

        // Only the current step's label takes the accent color; all others are dimmed.
        with(binding.firstStepLabel) {
            setTextColor(accentColor)
        }
        with(binding.secondStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.thirdStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.fourthStepLabel) {
            setTextColor(dimColor)
        }
    }

    /**
     * The first title is hidden and the second is styled as selected. The first icon is marked
     * completed and the second as current, while the third and fourth keep normal titles and
     * pending icons.
     */
    fun showSecondStep() {

        currentStep = SECOND_STEP
        setImageClicks(SECOND_STEP)

        with(binding.firstStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            // The title is hidden with setGone, but its size and color are still reset, so it
            // looks normal when showFirstStep makes it visible again.
            setGone()
        }
        with(binding.secondStepTitle) {
            val currentSize = resources.getDimension(DimenIds.selectedStepTextSize)
            setTextColor(selectedTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }
        with(binding.thirdStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }
        with(binding.fourthStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }

        with(binding.firstStepIcon) {
            setImageResource(DrawableIds.completedStep)
            clearColorFilter()
        }
        with(binding.secondStepIcon) {
            setImageResource(DrawableIds.currentStep)
            setColorFilter(accentColor)
        }
        with(binding.thirdStepIcon) {
            setImageResource(DrawableIds.pendingStep)
            clearColorFilter()
        }
        with(binding.fourthStepIcon) {
            setImageResource(DrawableIds.pendingStep)
            clearColorFilter()
        }

        with(binding.firstStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.secondStepLabel) {
            setTextColor(accentColor)
        }
        with(binding.thirdStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.fourthStepLabel) {
            setTextColor(dimColor)
        }
    }

    /**
     * The first two titles are hidden and the third is selected. The first two icons are marked
     * completed and the third as current, leaving the fourth pending.
     */
    fun showThirdStep() {
        currentStep = THIRD_STEP

        setImageClicks(THIRD_STEP)
        with(binding.firstStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setGone()
        }
        with(binding.secondStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(selectedTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setGone()
        }
        with(binding.thirdStepTitle) {
            val currentSize = resources.getDimension(DimenIds.selectedStepTextSize)
            setTextColor(selectedTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }
        with(binding.fourthStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }

        with(binding.firstStepIcon) {
            setImageResource(DrawableIds.completedStep)
            clearColorFilter()
        }
        with(binding.secondStepIcon) {
            setImageResource(DrawableIds.completedStep)
            clearColorFilter()
        }
        with(binding.thirdStepIcon) {
            setImageResource(DrawableIds.currentStep)
            setColorFilter(accentColor)
        }
        with(binding.fourthStepIcon) {
            setImageResource(DrawableIds.pendingStep)
            clearColorFilter()
        }

        with(binding.firstStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.secondStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.thirdStepLabel) {
            setTextColor(accentColor)
        }
        with(binding.fourthStepLabel) {
            setTextColor(dimColor)
        }
    }

    /**
     * Every title but the fourth is hidden. The first three icons are marked completed and the
     * fourth is tinted as current. After setImageClicks(FOURTH_STEP), the fourth button itself is
     * not clickable.
     */
    fun showFourthStep() {
        currentStep = FOURTH_STEP

        setImageClicks(FOURTH_STEP)
        with(binding.firstStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setGone()
        }
        with(binding.secondStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setGone()
        }
        with(binding.thirdStepTitle) {
            val currentSize = resources.getDimension(DimenIds.stepTextSize)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setGone()
        }
        with(binding.fourthStepTitle) {
            val currentSize = resources.getDimension(DimenIds.selectedStepTextSize)
            setTextColor(selectedTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            setVisible()
        }

        with(binding.firstStepIcon) {
            setImageResource(DrawableIds.completedStep)
            clearColorFilter()
        }
        with(binding.secondStepIcon) {
            setImageResource(DrawableIds.completedStep)
            clearColorFilter()
        }
        with(binding.thirdStepIcon) {
            setImageResource(DrawableIds.completedStep)
            clearColorFilter()
        }
        // The last step uses the same current drawable and accent tint as any other current step;
        // there is no separate finished state.
        with(binding.fourthStepIcon) {
            setImageResource(DrawableIds.currentStep)
            setColorFilter(accentColor)
        }

        with(binding.firstStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.secondStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.thirdStepLabel) {
            setTextColor(dimColor)
        }
        with(binding.fourthStepLabel) {
            setTextColor(accentColor)
        }
    }
}
