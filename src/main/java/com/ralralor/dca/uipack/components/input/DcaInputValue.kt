/*
 * Lets callers read an input's typed value and check whether it is empty.
 */
package com.ralralor.dca.uipack.components.input

interface DcaInputValue<T> {

    fun isEmpty(): Boolean

    fun getInputValue(): T?

}
