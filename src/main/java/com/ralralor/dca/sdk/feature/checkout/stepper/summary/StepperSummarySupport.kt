package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics.events.NamedEvent
import app.account.session.AccountSession
import app.checkout5.PaymentMethod2
import app.delivery.CardEntity
import app.delivery.UserEntity
import app.navigation.NavigationHandler
import app.resources2.DcaSdk
import app.ui.binding2.CheckoutSummaryBinding
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showError
import app.ui.ext.showSuccess
import app.checkout5.WizardStep
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import com.ralralor.dca.uipack.components.delivery.DcaDeliveryDetail
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import com.ralralor.dca.uipack.components.list.vertical.applicableCoupon.DcaApplicableCouponList
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.payment.DcaPaymentInfo
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import java.util.Date

// The summary step's calls on the stepper, its views, the navigator and the models, joined to
// the members those classes hold.

fun CheckoutStepperActivity.setStepperLocked(locked: Boolean) { stepperLocked = locked }

fun CheckoutStepperActivity.setSummaryRequested(requested: Boolean) { summaryRequested = requested }

fun CheckoutStepperActivity.setCurrentStep(step: WizardStep) = goToStep(step)

val CheckoutSummaryBinding.toolbar get() = navigationRow

val CheckoutSummaryBinding.linkTextView get() = linkText

val CheckoutSummaryBinding.loyaltyComposeView get() = composeView

val AbstractStepperSummaryFragment.accountSession: AccountSession get() = tracker

fun AccountSession.track(event: NamedEvent) = setCallback(event)

val AbstractStepperSummaryFragment.grandTotal: Double? get() = viewModel.getGrandTotal()

fun AbstractStepperSummaryFragment.bindTipsSelection() = restoreTipSelection()

fun AbstractStepperSummaryFragment.showSnackMessage(messageRes: Int, isSuccess: Boolean) {
    val snackbar = binding.root.makeSnackbarFromResource(messageRes)
    if (isSuccess) snackbar.showSuccess() else snackbar.showError()
}

/**
 * Stripe's payment sheet is a payment service this app has no part of: no handler is made, so
 * Stripe confirmations never start and an order is placed through the other methods.
 */
interface StripePaymentHandler {
    fun confirm(clientSecret: String)
    fun setOnPaymentResultListener(listener: () -> Unit)
}

val AbstractStepperSummaryFragment.stripePaymentHandler: StripePaymentHandler? get() = null

/** The web payment page opens as a 3-D Secure page; its result comes back through [launcher]. */
fun NavigationHandler.openPaymentPage(launcher: ActivityResultLauncher<Intent>, url: String?) =
    openThreeDSecure(redirectUrl = url, paymentType = PaymentMethod2.PAYFORT.code, intentAction = { launcher.launch(it) })

/** The place-order routing's 3-D Secure page: a card's redirect URL, or a gateway's page for [paymentStatement]. */
fun NavigationHandler.openThreeDSecure(orderId: String?, redirectUrl: String?, isSuccess: Boolean?, callback: (Intent) -> Unit) =
    openThreeDSecure(orderId, redirectUrl, isSuccess = isSuccess, intentAction = callback)

fun NavigationHandler.openThreeDSecure(urlParams: String? = null, replaceAndRedirect: String?, paymentStatement: String, saveCard: Boolean?,
    isSuccess: Boolean?, callback: (Intent) -> Unit) =
    openThreeDSecure(urlParams, replaceAndRedirect, paymentStatement, saveCard, isSuccess, callback)

/** A guest's order is verified by the OTP sent to its telephone; the verify screen's result comes back through [callback]. */
fun NavigationHandler.openOtpVerification(orderId: String?, otpExpire: Int?, otpLogId: String?, destinyRoute: String, user: UserEntity, callback: (Intent) -> Unit) =
    openVerify(orderId = orderId, otpExpiryTime = otpExpire, logId = otpLogId, method = destinyRoute, userEntity = user, intentAction = callback)

/**
 * A wallet's payment request (Google Pay and the like) is a payment service this app has no part of: none is made, so
 * its authentication errors are never handed to one.
 */
interface PaymentRequest {
    fun handleAuthError(message: String)
}

val AbstractStepperSummaryFragment.paymentRequest: PaymentRequest? get() = null

fun NavigationHandler.openOrderDetails(orderId: String?, openMode: Int, phoneNumber: String?) =
    openOrderDetail(orderId.orEmpty(), openMode, phoneNumber = phoneNumber)

fun NavigationHandler.openTermsAndConditions(url: String) = openWebView(url)

fun NavigationHandler.openTermsOfUse() = openTermsAndConditions()

