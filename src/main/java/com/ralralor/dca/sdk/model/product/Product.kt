package com.ralralor.dca.sdk.model.product

import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.squareup.moshi.Json as FieldName

data class Product(
    @FieldName(name = "id") val id: String?,
    @FieldName(name = "sku") val sku: String?,
    @FieldName(name = "availability_status") val availabilityStatus: String?,
    @FieldName(name = "availability_start_time") val availabilityStartTime: String?,
    @FieldName(name = "required_options") val hasRequiredOptions: Boolean?,
    @FieldName(name = "multiBrand") val brandInfo: BrandItem?,
    @FieldName(name = "name") val name: String?,
    @FieldName(name = "image_url") val imageUrl: String?,
    @FieldName(name = "tags") val tags: List<ProductTag>?,
    @FieldName(name = "is_available") val isAvailable: Boolean?,
    @FieldName(name = "is_reorder_available") val isReOrderAvailable: Boolean?,
    @FieldName(name = "price") val price: Double?,
    @FieldName(name = "special_price") val specialPrice: Double?,
    @FieldName(name = "categories") val categories: List<Category>?,
    @FieldName(name = "attributes") val attributes: List<ProductAttribute>?,
    @FieldName(name = "type_id") val typeId: String?,
    @FieldName(name = "media") val productMedia: List<ProductMedia>?,
    @FieldName(name = "options") val productOptions: List<ProductOption>?,
    @FieldName(name = "description") val description: String?,
    @FieldName(name = "reportCategories") val reportCategories: ReportCategories?,
    @FieldName(name = "analyticalData") val analyticalData: AnalyticalData?,
    @FieldName(name = "url_slug") val urlSlug: String?,
    @FieldName(name = "has_options") val hasOptions: Boolean?,
    @FieldName(name = "gallery") val gallery: Gallery?,
    @FieldName(name = "tax_info") val taxInfo: TaxInfo?,
    @FieldName(name = "qty") var qty: Int?,
    @FieldName(name = "made_to_order") val madeToOrder: MadeToOrder?,
    @FieldName(name = "isPriceBasedSelection") val isPriceBasedSelection: Boolean?,
    @FieldName(name = "promotion") val timeBasedPromotion: TimeBasedPromotion?,
    @FieldName(name = "is_discount") val isDiscount: Boolean?,
) {

    // Declared outside the constructor, so equals, hashCode, copy and toString ignore these
    // fields, and a copy starts with the default values.
    var isFavorite: Boolean? = false
    var favoriteId: String? = null

    // Takes the first attribute whose code matches and returns the value of its first option
    // entry. Returns null when attributes or options are null or empty, or when no code matches.
    private fun getAttributeValue(attributeCode: String): String? {
        val attribute = attributes?.firstOrNull { it.attrCode == attributeCode } ?: return null
        return attribute.options?.entries?.firstOrNull()?.value
    }

    // Reads the categories nested in analyticalData, not the top-level reportCategories field.
    fun getBottomCategory() = analyticalData?.reportCategories?.bottomCategories?.name

    fun getBrandName() = getAttributeValue(ORGANIZATION_BRAND)

    fun getTopCategory() = analyticalData?.reportCategories?.topCategories?.name

    // Uses the first media entry typed "image" and falls back to imageUrl, so the result is null
    // only when both are missing.
    fun productImageUrl() = productMedia?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    fun cartImageUrl() = gallery?.cart?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    fun listImageUrl() = gallery?.plp?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    fun pdpImageUrl() = gallery?.pdp?.firstOrNull { it.type == "image" }?.url ?: imageUrl

    private fun getBrandName(code: String): String? {
        val attribute = attributes?.firstOrNull { it.attrCode == code } ?: return null
        return attribute.options?.entries?.firstOrNull()?.value
    }

    companion object {

        private const val ORGANIZATION_BRAND = "organization_brand"
    }
}
