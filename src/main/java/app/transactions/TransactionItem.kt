/*
 * Immutable row data for a transaction list, including a negative-state flag and loyalty points.
 */
package app.transactions

import app.dca.model.BaseEntity

data class TransactionItem(
	val id: String,
	val title: String,
	val createdAt: String,
	val iconName: String,
	val isNegativeState: Boolean,
	val loyaltyPoint: Int,
) : BaseEntity()
