package com.ralralor.dca.sdk.model.checkout

/**
 * Checkout contact fields, all nullable; no Json mapping is declared here.
 */
data class ContactDetail(
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
        val email: String?
)
