/*
 * Handles the branch lookup result during checkout. While fetching it shows a view and optional
 * progress, and on failure it reports the error unless suppressed. On success it selects the first
 * returned branch and, when the store currency is missing, opens promotion details. It then sets
 * the delivery estimate text and moves the hosting CheckoutStepperActivity to its second step,
 * marking the summary as requested. All of this state lives on the fragment, its view model and
 * its activity, not in the handler.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.model.checkout.Branches
import app.res.TextIds
import app.checkout5.WizardStep
import app.ui.ext2.setVisible

        class BranchesResultHandler(
            private val view: View?,
            private val showProgress: Boolean,
            private val trackable: Trackable,
            private val suppressErrors: Boolean,
            private val fragment: AbstractStepperSummaryFragment
        ) : (DcaResult<out Branches>) -> Unit {
            override fun invoke(holder: DcaResult<out Branches>) {
                    // The view is visible only during Fetching, and this is applied before the
                    // state branch for every result.
                    view?.setVisible(holder is DcaResult.Fetching)
                    when {
                        holder is DcaResult.Fetching -> {
                            if (showProgress) {
                                trackable.show()
                            }
                            holder.data?.let {}
                        }
                        holder is DcaResult.Fail -> {
                            if (showProgress) {
                                trackable.dismiss()
                            }
                            if (!suppressErrors) {
                                trackable.reportError(holder.e)
                            }
                            holder.e?.let {}
                        }
                        holder is DcaResult.Success -> {
                            if (showProgress) {
                                trackable.dismiss()
                            }
                            holder.data?.let {
                                // Only the first branch is selected. Null data, null items or an
                                // empty list make no selectBranch call at all.
                                it.items?.firstOrNull()?.let { branch ->
                                    fragment.viewModel.selectBranch(branch)
                                }
                            }
                            // Promotion details open only when storeCurrency is null or empty. The
                            // store-credit case passes the coupon name, code and description,
                            // while the other case opens with no arguments. A null navigator skips
                            // both.
                            if (fragment.viewModel.storeCurrency.isNullOrEmpty()) {
                                if (fragment.viewModel.isStoreCreditPromotion) {
                                    fragment.navigator?.openPromotionDetails(
                                        couponName = fragment.viewModel.couponName,
                                        couponCode = fragment.viewModel.couponCode,
                                        couponDescription = fragment.viewModel.couponDescription
                                    )
                                } else {
                                    fragment.navigator?.openPromotionDetails()
                                }
                            }
                            // The estimate text fills the deliveryEstimateFormat template with the
                            // view model's max delivery time text. After this, the two casts of
                            // activity throw if it is null or not a CheckoutStepperActivity.
                            // goToStep runs before isSummaryRequested is set.
                            fragment.setDeliveryEstimate(
                                fragment.getString(TextIds.deliveryEstimateFormat, fragment.viewModel.getMaxDeliveryTimeText())
                            )
                            (fragment.activity as CheckoutStepperActivity).goToStep(WizardStep.SECOND_STEP)
                            (fragment.activity as CheckoutStepperActivity).isSummaryRequested = true
                        }
                        else -> throw IllegalArgumentException("Unsupported holder!")
                    }
                }
        }
