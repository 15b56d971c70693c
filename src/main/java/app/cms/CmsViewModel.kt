/*
 * Loads a CMS page by cmsPageId and publishes the result as CmsUiState. fetchCmsData maps a
 * successful response into content and title, and sends failures, including a missing id, through
 * updateError.
 */
package app.cms

import app.account.api.CmsService
import app.base2.BaseViewModel
import app.delivery.CmsContent
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.cms.CmsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CmsViewModel(
        private val cmsManager: CmsService,
        private val cmsPageMapper: Mapper<CmsResponse, CmsContent>
) : BaseViewModel() {

    /**
     * Must be set before fetchCmsData; null or empty produces an unknown error.
     */
    var cmsPageId: String? = null

    private val mutableUiState = MutableStateFlow(CmsUiState())
    val uiState = mutableUiState.asStateFlow()

    fun fetchCmsData() {
        launchInViewModelScopeSupervised {
            if (cmsPageId.isNullOrEmpty()) {
                updateError(errorMapper.createUnknownError())
                return@launchInViewModelScopeSupervised
            }

            val result = cmsManager.fetchCmsByIdentifier(cmsPageId)
            // On success only content and title are replaced, so any earlier error stays in the
            // state, and a null response yields an empty title.
            result.doOnSuccess { response ->
                mutableUiState.update { uiState ->
                    uiState.copy(
                            cmsPageEntity = cmsPageMapper.apply(response),
                            title = response?.title ?: ""
                    )
                }
            }.doOnError { error ->
                updateError(error)
            }
        }
    }

    /**
     * Replaces only the error field, and passing null clears it.
     */
    fun updateError(dcaError: DcaError?) {
        mutableUiState.update { uiState ->
            uiState.copy(error = dcaError)
        }

    }
}
