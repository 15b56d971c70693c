/*
 * Handles each state of a payment-page request for the checkout summary screen. While the request
 * runs, it shows a progress view and an optional dialog. On failure it hides them and hands the
 * error to the fragment. On success it copies the payment data into the fragment's view model and
 * refreshes the payment, cart, price and loyalty sections. If an order placement was waiting on
 * this data, it then submits the order in the form the current payment mode needs. All state is
 * read and written through fragment.viewModel, so the order of steps inside Success matters.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import checkout.PaymentMethodCode
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import app.delivery.PaymentPageEntity
import app.ui.ext2.setVisible

/**
 * The class is a function type, so an instance can be passed wherever a
 * (DcaResult<PaymentPageEntity>) -> Unit callback is expected. showDialog gates the trackable
 * dialog, and silent suppresses only trackable.reportError.
 */
internal class PaymentMethodsHandler(private val view: View?, private val showDialog: Boolean, private val trackable: Trackable, private val silent: Boolean, private val fragment: AbstractStepperSummaryFragment) : ((DcaResult<PaymentPageEntity>) -> Unit) {

    override fun invoke(holder: DcaResult<PaymentPageEntity>) {
        // The optional view is visible only for Fetching, so both Fail and Success hide it again.
        view?.setVisible(holder is DcaResult.Fetching)

        when (holder) {
            is DcaResult.Fetching -> {
                if (showDialog)
                    trackable.show()
                holder.data
            }
            is DcaResult.Fail -> {
                if (showDialog)
                    trackable.dismiss()
                if (!silent)
                    trackable.reportError(holder.e)
                // This runs even when silent is true, so the fragment always learns of the
                // failure.
                fragment.onDeliveryError(holder.e)
            }
            is DcaResult.Success -> {
                if (showDialog)
                    trackable.dismiss()
                val paymentPortal = holder.data


                fragment.viewModel.apply {
                    // The result is true if any last payment method has the FREE code and false if
                    // none do. It is null when the entity or its list is null.
                    storeCreditChecked = paymentPortal?.lastPaymentMethod?.any { it.code == PaymentMethodCode.FREE.code }
                    payWithList = paymentPortal?.freePaymentMethod
                }
                fragment.setupPaymentSection()
                val binding = fragment.binding
                fragment.loadCartState()
                fragment.setupPriceSum(paymentPortal?.paymentSum?.priceSum)
                binding.orderSummaryInfo.setDcaLoyaltyEarnPoint(paymentPortal?.pointsToBeEarned)


                // The == true check treats a null storeCreditChecked as false, so a missing list
                // never auto-selects a method.
                if (fragment.viewModel.storeCreditChecked == true && fragment.viewModel.currentPaymentMethod == null) {
                    fragment.viewModel.selectFirstPaymentMethod()
                }

                // The payment info is refreshed only when store credit applies and a method is
                // selected. Otherwise the payment section is rebuilt against the selection that
                // may have just been made at 47.
                if (fragment.viewModel.isStoreCreditApplicable && fragment.viewModel.currentPaymentMethod != null) {
                    fragment.refreshPaymentInfo()
                } else {
                    fragment.setupPaymentSection()
                }

                if (fragment.viewModel.isPlacingOrder) {
                    // The flag is cleared before dispatching, so a later Success does not place
                    // the order again unless the flag is set anew.
                    fragment.viewModel.setPlacingOrder(false)
                    // The placement call is chosen by paymentCodeForMode, and most branches take
                    // their method details from selectedPayWith.
                    when (fragment.viewModel.paymentCodeForMode) {
                        PaymentMethodCode.CARD.code -> {
                            if (fragment.viewModel.selectedPayWith?.requiresCvv == true) {
                                // A card that requires a CVV waits for the prompt instead of
                                // placing the order here.
                                fragment.showCvvPromptFor()
                            } else {
                                fragment.placeOrderRequest(fragment.viewModel.selectedPayWith?.code, fragment.viewModel.selectedPayWith?.publicHash, fragment.viewModel.pendingPaymentValue)
                            }
                        }

                        PaymentMethodCode.PAYFORT.code -> {
                            fragment.placeOrderRequest(fragment.viewModel.selectedPayWith?.code, fragment.viewModel.selectedPayWith?.publicHash, fragment.viewModel.pendingPaymentValue)
                        }

                        PaymentMethodCode.STRIPE_CREDIT_CARD.code-> {
                            // Unlike the CARD and PAYFORT branches, this sends 0 in place of
                            // pendingPaymentValue.
                            fragment.placeOrderRequest(fragment.viewModel.selectedPayWith?.code, fragment.viewModel.selectedPayWith?.publicHash, 0)
                        }
                        PaymentMethodCode.IYZICO.code -> {
                            if(fragment.viewModel.selectedPayWith?.code == PaymentMethodCode.IYZICO_SAVED_CARD.code){
                                // A saved IYZICO card sends only its code and public hash, with no
                                // raw card fields.
                                fragment.placeOrderRequest(fragment.viewModel.selectedPayWith?.code, fragment.viewModel.selectedPayWith?.publicHash)
                            }else {
                                // Expiry date holds month and year separated by '/'
                                val expiryParts = fragment.viewModel.iyzicoCard?.expiryDate?.split('/')
                                // If the expiry has no '/', split returns one part, so the month
                                // and the year both receive the whole string.
                                fragment.placeOrderRequest(
                                        fragment.viewModel.selectedPayWith?.code, cardCvv = fragment.viewModel.iyzicoCard?.cardCvv, cardName = fragment.viewModel.iyzicoCard?.cardHolderName,
                                        cardNumber = fragment.viewModel.iyzicoCard?.cardNumber, cardExpiryMonth = expiryParts?.first(), cardExpiryYear = expiryParts?.last(),cartId = fragment.viewModel.pendingPaymentValue
                                )
                            }
                        }
                        else -> {
                            // Any other mode places the order with only the mode code.
                            fragment.placeOrderRequest(fragment.viewModel.paymentCodeForMode)
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
