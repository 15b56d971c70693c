/*
 * Holds a credit balance and currency code, both defaulting to null.
 */
package app.delivery

import app.dca.model.BaseEntity

data class StoreCreditEntity(val balance: Double? = null, val currency: String? = null): BaseEntity()
