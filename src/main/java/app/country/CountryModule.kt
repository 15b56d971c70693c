/*
 * Registers a Koin factory that builds a new CountrySettingsViewModel on each request, from three
 * injected services and two mappers looked up by qualifier name.
 */
package app.country

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.mapper.Mapper
import app.delivery.StoreConfigEntity
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module: Module = module{
	factory<CountrySettingsViewModel> {
		// The three unnamed get() calls resolve by parameter type (CmsService, AccountApi,
		// CartService in order), while the mappers need names because every one of them is bound
		// as the generic Mapper type.
		buildCountryViewModel(get(), get(), get(), get(named("CountryListMapper")), get(named("CmsConfigurationMapper")))
	}
}

private fun buildCountryViewModel(
	cmsManager: CmsService,
	accountManager: AccountApi,
	checkoutManager: CartService,
	countryListMapper: Mapper<List<StoreConfig>, StoreConfigEntity>,
	cmsConfigurationMapper: Mapper<CmsConfiguration, CmsConfigModal>
) = CountrySettingsViewModel(
	cmsManager,
	accountManager,
	checkoutManager,
	countryListMapper,
	cmsConfigurationMapper
)
