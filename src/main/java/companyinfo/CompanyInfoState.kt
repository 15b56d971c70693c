package companyinfo

import com.ralralor.dca.core.model.DcaError

/**
 * States of the company info screen; an `Error` whose error is null is ignored.
 */
sealed class CompanyInfoState {
    data object Loading : CompanyInfoState()
    data object Idle : CompanyInfoState()
    data class Error(val error: DcaError?) : CompanyInfoState()
}
