/*
 * Turns a vertical layout into a form. After the first layout pass it walks the child tree
 * depth-first, registering each DcaBaseInput in formFields by view id. The DcaButton whose id
 * equals formSubmitViewId becomes the submit control, and any AppCompatCheckBox acts as an extra
 * gate. Inputs and the checkbox report changes through validationChangeCallback, which enables the
 * submit view only when FormContract's isFormValid() holds and the checkbox flag isValid is true.
 * A submit click hands getFormValues() to onFormSubmitListener, and setup writes stored values
 * back into the registered inputs by id.
 */
package com.ralralor.dca.uipack.components.form

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.AppCompatCheckBox
import app.R
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.input.DcaBaseInput
import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import com.ralralor.dca.uipack.components.input.DcaEmailInput
import com.ralralor.dca.uipack.components.input.DcaInputValue
import forms.FormContract
import app.dca.model.BaseEntity
import input.validation.InputValidator
import input.validation.MatchingValidator
import input.validation.SameValueValidator

open class DcaDefaultForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaDefaultFormStyle
) : LinearLayoutCompat(context, attrs, defStyleAttr), FormContract<DcaDefaultForm.Entity> {

    /**
     * Assigning null is ignored, and a button whose id differs from formSubmitViewId is stored but
     * gets no click listener or enabled state.
     */
    var dcaButton: DcaButton? = null
        set(value) {
            value ?: return
            field = value.also {
                bindSubmitButton(it)
            }
        }
    var onFormSubmitListener: ((Map<Int, Any?>) -> Unit)? = null
    var onInputStartIconClickListener: ((DcaDefaultInput) -> Unit)? = null
    var onInputEndIconClickListener: ((DcaDefaultInput) -> Unit)? = null
    /**
     * Keyed by each input's view id, the same keys used by Entity.values when setup writes values
     * back.
     */
    override val formFields: MutableMap<Int, DcaBaseInput<Any?>> = mutableMapOf()
    /**
     * Filled from the formSubmitViewId attribute in readAttributes; a button is bound as the
     * submit control only when its id equals this value.
     */
    open var formSubmitViewId: Int = View.NO_ID
    private var layoutDone = false
    private var submitEnabled = false
    private var submitView: View? = null

    private val validationChangeListeners = mutableListOf<(Boolean) -> Unit>()
    /**
     * Holds the checkbox state; stays true when the form has no checkbox, so the inputs alone
     * decide.
     */
    private var isValid = true
    init {
        readAttributes(attrs, defStyleAttr)
        orientation = VERTICAL
    }

    fun addValidationChangeListener(validationChangeListener: ((Boolean) -> Unit)) {
        validationChangeListeners.add(validationChangeListener)
    }

    fun removeValidationChangeListener(validationChangeListener: ((Boolean) -> Unit)) {
        validationChangeListeners.remove(validationChangeListener)
    }

    /**
     * The Boolean argument is not read; the state is recomputed from isFormValid() and isValid.
     * For example, with all inputs valid but the checkbox unchecked the result is false, so the
     * submit view is disabled and every listener receives false.
     */
    private val validationChangeCallback: (Boolean) -> Unit = {
        submitEnabled = isFormValid() && isValid
        submitView?.isEnabled = submitEnabled
        validationChangeListeners.forEach { it(submitEnabled && isValid) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Child views are wired up once, after the first layout pass.
        if (!layoutDone) {
            layoutDone = true
            // Children added after this first pass are never scanned, so they are neither
            // validated nor included in the form.
            scanChildren(this)
        }
    }

    override fun setup(values: Entity?) {
        // Posting defers the fill; any key that still has no registered input when it runs is
        // skipped by the ?. lookup in applyValues.
        post {
            applyValues(values, this)
        }
    }

    private fun bindSubmitButton(button: DcaButton) {
        if (button.id == formSubmitViewId) {
            submitView = button
            // This first state includes the checkbox state known so far.
            submitEnabled = isFormValid() && isValid
            button.isEnabled = submitEnabled
            button.setOnClickListener(::onSubmitClick)
        }
    }

    private fun onSubmitClick(view: View) {
        onFormSubmitListener?.invoke(getFormValues())
    }

    private fun bindCheckbox(checkbox: AppCompatCheckBox) {
        // Adopts the checkbox's current state at once, so a box that starts checked does not keep
        // submit disabled.
        isValid = checkbox.isChecked
        submitEnabled = isFormValid() && isValid
        submitView?.isEnabled = submitEnabled
        checkbox.setOnCheckedChangeListener(::onCheckedChanged)
    }

    private fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        submitEnabled = isFormValid() && checked
        isValid = checked
        validationChangeCallback(checked)
    }

    private fun registerInput(input: DcaBaseInput<Any?>?) {
        if (input != null) {
            if (input is DcaDefaultInput) {
                input.addStartIconClickListener {
                    onInputStartIconClickListener?.invoke(input)
                }
                input.addEndIconClickListener {
                    onInputEndIconClickListener?.invoke(input)
                }
            }
            input.addValidityListener(validationChangeCallback)
            // An input may have to match the value of another field of the form.
            if (input.dcaMatches != View.NO_ID) {
                // Email inputs get a MatchingValidator over text, other inputs a
                // SameValueValidator; the other field is looked up in formFields, which holds only
                // inputs registered earlier in the scan.
                if (input is DcaEmailInput) {
                    input.addValidators(
                        MatchingValidator(
                            formFields[input.dcaMatches] as DcaInputValue<Any>?
                        ) as InputValidator<CharSequence>
                    )
                } else {
                    input.addValidators(
                        SameValueValidator(
                            formFields[input.dcaMatches] as DcaInputValue<Any>?
                        ) as InputValidator<Any?>
                    )
                }
            }
            // A second input with the same id replaces the earlier entry.
            formFields[input.id] = input
        }
    }

    private fun scanChildren(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            // Inputs and buttons are tested before ViewGroup, so the scan never descends into them
            // even if they are view groups.
            if (child is DcaBaseInput<*>) {
                registerInput(child as DcaBaseInput<Any?>)
            } else if (child is DcaButton) {
                bindSubmitButton(child)
            } else if (child is ViewGroup) {
                scanChildren(child)
            } else if (child is AppCompatCheckBox) {
                bindCheckbox(child)
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaDefaultForm,
            defStyleAttr,
            0
        ).apply {
            try {
                // Keeps the current value when the attribute is absent, and recycle in finally
                // releases the TypedArray even if reading throws.
                formSubmitViewId = getResourceId(R.styleable.DcaDefaultForm_formSubmitViewId, formSubmitViewId)
            } catch (ex: Exception) {
            } finally {
                recycle()
            }
        }
    }

    /**
     * Maps view ids to the values that setup writes back into the matching inputs.
     */
    data class Entity(
        val values: LinkedHashMap<Int, Any?>
    ) : BaseEntity()

    private fun applyValues(values: Entity?, form: DcaDefaultForm) {
        values ?: return
        for ((key, value) in values.values) {
            // Null values are skipped, so setup never clears a field.
            if (value != null) {
                form.formFields[key]?.setInputValue(value)
            }
        }
    }
}
