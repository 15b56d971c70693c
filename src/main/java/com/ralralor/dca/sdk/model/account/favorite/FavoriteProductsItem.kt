/*
 * Holds one favorite product decoded from JSON by Moshi, with each @Json name mapping a snake_case
 * key onto a field. Every field is nullable, so callers must handle null for each one, including
 * the price, quantity and flag values. plpImageUrl is not stored; it is computed from gallery on
 * every read.
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.checkout.Tags
import com.ralralor.dca.sdk.model.product.Gallery
import com.ralralor.dca.sdk.model.product.MadeToOrder
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.dynamic.ProductOption

/**
 * The data-class equals, hashCode, toString and copy use only the constructor fields, so
 * plpImageUrl plays no part in comparing two items.
 */
data class FavoriteProductsItem(

    @Json(name = "wishlist_item_id")
    val wishListItemId: String?,

    @Json(name = "required_fields_filled")
    val requiredFieldsFilled: Boolean?,

    @Json(name = "product_sku")
    val productSku: String?,

    @Json(name = "product_id")
    val productId: String?,

    @Json(name = "product_name")
    val productName: String?,

    @Json(name = "product_description")
    val productDescription: String?,

    @Json(name = "product_image_url")
    val productImageUrl: String?,

    @Json(name = "product_price")
    val productPrice: Double?,

    @Json(name = "product_special_price")
    val productSpecialPrice: Double?,

    @Json(name = "product_total_price")
    val productTotalPrice: Double?,

    @Json(name = "product_qty")
    val productQuantity: Int?,

    @Json(name = "product_is_saleable_and_visible")
    val productIsSaleableAndVisible: Boolean?,

    @Json(name = "selected_options")
    val selectedOptions: List<ProductOption>?,

    @Json(name = "has_options")
    val hasOptions: Boolean?,

    @Json(name = "tags")
    val tags: List<Tags>?,

    @Json(name = "branch_ids")
    val branchIdList: List<String>?,

    @Json(name = "multiBrand")
    val multiBrand: BrandItem?,

    @Json(name = "attributes")
    val attributes: List<ProductAttribute>?,

    @Json(name = "made_to_order")
    val madeToOrder: MadeToOrder?,

    @Json(name = "gallery")
    val gallery: Gallery?
) {
    /** URL of the first "image" entry in the gallery's PLP list, or null if there is none. */
    val plpImageUrl: String? get() {
        // Each safe call stops at a null gallery or plp list and returns null. The type match is
        // exact and case-sensitive, so an "Image" entry is skipped, and only the first match is
        // used.
        return gallery?.plp?.firstOrNull { it.type == "image" }?.url
    }
}
