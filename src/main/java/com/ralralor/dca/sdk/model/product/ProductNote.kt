package com.ralralor.dca.sdk.model.product

/**
 * Note attached to a product identified by its SKU
 */
data class ProductNote(val sku: String?, var productNote: String?)
