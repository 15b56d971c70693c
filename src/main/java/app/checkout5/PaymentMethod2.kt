/*
 * Payment methods keyed by code; APPLE_PAY (applepay) and APPLEPAY (payfort_fort_applepay) are
 * separate constants.
 */
package app.checkout5

enum class PaymentMethod2(val code: String) {
    CARD("checkoutcom_card_payment"),
    CASH_ON_DELIVERY("cashondelivery"),
    CARD_ON_DELIVERY("cardondelivery"),
    PAYFORT("payfort_fort_cc"),
    APPLE_PAY("applepay"),
    CASH("cash"),
    FREE("free"),
    APPLEPAY("payfort_fort_applepay"),
    SAVED_CARD("payfort_fort_vault"),
    STRIPE_CREDIT_CARD("stripe_credit_card"),
    IYZICO("iyzipay"),
    IYZICO_SAVED_CARD("iyzipay_saved_card");
}
