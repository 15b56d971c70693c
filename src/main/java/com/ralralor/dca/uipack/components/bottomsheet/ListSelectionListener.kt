/*
 * Parent-fragment callback for a selected list, plus cancellation.
 */
package com.ralralor.dca.uipack.components.bottomsheet

interface ListSelectionListener<in T> : DcaBaseBottomSheetFragment.CancelListener {

    fun onListSelected(tag: CharSequence?, item: List<T>)

}
