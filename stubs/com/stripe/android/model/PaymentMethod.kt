// Stand-in for the Stripe Android SDK (no registry here serves it): the payment method that its
// add-card screen hands back, with only the members the app reads.
package com.stripe.android.model

data class PaymentMethod(
    val id: String?,
    val card: Card?
) {
    data class Card(
        val brand: Brand?,
        val last4: String?
    )

    enum class Brand { Visa, MasterCard, AmericanExpress, Unknown }
}
