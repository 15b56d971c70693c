// Stand-in for the Stripe Android SDK (no registry here serves it): the add-card screen's starter
// and the result it hands back. Stripe's card sheet is a payment service and is not rebuilt: the
// sheet opens nothing here, and a result reads as a success only when an intent carries a payment
// method under EXTRA_PAYMENT_METHOD_ID (with EXTRA_CARD_BRAND and EXTRA_CARD_LAST4).
package com.stripe.android.view

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.model.PaymentMethod

class AddPaymentMethodActivityStarter(private val fragment: Fragment) {

    /** Opens the add-card sheet; the stand-in has none, so the host gets no result. */
    fun startForResult() = Unit

    sealed class Result {
        data class Success(val paymentMethod: PaymentMethod) : Result()
        object Canceled : Result()

        companion object {
            const val EXTRA_PAYMENT_METHOD_ID = "stripe.payment_method_id"
            const val EXTRA_CARD_BRAND = "stripe.card_brand"
            const val EXTRA_CARD_LAST4 = "stripe.card_last4"

            @JvmStatic
            fun fromIntent(intent: Intent?): Result {
                val id = intent?.getStringExtra(EXTRA_PAYMENT_METHOD_ID) ?: return Canceled
                val brand = PaymentMethod.Brand.entries.firstOrNull { it.name == intent.getStringExtra(EXTRA_CARD_BRAND) }
                return Success(PaymentMethod(id, PaymentMethod.Card(brand, intent.getStringExtra(EXTRA_CARD_LAST4))))
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 6000
        val RESULT_OK = Activity.RESULT_OK
    }
}
