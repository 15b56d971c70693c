/*
 * Parent-fragment callback for one selected item, plus cancellation.
 */
package com.ralralor.dca.uipack.components.bottomsheet

interface ItemSelectionListener<in T> : DcaBaseBottomSheetFragment.CancelListener {

    fun onItemSelected(tag: CharSequence?, item: T)

}
