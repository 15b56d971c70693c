/*
 * Renders the door-delivery step of the checkout stepper in Compose and passes the user's choices
 * to StepperDoorDeliveryViewModel. On creation it seeds the view model with two delivery-time
 * options built from the session's delivery information. It then draws the form, a blocking
 * progress bar and a confirm button from the view model's UI state. One-shot effects held in that
 * state are handled in handleUiEvent, which runs the side effect and, for most effect types,
 * writes None back so the effect is consumed. The time-type selection and the date picker appear
 * only while their state flags are set.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.ui.button.AppGeneralConfirmButton
import app.choosetype.ChooseImageType
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect as UiEvent
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.Error as ErrorEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.FinishActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.Loading as LoadingEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.NavigateToNextStep
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.None as NoEvent
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.SendEecEvent
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.ShowFlashBar
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect.ShowQuickInfoBottomSheet
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.core.BaseStepperFragment
import app.datepicker.AppSingleDateAndTimePicker as appSingleDateAndTimePicker
import app.checkout.delivery.isButtonEnabled
import app.res.Dimens
import app.res.DrawableIds
import app.ui.feedback.SnackbarHelper
import checkout.delivery.ui.StepperDeliveryAddAddress
import checkout.delivery.ui.StepperDeliveryLocationTitle
import checkout.delivery.ui.StepperSwitchContent
import org.koin.androidx.compose.koinViewModel
import app.progress.AppBlockingProgressBar
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import delivery.showQuickInfo
import delivery.showTimeTypeSelection
import delivery.showTypeSelection
import app.checkout5.WizardStep
import androidx.viewbinding.ViewBinding

class StepperDoorDeliveryFragment : BaseStepperFragment<ViewBinding>() {
    override var composeEnabled: Boolean = true


    /**
     * Fixed at true, so isSkippable always reports this step as skippable.
     */
    private val skippable = true
    /**
     * Reported to the stepper through getState as this fragment's position in the wizard.
     */
    private val step = WizardStep.THIRD_STEP

    fun isSkippable(): Boolean {
        return skippable
    }

    override val titleRes: Int get() {
        return ResourceIds.doorDeliveryTitle
    }

    override fun getState(): WizardStep {
        return step
    }

    @Composable
    override fun initCompose() {
        super.initCompose()
        screenStepperDoorDelivery()
    }

    @Composable
    private fun screenStepperDoorDelivery(
        viewModel: StepperDoorDeliveryViewModel = koinViewModel(viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")),
    ) {

        // Collection pauses while the lifecycle is below STARTED, so effects are not handled while
        // the screen is in the background.
        val state = viewModel.uiState.collectAsStateWithLifecycle()

        // The options are handed over before the saved delivery time is selected. If the session
        // holds no delivery information, null is passed as the selected type.
        LifecycleEventEffect(event = Lifecycle.Event.ON_CREATE) {
            viewModel.updateDeliveryTimes(buildDeliveryOptions())
            viewModel.onDeliveryTypeSelected(
                deliveryType = Session.provideDeliveryInformation()?.deliveryTime
            )
        }

        // Called on every recomposition, but the work inside is keyed on the effect, so it only
        // reruns when the effect value changes.
        handleUiEvent(effect = state.value.uiEvent, viewModel = viewModel)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.PaddingDp.size16)
        ) {

            // weight(1f) gives the scrollable content all height not taken by the button, which
            // keeps the confirm button pinned at the bottom of the column.
            Box(modifier = Modifier.weight(1f)) {

                screenContent(viewModel = viewModel, uiState = state.value)

                // Drawn after the content inside the Box, so it overlays the form and is shown
                // only while the current effect is Loading.
                AppBlockingProgressBar(
                    modifier = Modifier.fillMaxWidth(),
                    visible = state.value.uiEvent is LoadingEffect
                )
            }

            AppGeneralConfirmButton(
                onClick = { viewModel.onContinue() },
                modifier = Modifier.padding(top = Dimens.PaddingDp.size20),
                text = stringResource(id = ResourceIds.confirm),
                enabled = isButtonEnabled(state.value)
            )
        }

        // Dismissing does not hide the sheet directly. It sends ShowQuickInfoBottomSheet(false)
        // and leaves the view model to clear showQuickInformationBottomSheet.
        showQuickInfo(
            visible = state.value.showQuickInformationBottomSheet,
            title = state.value.quickInfoTitle,
            desc = state.value.quickInfoDesc,
            dismissListener = {
                viewModel.sendEffect(
                    event = ShowQuickInfoBottomSheet(false)
                )
            }
        )
    }

    @Composable
    private fun handleUiEvent(
        effect: UiEvent,
        viewModel: StepperDoorDeliveryViewModel,
    ) {
        // Keyed on the effect value. Writing NoEvent back after handling changes the key, so a
        // later effect equal to the previous one still relaunches this block instead of being
        // ignored.
        LaunchedEffect(key1 = effect, block = {

            if (effect is ErrorEffect) {

                showError(effect.error)

                // Reset only after the error has been shown, so the error is displayed once per
                // emission.
                viewModel.sendEffect(event = NoEvent)

            } else if (effect == FinishActivity) {

                // FinishActivity is not reset here; the effect stays in state.
                activity?.finish()

            } else if (effect is ShowFlashBar) {

                SnackbarHelper.showSnackbarText(
                    activity = requireActivity(),
                    message = effect.uiText.resolve(context = requireContext()),
                    isSuccess = effect.isSuccess,
                )

                viewModel.sendEffect(event = NoEvent)

            } else if (effect is SendEecEvent) {

                // The stepper lock lets the event be tracked only once
                val activity = (activity as? CheckoutStepperActivity)

                // If the host is not a CheckoutStepperActivity, the event is not tracked, but the
                // effect is still reset below.
                if (activity != null) {

                    // stepperLocked is set before the callback and never cleared here, so only the
                    // first SendEecEvent reaching this activity is tracked.
                    if (!activity.stepperLocked) {

                        activity.stepperLocked = true

                        tracker.setCallback(effect.event)
                    }
                }

                viewModel.sendEffect(event = NoEvent)

            } else if (effect == NavigateToNextStep) {

                // Reset comes before navigation, so the effect is already consumed when
                // navigateToNextStep runs.
                viewModel.sendEffect(event = NoEvent)

                navigateToNextStep()
            }
        })
    }

    @Composable
    private fun screenContent(
        viewModel: StepperDoorDeliveryViewModel,
        uiState: StepperDoorDeliveryUiState,
    ) {

        val scrollState = rememberScrollState()

        // Keyed on the picker flag. Only the switch to visible animates a scroll to the bottom,
        // taking 1000 ms, to bring the picker into view. Hiding it leaves the scroll position
        // unchanged.
        LaunchedEffect(key1 = uiState.isDatePickerVisible, block = {
            if (uiState.isDatePickerVisible) {
                scrollState.animateScrollTo(
                    value = scrollState.maxValue, animationSpec = tween(durationMillis = 1000)
                )
            }
        })

        Column(
            modifier = Modifier.verticalScroll(scrollState)
        ) {

            showTypeSelection(
                deliveryTypes = uiState.deliveryTypes
            )

            StepperDeliveryLocationTitle(
                modifier = Modifier.padding(vertical = Dimens.PaddingDp.size20),
            )

            // Shares the view model and the fragment's navigationHandler, so actions in the
            // address section update the same state this screen reads.
            StepperDeliveryAddAddress(
                viewModel = viewModel,
                addAddressUiState = uiState.addAddressUiState,
                navigationHandler = navigationHandler,
            )

            StepperSwitchContent(
                viewModel = viewModel,
                uiState = uiState
            )

            // Option clicks pass the item id. A null item gives a null delivery type, the same
            // value used on creation when the session has no delivery information.
            if (uiState.isDateTimeSelectionVisible) {

                showTimeTypeSelection(
                    modifier = Modifier.padding(top = Dimens.PaddingDp.size20),
                    deliveryTypes = uiState.deliveryTimes,
                    onChooseTypeClicked = {
                        viewModel.onDeliveryTypeSelected(
                            deliveryType = it?.id
                        )
                    }
                )
            }

            if (uiState.isDatePickerVisible) {

                // The getDate callback only stores the date. The change listener stores the new
                // date and also calls validateSelectedDate, so validation runs on user changes.
                appSingleDateAndTimePicker(
                    modifier = Modifier.padding(horizontal = 50.dp),
                    defaultDate = uiState.defaultDate,
                    getDate = {
                        viewModel.selectedDate = it
                    }, addOnDateChangedListener = { _, selectedDate ->
                        viewModel.selectedDate = selectedDate

                        viewModel.validateSelectedDate()
                    })
            }
        }
    }

    /**
     * Builds both options on each call and marks exactly one as selected. With no deliveryDate in
     * the session, or no delivery information at all, DELIVER_NOW is selected. With a stored
     * deliveryDate, SCHEDULE_LATER is selected. getString needs the fragment to be attached to a
     * context.
     */
    private fun buildDeliveryOptions(): List<ChooseTypeItem> {
        return listOf(
            ChooseTypeItem(
                id = "DELIVER_NOW",
                title = getString(ResourceIds.deliverNow),
                chooseImageType = ChooseImageType.ICON,
                icon = DrawableIds.deliverNowIcon,
                selected = Session.provideDeliveryInformation()?.deliveryDate == null,
            ),
            ChooseTypeItem(
                id = "SCHEDULE_LATER",
                title = getString(ResourceIds.scheduleLater),
                chooseImageType = ChooseImageType.ICON,
                icon = BadgeResources.scheduleLaterIcon,
                selected = Session.provideDeliveryInformation()?.deliveryDate != null,
            ),
        )
    }

    companion object {

        /**
         * Takes no arguments. The step reads its starting data from Session and the view model,
         * not from fragment arguments.
         */
        fun newInstance(): StepperDoorDeliveryFragment {

            return StepperDoorDeliveryFragment()
        }
    }
}
