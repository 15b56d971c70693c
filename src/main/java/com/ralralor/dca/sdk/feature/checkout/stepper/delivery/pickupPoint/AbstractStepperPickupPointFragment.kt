/*
 * Builds the Compose screen for the pickup point step of the checkout stepper, with delivery type
 * choice, car plate and table number inputs, delivery instructions, a deliver now or schedule
 * later choice and an optional date picker. ScreenStepperPickupPoint collects the view model's
 * state flow and passes each snapshot to ScreenContent, while the snapshot's uiEvent goes to
 * HandleUiEvent. Inputs and clicks go back to StepperPickupPointViewModel through dispatch or its
 * setter methods. On ON_CREATE the screen seeds the view model with the two delivery time options
 * and the stored delivery time from Session. Subclasses supply the view model and the navigation
 * callback.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout.pickuppoint.StepperSwitchContent
import delivery.showQuickInfo
import delivery.showTimeTypeSelection
import delivery.showTypeSelection
import app.checkout5.WizardStep
import app.choosetype.ChooseImageType
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.datepicker.AppSingleDateAndTimePicker
import app.pickuppoint.isButtonEnabled
import app.progress.AppBlockingProgressBar
import app.res.Dimens
import app.res.DrawableIds
import app.resources2.DrawableResources
import app.resources2.ResourceIds
import app.ui.button.AppGeneralConfirmButton
import app.ui.feedback.SnackbarHelper
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.core.BaseStepperFragment
import compose.input.AppCarPlateInput
import compose.input.AppDeliveryInstructionsInput
import java.util.Date
import androidx.viewbinding.ViewBinding

/**
 * Third step of the checkout stepper: pickup point details such as car plate,
 * table number, delivery instructions and delivery time.
 */
abstract class AbstractStepperPickupPointFragment : BaseStepperFragment<ViewBinding>() {
    override var composeEnabled: Boolean = true

    /**
     * Reports this screen to the base stepper fragment as WizardStep.THIRD_STEP.
     */
    override fun getState(): WizardStep = WizardStep.THIRD_STEP

    /**
     * Fixed at true, and isRequired() only returns this value.
     */
    private val isRequired = true

    fun isRequired(): Boolean = isRequired

    /**
     * Handles the one-shot effect held in the current UI state, such as errors, analytics
     * callbacks, snackbars, navigation and finishing the activity; Loading and any other case fall
     * through to else, and the progress bar in ScreenStepperPickupPoint shows Loading.
     */
    @Composable
    private fun HandleUiEvent(
        event: PickupPointEffect,
        viewModel: StepperPickupPointViewModel,
        navigateToNextStep: () -> Unit
    ) {
        // Keyed on the event, so the block runs again only when an unequal effect arrives, and
        // recompositions with the same effect do not repeat it.
        LaunchedEffect(event) {
            when (event) {
                is PickupPointEffect.Error -> {
                    reportError(event.error)
                    viewModel.dispatch(PickupPointEffect.None)
                }

                is PickupPointEffect.SendEecEvent -> {
                    // The tracker callback is set only if the host is a CheckoutStepperActivity
                    // whose stepperLocked is false, and the flag is then set so later SendEecEvent
                    // effects skip it; None is dispatched in every case, even when the cast yields
                    // null.
                    with(activity as? CheckoutStepperActivity) {
                        if (this != null && !this.stepperLocked) {
                            stepperLocked = true
                            this@AbstractStepperPickupPointFragment.tracker.setCallback(event.event)
                        }
                        viewModel.dispatch(PickupPointEffect.None)
                    }
                }

                is PickupPointEffect.ShowFlashBar -> {
                    SnackbarHelper.showSnackbarText(
                        requireActivity(),
                        event.uiText.resolve(requireContext()),
                        event.isSuccess
                    )
                    viewModel.dispatch(PickupPointEffect.None)
                }

                // None is dispatched before navigateToNextStep runs, so the reset does not depend
                // on what the navigation callback does to this screen.
                PickupPointEffect.NavigateToNextStep -> {
                    viewModel.dispatch(PickupPointEffect.None)
                    navigateToNextStep()
                }

                // No Consumed is dispatched here. The activity is finished.
                PickupPointEffect.FinishActivity -> activity?.finish()
                else -> Unit
            }
        }
    }

    /**
     * Lays out the scrollable form from one state snapshot; each visibility flag in the state adds
     * or removes its own input, and every edit is sent back as an InputChange effect or a view
     * model setter call.
     */
    @Composable
    private fun ScreenContent(
        viewModel: StepperPickupPointViewModel,
        state: StepperPickupPointUiState
    ) {
        val scroll = rememberScrollState()
        // Scroll down to the date picker once it is shown
        LaunchedEffect(state.isDatePickerVisible) {
            if (state.isDatePickerVisible) {
                // scroll.maxValue is read when the effect starts, so the 1000 ms animation goes to
                // the bottom of the content measured at that moment.
                scroll.animateScrollTo(scroll.maxValue, tween(1000))
            }
        }
        Column(
            modifier = Modifier
                .verticalScroll(scroll)
        ) {
            // Delivery type selection
            showTypeSelection(
                deliveryTypes = state.deliveryTypes,
            )

            if (state.isCarPlateInputVisible) {
                // Car plate number
                AppCarPlateInput(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.PaddingDp.size20),
                    value = state.carPlateNumber,
                    label = stringResource(ResourceIds.carPlateHint)
                ) { text, _ ->
                    viewModel.dispatch(
                        PickupPointEffect.InputChange(
                            PickupPointInputChange.CarPlateNumber(text)
                        )
                    )
                }
            }

            // Uses the same car plate input composable, but the text goes back as
            // PickupPointInputChange.TableNumber.
            if (state.isTableNumberInputVisible) {
                // Table number
                AppCarPlateInput(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.PaddingDp.size20),
                    value = state.tableNumber,
                    label = stringResource(ResourceIds.tableNumberHint)
                ) { text, _ ->
                    viewModel.dispatch(
                        PickupPointEffect.InputChange(
                            PickupPointInputChange.TableNumber(text)
                        )
                    )
                }
            }

