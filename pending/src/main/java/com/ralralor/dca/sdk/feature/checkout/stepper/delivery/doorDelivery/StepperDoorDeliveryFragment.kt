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
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.ErrorEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.FinishActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.LoadingEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.NavigateToNextStep
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.NoEvent
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.SendEecEvent
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.ShowFlashBar
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.UiEvent.ShowQuickInfoBottomSheet
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.core.BaseStepperFragment
import datepicker.appSingleDateAndTimePicker
import delivery.isButtonEnabled
import designsystem.AppTheme.Dimens
import app.res.DrawableIds
import app.ui.feedback.SnackbarHelper
import checkout.delivery.ui.StepperDeliveryAddAddress
import checkout.delivery.ui.StepperDeliveryLocationTitle
import checkout.delivery.ui.StepperSwitchContent
import org.koin.androidx.compose.koinViewModel
import app.progress.AppBlockingProgressBar
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import selection.showQuickInfo
import selection.showTimeTypeSelection
import selection.showTypeSelection
import app.checkout5.WizardStep

class StepperDoorDeliveryFragment : BaseStepperFragment<Any>() {

    private val skippable = true
    private val step = WizardStep.THIRD_STEP

    override fun isSkippable(): Boolean {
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

        val state = viewModel.uiState.collectAsStateWithLifecycle()

        // Delivery types are set before the stored delivery time is selected, so the selection is
        // made against the built options. A missing session entry passes a null id.
        LifecycleEventEffect(event = Lifecycle.Event.ON_CREATE) {
            viewModel.setDeliveryTypes(buildDeliveryOptions())
            viewModel.selectDelivery(
                deliveryId = Session.provideDeliveryInformation()?.deliveryTime
            )
        }

        handleUiEvent(effect = state.value.uiEvent, viewModel = viewModel)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.size16dp)
        ) {

            // The weighted box takes the remaining height, keeping the confirm button at the
            // bottom while the progress bar overlays the content.
            Box(modifier = Modifier.weight(1f)) {

                screenContent(viewModel = viewModel, uiState = state.value)

                AppBlockingProgressBar(
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = state.value.uiEvent is LoadingEffect
                )
            }

            AppGeneralConfirmButton(
                onClick = { viewModel.onConfirm() },
                modifier = Modifier.padding(top = Dimens.size20dp),
                text = stringResource(id = ResourceIds.confirm),
                enabled = state.value.isButtonEnabled()
            )
        }

        showQuickInfo(
            shouldShowBottomSheet = state.value.showQuickInformationBottomSheet,
            title = state.value.quickInfoTitle,
            info = state.value.quickInfoDesc,
            onDismissRequest = {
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
        // Keyed on the effect value, so an equal effect arriving again would not relaunch this
        // block; most branches reset to NoEvent so the next identical effect still fires.
        LaunchedEffect(key1 = effect, block = {

            if (effect is ErrorEffect) {

                showError(effect.error)

                viewModel.sendEffect(event = NoEvent)

            } else if (effect == FinishActivity) {

                // FinishActivity is not reset here; with a null router nothing happens and the
                // effect stays in state.
                router?.finish()

            } else if (effect is ShowFlashBar) {

                SnackbarHelper.showSnackbarText(
                    activity = requireActivity(),
                    text = effect.uiText.resolve(context = requireContext()),
                    error = effect.isSuccess,
                )

                viewModel.sendEffect(event = NoEvent)

            } else if (effect is SendEecEvent) {

                // The stepper lock lets the event be tracked only once
                val activity = (activity as? CheckoutStepperActivity)

                if (activity != null) {

                    // The lock is set before tracking, so the event is tracked at most once while
                    // the activity keeps stepperLocked true. A host that is not
                    // CheckoutStepperActivity tracks nothing, but the effect is still cleared.
                    if (!activity.stepperLocked) {

                        activity.stepperLocked = true

                        tracker.track(event = effect.event)
                    }
                }

                viewModel.sendEffect(event = NoEvent)

            } else if (effect == NavigateToNextStep) {

                // Cleared before navigating, so the navigation effect is not replayed if this
                // screen composes again.
                viewModel.sendEffect(event = NoEvent)

                navigateToNextStep()
            }
        })
    }

    @Composable
    private fun screenContent(
        viewModel: StepperDoorDeliveryViewModel,
        uiState: DoorDeliveryUiState,
    ) {

        val scrollState = rememberScrollState()

        // Runs on every visibility change but only scrolls when the picker appears, taking 1000 ms
        // to bring it into view at the bottom.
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
                modifier = Modifier.padding(vertical = Dimens.size20dp),
            )

            StepperDeliveryAddAddress(
                viewModel = viewModel,
                addAddressUiState = uiState.addAddressUiState,
                router = router,
            )

            StepperSwitchContent(
                viewModel = viewModel,
                uiState = uiState
            )

            // The time list is shown only when uiState allows it; choosing a time forwards its id,
            // which may be null.
            if (uiState.isDateTimeSelectionVisible) {

                showTimeTypeSelection(
                    modifier = Modifier.padding(top = Dimens.size20dp),
                    deliveryTimes = uiState.getDeliveryTimes(),
                    onTimeSelected = {
                        viewModel.selectDelivery(
                            deliveryId = it?.id
                        )
                    }
                )
            }

            if (uiState.isDatePickerVisible) {

                appSingleDateAndTimePicker(
                    modifier = Modifier.padding(horizontal = 50.dp),
                    defaultDate = uiState.getDefaultDate(),
                    onValueChange = {
                        viewModel.selectDate(
                            date = it
                        )
                    }, onResult = { _, selectedDate ->
                        viewModel.selectDate(
                            date = selectedDate
                        )

                        viewModel.loadDeliveryTimes()
                    })
            }
        }
    }

    /**
     * Exactly one option gets the thumb: SCHEDULE_LATER when the session holds a delivery date,
     * otherwise DELIVER_NOW, including when there is no delivery information at all.
     */
    private fun buildDeliveryOptions(): List<ChooseTypeItem> {
        return listOf(
            ChooseTypeItem(
                id = "DELIVER_NOW",
                text = getString(ResourceIds.deliverNow),
                imageType = ChooseImageType.ICON,
                drawable = DrawableIds.deliverNowIcon,
                isPositioningThumbRequired = Session.provideDeliveryInformation()?.deliveryDate == null,
            ),
            ChooseTypeItem(
                id = "SCHEDULE_LATER",
                text = getString(ResourceIds.scheduleLater),
                imageType = ChooseImageType.ICON,
                drawable = BadgeResources.scheduleLaterIcon,
                isPositioningThumbRequired = Session.provideDeliveryInformation()?.deliveryDate != null,
            ),
        )
    }

    companion object {

        fun newInstance(): StepperDoorDeliveryFragment {

            return StepperDoorDeliveryFragment()
        }
    }
}
