/*
 * An expansion callback for the delivery options layout. When the layout reports EXPANDED it
 * scrolls the nested scroll view fully, and it ignores the offset and every other state.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import app.ui.binding2.DeliveryOptionsBinding
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout

class SheetStateCallback(
        private val binding: DeliveryOptionsBinding
) : (Float, DcaExpandableLayout.ExpansionState) -> Unit {

    override fun invoke(offset: Float, state: DcaExpandableLayout.ExpansionState) {
        if (state == DcaExpandableLayout.ExpansionState.EXPANDED) {
            binding.run {
                // Posting queues the scroll behind pending work, so it runs after the expansion
                // has been laid out.
                nestedScrollView.post {
                    scrollToTop()
                }
            }
        }

    }

    private fun DeliveryOptionsBinding.scrollToTop() {
        // 130 is View.FOCUS_DOWN
        nestedScrollView.fullScroll(130)
    }

}
