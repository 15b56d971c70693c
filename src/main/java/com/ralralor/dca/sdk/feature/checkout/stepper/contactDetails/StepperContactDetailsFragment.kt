/*
 * Contact-details step of the checkout wizard, drawn with Compose. InitCompose collects the view
 * model's state and passes it to ContactDetailsScreen, which draws the form and a confirm button.
 * The view model is re-initialised on every resume. A confirm click calls save and then
 * navigateToNextStep, in that order, in the same handler.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.contactDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.core.BaseStepperFragment
import checkout.contactdetails.ContactDetailsUiState
import checkout.contactdetails.ContactDetailsViewModel
import checkout.contactdetails.isFormValidated
import contactdetails.ui.confirmButton
import contactdetails.ui.screenContent
import app.checkout5.WizardStep
import app.res.Dimens
import app.resources2.ResourceIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBinding

class StepperContactDetailsFragment : BaseStepperFragment<ViewBinding>() {
    override var composeEnabled: Boolean = true


    companion object {
        fun create(): StepperContactDetailsFragment {
            return StepperContactDetailsFragment()
        }
    }

    /**
     * Reports this fragment as the wizard's second step.
     */
    override fun getState(): WizardStep = WizardStep.SECOND_STEP

    val isBackEnabled: Boolean = true

    override val titleRes: Int
        get() = ResourceIds.CHECKOUT_STEPPER_CONTACT_DETAILS

    /**
     * Koin resolves this view model lazily. ContactDetailsScreen reuses the same instance, so the
     * form and the button share one state holder.
     */
    val viewModel: ContactDetailsViewModel by viewModel()

    @Composable
    override fun InitCompose() {
        super.InitCompose()

        // Collection runs only while the lifecycle is at least STARTED. Each new state recomposes
        // the screen below.
        val contactDetails by viewModel.stateFlow.collectAsStateWithLifecycle()
        ContactDetailsScreen(
            contactDetails = contactDetails
        )

        // Refresh the contact details every time the screen resumes.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.initialize()
        }
    }

    @Composable
    private fun ContactDetailsScreen(
        contactDetails: ContactDetailsUiState,
    ) {
        Column(modifier = Modifier.padding(horizontal = Dimens.PaddingDp.size20)) {
            // The weight(1f) modifier gives the form all the column height left over. That keeps
            // the confirm button pinned at the bottom.
            screenContent(
                modifier = Modifier.weight(1f),
                viewModel = viewModel,
                entity = contactDetails.contactDetails,
                emailRequired = contactDetails.isEmailMandatory,
            )

            confirmButton(
                enabled = contactDetails.isFormValidated,
            ) {
                // Both calls run on one click with no check between them.
                viewModel.save()
                navigateToNextStep()
            }
        }
    }

}
