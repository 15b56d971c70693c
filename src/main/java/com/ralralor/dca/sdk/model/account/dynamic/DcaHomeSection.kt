package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

/**
 * A section of the home screen. The base class holds the section type;
 * each subclass carries the data of its kind of section.
 */
sealed class DcaHomeSection(
    @Json(name = "type")
    val sectionType: SectionType
) {

    /**
     * Each subclass passes a fixed SectionType, so sectionType always matches the data class.
     * Because the class is sealed, a new subclass needs a branch in every exhaustive when.
     */
    class CompanyInfoSection(
        val data: CompanyInfoData
    ) : DcaHomeSection(SectionType.CompanyInfo)

    class HeroBannerSection(
        val data: HeroBannerData
    ) : DcaHomeSection(SectionType.HeroBanner)

    class HorizontalOfferingsSection(
        val data: HorizontalOfferingsData
    ) : DcaHomeSection(SectionType.HorizontalOfferings)

    class VerticalOfferingsSection(
        val data: VerticalOfferingsData
    ) : DcaHomeSection(SectionType.VerticalOfferings)

    class OrderHistoriesSection(
        val data: OrderHistoriesData
    ) : DcaHomeSection(SectionType.OrderHistories)
}
