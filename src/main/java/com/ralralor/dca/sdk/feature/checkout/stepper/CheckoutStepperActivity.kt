/*
 * Runs the four-step checkout wizard. The wizard widget in the binding holds the current step, and
 * each step change swaps the matching fragment into the navigation host. Step data comes from
 * StepperViewModel, which a private factory resolves through Koin in the activity's own store.
 * onCreate installs the step listener before refreshStep moves the wizard, so that first move
 * already has a listener to notify. Activity results go to the current step fragment, and back
 * presses return to the summary step while summaryRequested is set.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.RouterActivity
import checkoutstepper.StepperViewModel
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.checkout.stepper.contactDetails.StepperContactDetailsFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.StepperDoorDeliveryFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.payment.StepperPaymentFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.StepperSummaryFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.core.BaseStepperFragment
import app.R
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import stepperbinding.ActivityCheckoutStepperBinding
import app.ui.ext2.setVisible
import app.checkout5.DeliveryType
import app.checkout5.WizardStep

class CheckoutStepperActivity : RouterActivity<ActivityCheckoutStepperBinding>() {

    /**
     * The lazy has no locking, so its first access must happen on one thread; refreshStep in
     * onCreate triggers that first access.
     */
    private val viewModel: StepperViewModel by lazy(LazyThreadSafetyMode.NONE) {
        StepperViewModelFactory(this, null, null, null).invoke()
    }

    var stepperLocked = false
    /**
     * When true, back goes to the summary step instead of the base back handling; this class never
     * clears it.
     */
    var summaryRequested = false

    override fun inflateBinding(): ActivityCheckoutStepperBinding {
        return ActivityCheckoutStepperBinding.inflate(layoutInflater)
    }

    override fun getThemeId(): Int {
        return R.style.toolbar_theme
    }

    /**
     * Initial content for the base class; the step listener may replace it once the wizard changes
     * step.
     */
    override fun createFragment(): StepperContactDetailsFragment {
        return StepperContactDetailsFragment.create()
    }

    fun goToStep(step: WizardStep) {
        binding.checkoutWizard.goToStep(step)
    }

    fun setWizardVisible(visible: Boolean) {
        binding.checkoutWizard.setVisible(visible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a BaseStepperFragment in fragment_container receives the result; any other
        // fragment, or none, means the result is dropped.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            as? BaseStepperFragment<*>
        fragment?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun handleBack() {
        // While a summary is requested, back returns to the fourth step rather than leaving
        // through the base class.
        if (summaryRequested) {
            goToStep(WizardStep.FOURTH_STEP)
        } else {
            super.handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The explicit super<RouterActivity> call runs the base setup before binding is used
        // below.
        super<RouterActivity>.onCreate(savedInstanceState)
        // Every step change builds a fresh fragment for the current step and replaces the host
        // content; commit is asynchronous, so the swap lands after this callback returns.
        binding.checkoutWizard.onStepChangeListener = {
            supportFragmentManager
                .beginTransaction()
                .replace(navHostId, currentStepFragment())
                .commit()
        }
        refreshStep()
    }

    // Resumes the wizard at the furthest step the stored checkout state allows.
    private fun refreshStep() {
        // Reading these values is the first access to the view model, which creates it.
        val contactDetailsFilled = viewModel.isDeliveryDetailsValid()
        // A null eligibility counts as not eligible.
        val deliveryEligible = viewModel.getDeliveryEligibility() ?: false
        val paymentEligible = viewModel.hasValidPaymentMethod()
        val deliveryAllowed = viewModel.isDeliveryAllowed()

        // Contact details are saved only when they are valid, before any step is chosen.
        if (contactDetailsFilled) {
            viewModel.saveContactDetails()
        }

        // Checks run from the furthest step down, and the first match wins. Example: contact
        // details filled, delivery eligible and payment valid, but delivery allowed. The first
        // branch then fails on deliveryAllowed.not(), and the second gives THIRD_STEP. Without
        // filled contact details, every branch but the last fails and the wizard starts at
        // FIRST_STEP.
        val nextStep = when {
            paymentEligible && deliveryEligible && contactDetailsFilled && deliveryAllowed.not() -> WizardStep.FOURTH_STEP
            deliveryEligible && contactDetailsFilled -> WizardStep.THIRD_STEP
            contactDetailsFilled -> WizardStep.SECOND_STEP
            else -> WizardStep.FIRST_STEP
        }

        goToStep(nextStep)
    }

    /**
     * The when has no else, so it compiles only while it covers every WizardStep; a new step needs
     * its own branch here.
     */
    private fun currentStepFragment(): Fragment = (
        when (binding.checkoutWizard.currentStep) {
            WizardStep.FIRST_STEP -> StepperContactDetailsFragment.create()
            WizardStep.SECOND_STEP -> {
                // Door delivery picks the door fragment. Any other type, or missing delivery
                // information, falls back to the pickup point fragment.
                if (Session.provideDeliveryInformation()?.deliveryType == DeliveryType.DOOR_DELIVERY.code) {
                    StepperDoorDeliveryFragment.newInstance()
                } else {
                    StepperPickupPointFragment.newInstance()
                }
            }

            WizardStep.THIRD_STEP -> StepperPaymentFragment.newInstance()

            WizardStep.FOURTH_STEP -> StepperSummaryFragment.create()
        }
        )

    /**
     * Resolves StepperViewModel in the activity's own ViewModelStore with the activity's Koin
     * scope. Extras default to the activity's creation extras, and the activity passes null for
     * the qualifier, extras and parameters.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private class StepperViewModelFactory(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier?,
        private val extrasProvider: (() -> CreationExtras)?,
        private val parametersProvider: (() -> ParametersHolder)?
    ) : () -> StepperViewModel {

        override fun invoke(): StepperViewModel {
            val store = activity.viewModelStore
            val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
            val componentScope = activity.getKoinScope()
            return resolveViewModel(
                vmClass = StepperViewModel::class,
                viewModelStore = store,
                key = null,
                extras = extras,
                qualifier = qualifier,
                scope = componentScope,
                parameters = parametersProvider
            )
        }
    }
}
