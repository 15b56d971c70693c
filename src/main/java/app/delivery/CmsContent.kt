/*
 * Sealed CMS payload: either a nullable settings list or text, which defaults to an empty string.
 */
package app.delivery

import settings.AppSettingListEntity

sealed class CmsContent {
    data class CmsSettingsEntity(val settings: List<AppSettingListEntity>?) : CmsContent()
    data class CmsTextEntity(val content: String = ""): CmsContent()
}
