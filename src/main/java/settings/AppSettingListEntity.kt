/*
 * Immutable settings-list row: a title, an optional identifier and analytics name, an icon
 * drawable id, and an optional click callback that receives the row itself.
 */
package settings

import androidx.annotation.DrawableRes
import app.dca.model.BaseEntity

data class AppSettingListEntity(
    val analyticsName: String? = null,
    val identifier: String? = null,
    val title: String?,
    val description: String? = null,
    @DrawableRes val actionIconRes: Int,
    val onClickListener: ((AppSettingListEntity) -> Unit)? = null
): BaseEntity()
