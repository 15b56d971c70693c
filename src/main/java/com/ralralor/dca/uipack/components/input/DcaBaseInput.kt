/*
 * Base for input views that hold a typed value and validate it. Subclasses supply getInputValue,
 * setInputValue and isEmpty. validate runs the registered validators in order and sets the valid
 * flag. Every change of that flag, whether through validate, markValid or markInvalid, is pushed
 * to the validity listeners. validateIfShown, which runs on focus loss, only reports failing
 * validators through onValidationError.
 */
package com.ralralor.dca.uipack.components.input

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StringRes
import input.validation.InputValidator

abstract class DcaBaseInput<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr), DcaInputValue<T> {

    /**
     * Starts false, so isValid returns false until validate or markValid has run.
     */
    private var valid = false

    open var dcaIgnored = false

    private val validators = ArrayList<InputValidator<T>>()
    private val validityListeners = ArrayList<(Boolean) -> Unit>()
    private val valueListeners = ArrayList<(T?) -> Unit>()

    open var dcaRequired: Boolean = true
    open var dcaMatches: Int = -1

    protected open fun onInputChanged() {

    }

    protected open fun onFocusIn() {

    }

    /**
     * Leaving the field shows the errors of its current value.
     */
    protected open fun onFocusOut() {
        validateIfShown()
    }

    open fun addValidityListener(listener: (Boolean) -> Unit) {
        validityListeners.add(listener)
        // Validation runs at once, so the new listener and all earlier ones receive the current
        // state.
        validate()
    }

    /**
     * Order matters, because validate stops at the first validator that fails.
     */
    fun addValidators(vararg inputValidator: InputValidator<T>) {
        validators.addAll(inputValidator)
    }

    protected open fun validateIfShown() {
        if (!isShown) {
            return
        }

        // An optional empty field counts as valid. A required empty field is neither validated nor
        // reported here.
        if (dcaRequired.not() && isEmpty()) {
            markValid()
            return
        }

        if (!isEmpty()) {
            // Every failing validator reports its message, whereas validate stops at the first
            // failure. The valid flag is left unchanged.
            validators.forEach { inputValidator ->
                if (!inputValidator.validate(getInputValue())) {
                    onValidationError(inputValidator.messageId)
                }
            }
        }
    }

    open fun validate(): Boolean {
        if (dcaRequired.not() && isEmpty()) {
            markValid()
            notifyValidityListeners()
            return valid
        }

        var retValue = true

        // For example, with validators A, B and C where B fails, valid becomes false and C never
        // runs. With no validators at all, the field is marked valid.
        validators.forEach { inputValidator ->
            retValue = retValue && inputValidator.validate(getInputValue())

            if (!retValue) {
                valid = false
                notifyValidityListeners()
                return valid
            }
        }

        markValid()

        return valid
    }

    open fun markValid() {
        valid = true
        notifyValidityListeners()
    }

    open fun markInvalid() {
        valid = false
        notifyValidityListeners()
    }

    internal fun notifyValueListeners() {
        valueListeners.forEach { valueListener ->
            valueListener.invoke(getInputValue())
        }
    }

    private fun notifyValidityListeners() {
        validityListeners.forEach { validityListener ->
            validityListener.invoke(valid)
        }
    }

    open fun onValidationError(@StringRes errorText: Int) {

    }

    open fun isValid(): Boolean {
        return valid
    }

    abstract override fun getInputValue(): T?

    abstract fun setInputValue(value: T?)

}
