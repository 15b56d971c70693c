package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.ResourceIds

class StepperPickupPointFragment : AbstractStepperPickupPointFragment() {

    companion object {
        fun newInstance(
            isBrandStepper: Boolean = false,
            deliveryType: String? = null,
        ) = StepperPickupPointFragment()
    }

    /**
     * Koin resolves this lazily on first access, scoped to this fragment.
     */
    private val viewModel: StepperPickupPointViewModel by viewModel()

    @Composable
    override fun InitCompose() {
        super.InitCompose()
        // loadData runs on the ON_CREATE lifecycle event, not on every recomposition.
        LifecycleEventEffect(event = Lifecycle.Event.ON_CREATE) {
            viewModel.setDeliveryType()
        }

        ScreenStepperPickupPoint(viewModel, navigateToNextStep = { navigateToNextStep() })
    }

    fun getLayoutId() = ResourceIds.stepperPickupPointLayout
}
