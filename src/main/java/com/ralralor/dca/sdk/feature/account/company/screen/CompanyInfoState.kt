/*
 * Models the screen's event states: idle, loading, or an error that may lack detail.
 */
package com.ralralor.dca.sdk.feature.account.company.screen

import com.ralralor.dca.core.model.DcaError

sealed class CompanyInfoState {
    data object Idle : CompanyInfoState()
    data object Loading : CompanyInfoState()
    data class Error(val error: DcaError?) : CompanyInfoState()
}
