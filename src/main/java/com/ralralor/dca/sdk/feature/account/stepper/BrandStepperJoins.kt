package com.ralralor.dca.sdk.feature.account.stepper

import app.checkout.step.SecondStepViewModel
import app.ui.binding2.BrandsBinding
import com.ralralor.dca.core.model.DeliveryInformation
import com.ralralor.dca.sdk.feature.account.branch.BranchFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointFragment
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList

// The brand stepper's calls under the names its classes were written with.

/** The branch step: branches open for scheduling later when the delivery is scheduled, filtered by the chosen brand. */
fun BranchFragment.Companion.newInstance(deliveryType: String?, lastMileMap: Boolean, isDelivery: Boolean) =
    newInstance(deliveryType, scheduleLaterEnabled = lastMileMap, isBrandStepper = isDelivery)

/** The pickup step, opened from the brand stepper (toBack: back returns to the stepper). */
fun StepperPickupPointFragment.Companion.newInstance(toBack: Boolean, deliveryType: String?) =
    newInstance(isBrandStepper = toBack, deliveryType = deliveryType)

fun SecondStepViewModel.getStep() = step

/** Nothing is saved while the session holds no delivery information. */
fun SecondStepViewModel.saveDeliveryInformation(deliveryInformation: DeliveryInformation?) {
    deliveryInformation?.let { saveDeliveryInformation(it) }
}

val BrandsBinding.progressBar get() = progress

fun DcaBrandList.setOnItemClickListener(listener: (Int, DcaBrandList.ItemEntity) -> Unit) {
    onItemClickListener = listener
}
