/*
 * Three preset category filters; each one matches the type field by equality (eq) against its own
 * value.
 */
package com.ralralor.dca.sdk.model.product

enum class CategoryTypes(val field: String, val value: String, val conditionType: String) {
    BEST_SELLING_DISHES("type", "multibrand_multilevel", "eq"),
    MB_VERTICAL_OFFERINGS("type", "multibrand_singlelevel", "eq"),
    SB_CATALOG("type", "singlebrand_multilevel", "eq");
}
