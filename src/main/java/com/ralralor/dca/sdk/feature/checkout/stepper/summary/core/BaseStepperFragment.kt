/*
 * Base for checkout stepper fragments that attaches itself to the current request's presenter on
 * creation and advances the hosting stepper activity.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary.core

import android.os.Bundle
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import injection.Presenter
import injection.RequestBuilder
import app.ui.state.ViewStateProvider
import app.checkout5.WizardStep

abstract class BaseStepperFragment<VB : androidx.viewbinding.ViewBinding> : DcaBaseFragment<VB>(), ViewStateProvider {

    /**
     * Read from RequestBuilder.current on every access, so it is null whenever there is no current
     * builder.
     */
    protected val presenter: Presenter?
        get() = RequestBuilder.current?.presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.attach(this)
    }

    open fun navigateToNextStep() {
        val activity = activity as? CheckoutStepperActivity
        activity?.run {
            // Does nothing outside CheckoutStepperActivity; a requested summary jumps to the
            // fourth step, otherwise the fragment's own getState() picks the step.
            if (summaryRequested) {
                goToStep(WizardStep.FOURTH_STEP)
            } else {
                goToStep(this@BaseStepperFragment.getState())
            }
        }
    }

    companion object
}
