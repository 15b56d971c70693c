/*
 * Lists the section kinds, each tied to the camelCase string held in value.
 */
package com.ralralor.dca.sdk.model.account.dynamic

enum class SectionType(val value: String) {
    HeroBanner("heroBanner"),
    CompanyInfo("companyInfo"),
    OrderHistories("orderHistories"),
    HorizontalOfferings("horizontalOfferings"),
    VerticalOfferings("verticalOfferings")
}
