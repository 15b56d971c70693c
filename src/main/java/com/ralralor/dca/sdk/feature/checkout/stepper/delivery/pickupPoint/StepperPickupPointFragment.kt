/*
 * Hosts the pickup-point checkout step as a Compose screen driven by a Koin-injected view model.
 * newInstance puts the brand-stepper flag and delivery type into the fragment arguments under
 * fixed keys. On ON_CREATE the delivery type goes to the view model. The screen calls
 * navigateToNextStep when it asks to advance.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.ResourceIds
import com.ralralor.dca.core.model.Session

class StepperPickupPointFragment : AbstractStepperPickupPointFragment() {

    companion object {
        fun newInstance(
            isBrandStepper: Boolean = false,
            deliveryType: String? = null,
        ) = StepperPickupPointFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is-brand-stepper", isBrandStepper)
                putString("delivery-type", deliveryType)
            }
        }
    }

    private val viewModel: StepperPickupPointViewModel by viewModel()

    @Composable
    override fun InitCompose() {
        super.InitCompose()
        LifecycleEventEffect(event = Lifecycle.Event.ON_CREATE) {
            // The argument wins over the session's saved type; with neither present, null is
            // passed.
            viewModel.setDeliveryType(arguments?.getString("delivery-type") ?: Session.provideDeliveryInformation()?.deliveryType)
        }

        ScreenStepperPickupPoint(viewModel, navigateToNextStep = { navigateToNextStep() })
    }

    fun getLayoutId() = ResourceIds.stepperPickupPointLayout
}
