/*
 * Registers a Koin module that builds LanguageSettingsViewModel from the CMS and account services
 * and two mappers; getModule returns that one module instance for loading into Koin.
 */
package app.language

import app.account.api.AccountApi
import app.account.api.CmsService
import app.delivery.StoreConfigEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

private val module: Module = module {
    viewModel {
        instantiateLanguageViewModel(
            cmsManager = get(),
            accountManager = get(),
            languageListMapper = get(named("LanguageListMapper")),
            cmsConfigurationMapper = get(named("CmsConfigurationMapper"))
        )
    }
}

fun getModule(): Module = module

private fun instantiateLanguageViewModel(
    cmsManager: CmsService,
    accountManager: AccountApi,
    languageListMapper: Mapper<List<StoreConfig>, StoreConfigEntity>,
    cmsConfigurationMapper: Mapper<CmsConfiguration, CmsConfigModal>,
) =
    LanguageSettingsViewModel(
        cmsManager = cmsManager,
        accountManager = accountManager,
        languageListMapper = languageListMapper,
        cmsConfigurationMapper = cmsConfigurationMapper,
    )
