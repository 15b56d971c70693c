/*
 * Carries one working-hours row: a day title, an hours description and an optional drawable icon.
 */
package app.branch

import androidx.annotation.DrawableRes
import app.dca.model.BaseEntity

data class AppBranchWorkingHoursEntity(
    val title: String?,
    val description: String?,
    @DrawableRes val icon: Int?
) : BaseEntity()
