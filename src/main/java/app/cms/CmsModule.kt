/*
 * Koin module providing CmsViewModel, built from a CmsService and the mapper registered under the
 * CmsPageMapper qualifier, and getModule exposes it within the Kotlin module.
 */
package app.cms

import app.account.api.CmsService
import app.delivery.CmsContent
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.cms.CmsResponse
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val module = module {
    viewModel {
        provideCmsViewModel(
            get(), get(named("CmsPageMapper"))
        )
    }
}

private fun provideCmsViewModel(
    cmsManager: CmsService,
    cmsPageMapper: Mapper<CmsResponse, CmsContent>
) = CmsViewModel(cmsManager, cmsPageMapper)

internal fun getModule() = module
