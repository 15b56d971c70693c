/*
 * Each field type carries its string value; for example, RadioButton holds radio.
 */
package com.ralralor.dca.sdk.model.product.dynamic

enum class FieldType constructor(val value: String) {
    DropDown("drop_down"),
    Checkbox("checkbox"),
    RadioButton("radio"),
    MultiSelect("multiple")
}
