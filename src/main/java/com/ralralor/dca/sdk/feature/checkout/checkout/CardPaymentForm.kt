package com.ralralor.dca.sdk.feature.checkout.checkout

import analytics.events.NamedEvent
import app.account.session.AccountSession
import app.checkout5.PaymentMethod2
import app.navigation.NavigationHandler
import com.ralralor.dca.uipack.components.payment.DcaCardPayment

// The card screen's names for the form, the payment codes, the tracker and the router.

internal fun DcaCardPayment.isValid(): Boolean = isCardValid()

internal fun DcaCardPayment.setOnValidationChangeListener(listener: (Boolean) -> Unit) {
    onValidationChangeListener = listener
}

internal val PaymentMethod2.value: String get() = code

internal val CardPaymentFragment.accountSession: AccountSession get() = tracker

internal fun AccountSession.trackEvent(event: NamedEvent) = setCallback(event)

// Back from the card screen to the step that opened it (the router's own handleBackPress opens the no-connection screen)
internal fun NavigationHandler.onBackPressed() = popBack()
