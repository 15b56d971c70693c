/*
 * Hosts a three-step wizard (pickup point, brand, branch). Its header is a Compose stepper and its
 * body is a fragment swapped into the activity's container. The current step index lives in
 * SecondStepViewModel: selectStep writes it there and replaces the fragment, while the stepper
 * reads it through getStep and sends taps back to selectStep. The delivery type comes from the
 * launching intent's "delivery-type" extra and is handed to each step's fragment. On a fresh start
 * the wizard opens at the brand step.
 */
package com.ralralor.dca.sdk.feature.account.stepper

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import appres.AppStrings
import base.DcaBaseActivity
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.branch.BranchFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import databinding.StepperActivityBinding
import app.checkout5.WizardStep
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import sdkres.SdkStrings
import app.stepper.AppStepper
import app.stepper.StepperItem
import app.checkout.step.SecondStepViewModel
import app.res.Dimens
import uikit.UiStrings

class BrandStepperActivity : DcaBaseActivity<StepperActivityBinding>() {

    /**
     * Captured once when the activity is constructed; initialize hands this snapshot to the view
     * model.
     */
    private val deliveryInformation = Session.provideDeliveryInformation()

    override fun getTitleRes(): Int = AppStrings.app_name

    /**
     * Read from the intent extra in onCreate before the first step fragment is built, and stays
     * null when the extra is absent.
     */
    private var deliveryType: String? = null

    private val stepperViewModel: SecondStepViewModel by viewModel()

    private fun stepperItems(): ImmutableList<StepperItem> {
        // Items are keyed by WizardStep ordinals, the same integers that createStepFragment
        // switches on and that the view model stores.
        return persistentListOf(
            StepperItem(
                step = WizardStep.FIRST_STEP.ordinal,
                title = getString(UiStrings.pickup_point)
            ),
            StepperItem(
                step = WizardStep.SECOND_STEP.ordinal,
                title = getString(SdkStrings.select_brand)
            ),
            StepperItem(
                step = WizardStep.THIRD_STEP.ordinal,
                title = getString(SdkStrings.select_branch)
            )
        )
    }


    @Composable
    private fun showStepperView() {
        val modifier = Modifier
            .padding(
                top = Dimens.Spacing.medium,
                bottom = Dimens.Spacing.large
            )
            .fillMaxWidth()
        // A tap on an item calls selectStep with that item's step integer.
        AppStepper(
            modifier = modifier,
            steps = stepperItems(),
            step = stepperViewModel.getStep(),
            onClick = this::selectStep
        )
    }


    private fun createStepFragment(step: Int): Fragment {
        // Any integer that matches none of the three ordinals falls back to the brand fragment.
        return when (step) {
            WizardStep.FIRST_STEP.ordinal -> createPickupPointFragment()
            WizardStep.SECOND_STEP.ordinal -> BrandStepperFragment.newInstance(deliveryType)
            WizardStep.THIRD_STEP.ordinal -> {
                // Session delivery information is re-read here only for its deliveryTime, which
                // sets lastMileMap to true when it equals "SCHEDULE_LATER". The delivery type
                // passed on is the intent value held in the field.
                val deliveryType = Session.provideDeliveryInformation()
                BranchFragment.newInstance(
                  deliveryType =  this.deliveryType,
                    lastMileMap = deliveryType?.deliveryTime == "SCHEDULE_LATER",
                    isDelivery  = true
                )
            }
            else -> BrandStepperFragment.newInstance(deliveryType)
        }
    }


    private fun createPickupPointFragment() = StepperPickupPointFragment.newInstance(
        toBack = true,
        deliveryType = deliveryType
    )

    override fun initialize() {
        // Saving before super.initialize() places the delivery information in the view model
        // before the base class's initialization runs.
        stepperViewModel.saveDeliveryInformation(deliveryInformation)
        super.initialize()
    }

    override fun createBinding(): StepperActivityBinding {
        return StepperActivityBinding.inflate(layoutInflater)
    }

    fun selectStep(step: Int) {
        // The step is stored before the fragment is replaced, so the view model already holds the
        // new step when the fragment is created.
        stepperViewModel.setStep(step)
        replaceStepFragment(step)
    }

    private fun replaceStepFragment(step: Int) {
        // Each call builds a new fragment and replaces whatever occupies containerId, without
        // adding the transaction to the back stack.
        supportFragmentManager
            .beginTransaction()
            .replace(
                containerId,
                createStepFragment(step)
            )
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deliveryType = this.intent?.extras?.getString("delivery-type")
        binding.composeView.setContent {
            showStepperView()
        }
        // Only on first creation; after recreation the fragment manager restores the existing step
        // fragment, and selecting again would replace it with a fresh one.
        if (savedInstanceState == null) {
            selectStep(WizardStep.SECOND_STEP.ordinal)
        }

    }

}
