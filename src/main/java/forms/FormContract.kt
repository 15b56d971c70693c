package forms

import com.ralralor.dca.uipack.components.input.DcaBaseInput

/** A form of inputs keyed by view id, filled from an entity and read back as a map. */
interface FormContract<T> {

    val formFields: MutableMap<Int, DcaBaseInput<Any?>>

    fun setup(values: T?)

    /** True when every registered input is valid. */
    fun isFormValid(): Boolean = formFields.values.all { it.isValid() }

    /** Each input's current value under its view id. */
    fun getFormValues(): Map<Int, Any?> = formFields.mapValues { it.value.getInputValue() }
}
