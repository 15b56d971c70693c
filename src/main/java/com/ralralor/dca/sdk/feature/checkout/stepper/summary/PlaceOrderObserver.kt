/*
 * Handles the place-order result for the checkout summary. Fetching shows the fragment's own
 * indicator on top of the optional view and Trackable progress. A failure dismisses that indicator
 * and then routes by error type to 3-D Secure, an error screen, a toast or an authentication
 * handler. A success records the order details on the fragment, then continues by payment code:
 * completing card payment, opening a Payfort or Iyzico 3-D Secure page, refreshing payment, or
 * opening OTP verification. Each redirect gets a launcher that hands its intent back to the
 * fragment.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import app.commerce.unavailableItemsMessage
import checkout.PaymentType
import app.ui.ext2.setVisible
import app.ui.ext2.showToastFromResource
import app.resources2.ResourceIds
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.PlaceOrder
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import app.delivery.UserEntity as DcaUserEntity

internal class PlaceOrderObserver(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<PlaceOrder>) -> Unit {

    override fun invoke(holder: DcaResult<PlaceOrder>) {
        view?.setVisible(holder is DcaResult.Fetching)
        when (holder) {
            is DcaResult.Fetching -> {
                if (showProgress) {
                    trackable.show()
                }
                val data = holder.data
                fragment.show()
            }
            is DcaResult.Fail -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                if (!suppressError) {
                    trackable.reportError(holder.e)
                }
                val error = holder.e

                // The fragment indicator is dismissed before the error branches run; the order API
                // error branch shows it again while 3-D Secure opens.
                fragment.dismiss()

                // A when takes the first branch whose type matches. The order of these branches
                // therefore decides how an error that belongs to more than one type is handled.
                when (error) {
                    is DcaError.PlaceOrderApiError -> {
                        // The error's increment id, registration flag and order id are stored just
                        // as on success, so the fragment holds the same order details during the
                        // redirect.
                        fragment.show()
                        fragment.setPromoCode(error.incrementId)
                        fragment.setRedeemChecked(error.isRegistered)
                        fragment.setPendingNote(error.orderId)
                        fragment.navigator?.openThreeDSecure(
                            error.orderId,
                            error.redirectUrl,
                            isSuccess = error.isSuccess,
                            callback = ApiErrorRedirectLauncher(fragment)
                        )
                    }
                    is DcaError.ApiDataHolderError<*> -> {
                        // For unavailable products, the generic message is replaced with one built
                        // from the availability data before the error is shown. The navigator is
                        // then finished.
                        if (error.data is ProductAvailabiltyError) {
                            error.message = unavailableItemsMessage(
                                error.data,
                                fragment.context
                            )
                        }
                        fragment.superOnError(error)
                        fragment.navigator?.finish()
                    }
                    is DcaError.DeliveryError -> {
                       fragment.requireContext().showToastFromResource(ResourceIds.deliveryErrorMessage)
                    }
                    is DcaError.ApiError -> {
                        // A message containing the authentication prefix goes to the payment
                        // request's auth handler with the prefix stripped. For example,
                        // "Authentication Required: verify card" becomes "verify card". Note that
                        // removePrefix strips the prefix only when it is at the start.
                        if (error.message?.contains("Authentication Required: ") == true) {
                            val backendMessage = error.message.toString().removePrefix("Authentication Required: ")
                            fragment.paymentRequest?.handleAuthError(backendMessage)
                        } else {
                            fragment.superOnError(error)
                        }
                    }
                    else -> { fragment.superOnError(error) }
                }
            }
            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                val data = holder.data
                fragment.setPendingNote(data?.orderId)
                fragment.setPromoCode(data?.incrementId)
                fragment.setRedeemChecked(data?.isRegistered)

                // The selected payment code, not the order response, decides the next step after a
                // successful order.
                when (fragment.viewModel.selectedPaymentCode) {
                    PaymentType.CARD.code -> {
                        fragment.viewModel.onPaymentCompleted()
                    }
                    PaymentType.PAYFORT.code -> {
                        fragment.navigator?.openThreeDSecure(
                            urlParams = null,
                            replaceAndRedirect = fragment.formatCardTemplate(data?.replaceAndRedirect),
                            paymentStatement = PaymentType.PAYFORT.code,
                            saveCard = fragment.viewModel.cardForPayfort?.saveCard,
                            isSuccess = data?.isSuccess,
                            PayfortRedirectLauncher(fragment)
                        )
                    }
                    PaymentType.IYZICO.code -> {
                        // Iyzico opens 3-D Secure only when the response is both three-D-secure
                        // and successful. Otherwise, including when data is null, the payment is
                        // refreshed.
                        if (data?.isThreeDSecure == true && data.isSuccess == true) {
                            fragment.navigator?.openThreeDSecure(
                                replaceAndRedirect = data.redirectCleanHtmlPage,
                                paymentStatement = PaymentType.IYZICO.code,
                                saveCard = fragment.viewModel.cardForIyzico?.saveCard,
                                isSuccess = data.isSuccess,
                                callback = IyzicoRedirectLauncher(fragment)
                            )
                        } else {
                            fragment.refreshPayment()
                        }
                    }
                    else -> {
                        // Open OTP verification page
                        if (data?.verificationIsRequired == true) {
                            // OTP verification uses the order's id, expiry and log id, plus the
                            // view model's phone number or an empty string when it is missing.
                            // Without verification, the payment completes directly.
                            fragment.navigator?.openOtpVerification(
                                orderId = data.orderId,
                                otpExpire = data.otpVerificationExpiry,
                                otpLogId = data.otpLogId,
                                destinyRoute = "verify-checkout",
                                user = DcaUserEntity(phone = fragment.viewModel.entity?.phoneNumber ?: ""),
                                callback = OtpVerificationLauncher(fragment)
                            )
                        } else {
                            fragment.viewModel.onPaymentCompleted()
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}
