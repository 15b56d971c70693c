/*
 * A Moshi-mapped catalog category that nests child categories and its products under JSON keys;
 * every field is nullable, and branchId is derived from the products list.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Category(
    @Json(name = "id") val id: Long?,
    @Json(name = "category_id") val categoryId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "header") val header: Header?,
    @Json(name = "description") val description: String?,
    @Json(name = "promo") val promo: Promo?,
    @Json(name = "parent_id") val parentId: Int?,
    @Json(name = "position") val position: Int?,
    @Json(name = "level") val level: Int?,
    @Json(name = "image_url") val image: String?,
    @Json(name = "product_count") val productCount: Int?,
    @Json(name = "children") val children: List<Category>?,
    @Json(name = "items") val products: List<Product>?
) {
    // Branch of the last product in the list, or null when it has no brand info.
    val branchId: Int?
        get() {
            var branchId: Int? = null
            // Each pass overwrites the result, so only the last product counts; a null or empty
            // list leaves null.
            products?.forEach { product ->
                branchId = product.brandInfo?.branchId
            }
            return branchId
        }
}
