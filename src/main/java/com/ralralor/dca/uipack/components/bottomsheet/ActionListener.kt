/*
 * Parent-fragment callback for a sheet's chosen action, plus cancellation.
 */
package com.ralralor.dca.uipack.components.bottomsheet

interface ActionListener : DcaBaseBottomSheetFragment.CancelListener {

    fun onActionSelected(tag: CharSequence?, action: DcaBaseBottomSheetFragment.Action)

}
