/*
 * Registers a Koin view model factory that builds CmsViewModel with the CmsService resolved from
 * the container.
 */
package app.cms2

import app.account.api.CmsService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin module — viewmodel factoreia erregistratzen du. */
val cmsModule: Module = module { viewModel { instantiate(cmsManager = get()) } }

private fun instantiate(cmsManager: CmsService): CmsViewModel {
    return CmsViewModel(cmsManager = cmsManager)
}
