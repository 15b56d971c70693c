package app.delivery

/**
 * This is not a BaseEntity, and every field, including the enabled flag, may be null.
 */
data class BrandStepperData(
    val selectedBrandId: String?,
    val selectedBranchId: String?,
    val selectedBrandName: String?,
    val isBrandStepperEnabled: Boolean?,
)
