/*
 * Card entry fields as nullable strings, plus a nullable save-card flag.
 */
package app.delivery

import app.dca.model.BaseEntity

data class CardEntity(
    val cardHolderName: String?,
    val cardType: String?,
    val cardNumber: String?,
    val cardCvv: String?,
    val expiryDate: String?,
    val saveCard: Boolean?
): BaseEntity()
