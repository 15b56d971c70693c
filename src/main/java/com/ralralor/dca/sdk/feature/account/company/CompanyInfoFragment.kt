/*
 * Draws the company info screen in Compose: PopulateUi first runs the base class's UI, then Screen
 * gets a view model from Koin and passes it, with its latest UI state, to renderCompanyInfo on
 * each state emission.
 */
package com.ralralor.dca.sdk.feature.account.company

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralralor.dca.sdk.feature.account.company.screen.BaseCompanyInfoFragment
import company.info.BaseCompanyInfoViewModel
import org.koin.androidx.compose.koinViewModel

class CompanyInfoFragment : BaseCompanyInfoFragment() {

    companion object Factory {
        fun create(): CompanyInfoFragment = CompanyInfoFragment()
    }

    @Composable
    private fun Screen(vm: BaseCompanyInfoViewModel = koinViewModel()) {
        // Collection pauses while the lifecycle is below STARTED, so updates made off screen are
        // drawn only once it is visible again.
        val uiState by vm.uiStateFlow.collectAsStateWithLifecycle()

        renderCompanyInfo(vm, uiState)
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        Screen()
    }
}
