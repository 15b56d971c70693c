/*
 * Holds one product as parsed from JSON by Moshi, where each constructor field is mapped to its
 * key by @Json, together with helpers that derive display values from the nested data. The brand
 * name is read from the matching attribute's options. Categories are read from analyticalData.
 * Image URLs are picked from the media or gallery lists and fall back to imageUrl.
 */
package com.ralralor.dca.sdk.model.product

import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.squareup.moshi.Json

data class Product(
    @Json(name = "id") val id: String?,
    @Json(name = "sku") val sku: String?,
    @Json(name = "availability_status") val availabilityStatus: String?,
    @Json(name = "availability_start_time") val availabilityStartTime: String?,
    @Json(name = "required_options") val hasRequiredOptions: Boolean?,
    @Json(name = "multiBrand") val brandInfo: BrandItem?,
    @Json(name = "name") val name: String?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "tags") val tags: List<ProductTag>?,
    @Json(name = "is_available") val isAvailable: Boolean?,
    @Json(name = "is_reorder_available") val isReOrderAvailable: Boolean?,
    @Json(name = "price") val price: Double?,
    @Json(name = "special_price") val specialPrice: Double?,
    @Json(name = "categories") val categories: List<Category>?,
    @Json(name = "attributes") val attributes: List<ProductAttribute>?,
    @Json(name = "type_id") val typeId: String?,
    @Json(name = "media") val productMedia: List<ProductMedia>?,
    @Json(name = "options") val productOptions: List<ProductOption>?,
    @Json(name = "description") val description: String?,
    @Json(name = "reportCategories") val reportCategories: ReportCategories?,
    @Json(name = "analyticalData") val analyticalData: AnalyticalData?,
    @Json(name = "url_slug") val urlSlug: String?,
    @Json(name = "has_options") val hasOptions: Boolean?,
    @Json(name = "gallery") val gallery: Gallery?,
    @Json(name = "tax_info") val taxInfo: TaxInfo?,
    @Json(name = "qty") var qty: Int?,
    @Json(name = "made_to_order") val madeToOrder: MadeToOrder?,
    @Json(name = "isPriceBasedSelection") val isPriceBasedSelection: Boolean?,
    @Json(name = "promotion") val timeBasedPromotion: TimeBasedPromotion?,
    @Json(name = "is_discount") val isDiscount: Boolean?,
) {

    // These are declared in the body rather than the constructor, so the data class's equals,
    // hashCode, copy and toString ignore them.
    var isFavorite: Boolean? = false
    var favoriteId: String? = null

    // Finds the first attribute whose attrCode matches and returns the value of the first entry in
    // its options. It returns null if attributes is null, nothing matches, or options is null or
    // empty.
    private fun getAttributeValue(attributeCode: String): String? {
        val attribute = attributes?.firstOrNull { it.attrCode == attributeCode } ?: return null
        return attribute.options?.entries?.firstOrNull()?.value
    }

    // Reads through analyticalData, not the top-level reportCategories field.
    fun getBottomCategory() = analyticalData?.reportCategories?.bottomCategories?.name

    fun getBrandName() = getAttributeValue(ORGANIZATION_BRAND)

    fun getTopCategory() = analyticalData?.reportCategories?.topCategories?.name

    // Takes the url of the first media entry of type "image". For example, with media [video,
    // image(url=a)] this returns a. If productMedia is null or holds no image, it returns
    // imageUrl.
    fun productImageUrl() = productMedia?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    // The same image-then-imageUrl rule is applied to the gallery's cart list, and below to the
    // plp and pdp lists.
    fun cartImageUrl() = gallery?.cart?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    fun listImageUrl() = gallery?.plp?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    fun pdpImageUrl() = gallery?.pdp?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    // Performs the same lookup as getAttributeValue for the given code.
    private fun getBrandName(code: String): String? {
        val attribute = attributes?.firstOrNull { it.attrCode == code } ?: return null
        return attribute.options?.entries?.firstOrNull()?.value
    }

    companion object {

        /**
         * The attribute code whose first option value getBrandName() returns.
         */
        private const val ORGANIZATION_BRAND = "organization_brand"
    }
}