            // Delivery instructions
            AppDeliveryInstructionsInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.PaddingDp.size20),
                value = state.deliveryInstructions
            ) { text, _ ->
                viewModel.dispatch(
                    PickupPointEffect.InputChange(
                        PickupPointInputChange.DeliveryInstructions(text)
                    )
                )
            }

            StepperSwitchContent(viewModel, state)

            // The selected item's id, or null if no item comes back, goes to selectDeliveryOption,
            // the same method used on ON_CREATE with the stored delivery time.
            if (state.isDateTimeSelectionVisible) {
                // Delivery time selection
                showTimeTypeSelection(
                    modifier = Modifier.padding(top = Dimens.PaddingDp.size20),
                    deliveryTypes = state.deliveryTimes
                ) { item ->
                    viewModel.selectDeliveryOption(item?.id)
                }
            }

            if (state.isDatePickerVisible) {
                // Both callbacks store the picked date, but only a change through the listener
                // also calls adjustDeliveryDate.
                AppSingleDateAndTimePicker(
                    modifier = Modifier.padding(horizontal = 50.dp),
                    defaultDate = state.defaultDate,
                    getDate = { date: Date ->
                        viewModel.setDeliveryDate(date)
                    },
                    addOnDateChangedListener = { _, date ->
                        viewModel.setDeliveryDate(date)
                        viewModel.adjustDeliveryDate()
                    }
                )
            }
        }
    }

    /**
     * Reading state.value during composition subscribes the caller, so each new state from the
     * flow recomposes the parts that call this.
     */
    private fun currentState(
        state: State<StepperPickupPointUiState>
    ) = state.value

    /**
     * Builds the two delivery time options, and exactly one is selected: if Session has no
     * delivery information or its deliveryDate is null, DELIVER_NOW is selected, and if a
     * deliveryDate is set, SCHEDULE_LATER is selected.
     */
    private fun createDeliveryOptions(): List<ChooseTypeItem> {
        // Deliver now or Schedule for later
        val deliverNowType = ChooseTypeItem(
            id = "DELIVER_NOW",
            selected = Session.provideDeliveryInformation()?.deliveryDate == null,
            title = getString(ResourceIds.deliverNow),
            chooseImageType = ChooseImageType.ICON,
            icon = DrawableIds.deliverNowIcon
        )

        // Session.provideDeliveryInformation() is called again here, not cached, so the two
        // selected flags each read the session on their own.
        val scheduleLaterType = ChooseTypeItem(
            id = "SCHEDULE_LATER",
            selected = Session.provideDeliveryInformation()?.deliveryDate != null,
            title = getString(ResourceIds.scheduleLater),
            chooseImageType = ChooseImageType.ICON,
            icon = DrawableResources.scheduleLaterIcon
        )

        // The order of this list is the order of the options passed to setDeliveryTimes and shown
        // by showTimeTypeSelection.
        return listOf(deliverNowType, scheduleLaterType)
    }

    companion object {
    }

    /**
     * Entry point for subclasses: it collects state with lifecycle awareness, runs effects, and
     * shows the form with a confirm button pinned below the weighted content box and a quick info
     * sheet.
     */
    @Composable
    protected fun ScreenStepperPickupPoint(
        viewModel: StepperPickupPointViewModel,
        navigateToNextStep: () -> Unit
    ) {
        val uiState = viewModel.stateFlow.collectAsStateWithLifecycle()

        // Seeds the view model when the lifecycle owner delivers ON_CREATE to this observer: first
        // the option list, then the stored delivery time, so the selection is applied to options
        // that already exist.
        LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
            viewModel.setDeliveryTimes(createDeliveryOptions())
            viewModel.selectDeliveryOption(Session.provideDeliveryInformation()?.deliveryTime)
        }

        // The same uiEvent value drives both HandleUiEvent and the progress bar below, which stays
        // visible while it is PickupPointEffect.Loading.
        val event = currentState(uiState).uiEvent
        HandleUiEvent(event, viewModel, navigateToNextStep)

        // Screen content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Dimens.PaddingDp.size16)
        ) {
            // Screen Content
            Box(modifier = Modifier.weight(1f)) {
                ScreenContent(viewModel, currentState(uiState))

                AppBlockingProgressBar(
                    modifier = Modifier.fillMaxSize(),
                    visible = currentState(uiState).uiEvent is PickupPointEffect.Loading
                )
            }

            // Enabled state is worked out again from each snapshot by isButtonEnabled, and a click
            // only calls submitCheckout; any outcome comes back to this screen through the view
            // model's state.
            AppGeneralConfirmButton(
                onClick = {
                    viewModel.submitCheckout()
                },
                modifier = Modifier.padding(top = Dimens.PaddingDp.size20),
                text = stringResource(ResourceIds.confirmButtonText),
                enabled = isButtonEnabled(currentState(uiState))
            )
        }

        // Visibility, title and description all come from the state, and dismissing dispatches
        // ShowQuickInfoBottomSheet(false) so the view model controls whether the sheet shows.
        showQuickInfo(
            visible = currentState(uiState).showQuickInformationBottomSheet,
            title = currentState(uiState).quickInfoTitle,
            desc = currentState(uiState).quickInfoDesc
        ) {
            viewModel.dispatch(PickupPointEffect.ShowQuickInfoBottomSheet(false))
        }
    }
}
