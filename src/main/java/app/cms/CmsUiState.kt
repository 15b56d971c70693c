/*
 * Screen state for a CMS page: mapped content, a title that defaults to empty, and an error.
 */
package app.cms

import app.delivery.CmsContent
import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError

data class CmsUiState(
    val cmsPageEntity: CmsContent? = null,
    val title: String = "",
    override val error: DcaError? = null
) : ErrorState()