fun NavigationHandler.openHome(clearBackStack: Boolean) = openHome(cleanFlow = clearBackStack)

/** Back from the summary leaves the checkout through [onLeave]. */
fun NavigationHandler.navigateBack(onLeave: () -> Unit) = onLeave()

/** The success URL the backend sends a card payment back to. */
fun DcaSdk.getPlatform(): String? = payfortSuccessUrl

val CardEntity.cvv: String? get() = cardCvv
val CardEntity.number: String? get() = cardNumber
val CardEntity.holderName: String? get() = cardHolderName
val CardEntity.brand: String? get() = cardType

val DcaContactDetails.Entity.phone: String? get() = phoneNumber

val DcaPayWithList.PaymentMethod2.CreditCard.token: String? get() = publicHash

val DcaApplicableCouponList.CouponItem.promotionId: Int? get() = id

fun DcaPaymentInfo.setDcaActionTextVisibility(visible: Boolean) { dcaActionTextVisibility = visible }

var DcaDeliveryDetail.myCanteen: Boolean
    get() = false
    set(value) = setMyCanteen(value)

var DcaPriceSum.Entity.fee: Double?
    get() = paymentFee
    set(value) { paymentFee = value }

var DcaPriceSum.Entity.title: String?
    get() = tbpDiscountText
    set(value) { tbpDiscountText = value }

val DcaPriceSum.Entity.text: String? get() = discountText

/** A price summary carries no order note; the note stays as typed on the summary. */
val DcaPriceSum.Entity.note: String? get() = null

val DcaOrderSummaryList.ItemEntity.name: String? get() = text
val DcaOrderSummaryList.ItemEntity.quantity: Int? get() = count
val DcaOrderSummaryList.ItemEntity.editMessage: String? get() = content

val DcaOrderSummaryList.Badge.isMadeToOrder: Boolean get() = isMadeToOrderBadge
val DcaOrderSummaryList.Badge.title: Double? get() = text?.toDoubleOrNull()
val DcaOrderSummaryList.Badge.total: Double? get() = mtoSameDayDuration

fun DcaOrderSummaryList.setOnTbpFinishListener(listener: (Date) -> Unit) { onTbpFinishListener = listener }

fun DcaOrderSummaryList.setEntityList(items: List<DcaOrderSummaryList.ItemEntity>?) = updateItems(items, null)

val DcaTipsList.ItemEntity.isSelected: Boolean get() = selected

fun DcaTipsList.setDcaCurrency(currency: String?) { dcaCurrency = currency }

fun DcaTipsList.setEditable(editable: Boolean) = setActionButtonsVisible(editable)

fun DcaTipsList.setViewState(item: DcaTipsList.ItemEntity?) = item.setViewState()

fun DcaTipsList.setEntityList(items: List<DcaTipsList.ItemEntity>?) = submitItems(items)

fun com.ralralor.dca.uipack.components.text.DcaLinkTextView.setLinkRange(start: Int, end: Int, linkId: Int) = setLinkSpan(start, end, linkId)

// The sheets as the summary shows them: in its child fragment manager.
fun com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet.Companion.show(
    tag: String = "DcaApproveBottomSheet",
    childFragmentManager: androidx.fragment.app.FragmentManager?,
    entity: com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet.Entity?
) = show(tag, childFragmentManager, entity)

fun com.ralralor.dca.uipack.components.bottomsheet.notice.DcaNoticeBottomSheet.Companion.show(
    childFragmentManager: androidx.fragment.app.FragmentManager?,
    entity: com.ralralor.dca.uipack.components.bottomsheet.notice.DcaNoticeBottomSheet.Entity?
) = show(manager = childFragmentManager, entity = entity)

fun com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet.Companion.show(
    childFragmentManager: androidx.fragment.app.FragmentManager?,
    entity: com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet.Entity?
) = show(manager = childFragmentManager, entity = entity)

fun com.ralralor.dca.uipack.components.bottomsheet.cvv.DcaCvvPromptBottomSheet.Companion.show(
    childFragmentManager: androidx.fragment.app.FragmentManager?,
    entity: com.ralralor.dca.uipack.components.bottomsheet.cvv.DcaCvvPromptBottomSheet.Entity?
) = show(fm = childFragmentManager, item = entity)

fun com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment.Companion.show(
    childFragmentManager: androidx.fragment.app.FragmentManager?,
    entity: com.ralralor.dca.sdk.feature.checkout.promotions.PromotionDetailFragment.Entity?
) = show(manager = childFragmentManager, entity = entity)

fun com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment.Companion.show(
    childFragmentManager: androidx.fragment.app.FragmentManager?,
    entity: com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment.Entity?
) = show(fragmentManager = childFragmentManager, entity = entity)
