// BRANCH-LOCAL PLACEHOLDER (r9-chk1 only): the summary step is chk2's part, brought back from
// pending/ on its own branch. This empty step lets the stepper compile and its first steps run here;
// at merge the summary file from chk2's branch replaces this one.
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import androidx.fragment.app.Fragment

class StepperSummaryFragment : Fragment() {
    companion object {
        fun create(): StepperSummaryFragment = StepperSummaryFragment()
    }
}
