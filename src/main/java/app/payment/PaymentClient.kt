/*
 * Holds an API key, a secret key and a context, all read-only, and is built only through Builder.
 * Each setter returns the same builder so calls chain, and any setting left unset stays null.
 */
package app.payment

import android.content.Context

/**
 * The payment SDK's client settings, which DcaSdk.Builder fills in at start-up.
 */
class PaymentClient private constructor(
    val apiKey: String?,
    val secretKey: String?,
    val context: Context?,
) {
    class Builder {
        private var apiKey: String? = null
        private var secretKey: String? = null
        private var context: Context? = null

        fun setApiKey(apiKey: String?): Builder = apply { this.apiKey = apiKey }

        fun setSecretKey(secretKey: String?): Builder = apply { this.secretKey = secretKey }

        fun setContext(context: Context?): Builder = apply { this.context = context }

        /**
         * Each call makes a new client from the builder's settings at that moment.
         */
        fun build(): PaymentClient = PaymentClient(apiKey, secretKey, context)
    }
}
