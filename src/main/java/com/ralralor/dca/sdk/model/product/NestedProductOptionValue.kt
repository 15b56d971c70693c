/*
 * Pairs a product option value with its group's limits and price; only optionType may be omitted.
 */
package com.ralralor.dca.sdk.model.product

data class NestedProductOptionValue(
    val productOptionId: String?,
    val productOptionValue: ProductOptionValue?,
    val isRequired: Boolean?,
    val maxPermitted: Int?,
    val minRequired: String?,
    val groupPrice: Double?,
    val optionType: String? = null
)
