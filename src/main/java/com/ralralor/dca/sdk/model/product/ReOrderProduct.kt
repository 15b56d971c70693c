/*
 * Only productList and defaultOpening must be passed; all brand fields default to null.
 */
package com.ralralor.dca.sdk.model.product

data class ReOrderProduct(
	val brandSize: Int? = null,
	val brandName: String? = null,
	val brandId: Int? = null,
	val brandUrl: String? = null,
	val productList: List<Product>?,
	val defaultOpening: Boolean?,
)
