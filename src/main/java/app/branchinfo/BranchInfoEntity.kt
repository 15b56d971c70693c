package app.branchinfo

import app.dca.model.BaseEntity

/** One branch in the "other branches" list: its id, title, address line and icon. */
data class BranchInfoEntity(
    val id: String?,
    val location: String?,
    val title: String?,
    val image: Int?,
) : BaseEntity()
