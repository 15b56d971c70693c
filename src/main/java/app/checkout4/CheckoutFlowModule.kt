/*
 * Registers with Koin a lazily created view-model definition that builds a SplashViewModel from
 * four services, a deep-link fetcher and two mappers. Koin resolves each dependency when the view
 * model is requested, and the private factory function only forwards them to the constructor.
 */
package app.checkout4

import com.ralralor.dca.framework.deepLink.DeepLinkFetcher
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.sdk.model.cms.CmsConfiguration
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.account.api.ProductService
import app.delivery.DeliveryTypePickerEntity
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * createdAtStart = false keeps this module's definitions lazy, so nothing here is built when Koin
 * starts.
 */
val module = module(createdAtStart = false) {
    // Both mappers are Mapper types, and Koin matches generic types by class only, so each mapper
    // is fetched by a name that must equal the qualifier it was registered under.
    viewModel {
        newCheckoutFlow(
            accountManager = get(),
            checkoutManager = get(),
            cmsManager = get(),
            productManager = get(),
            deepLinkFetcher = get(),
            deliveryTypesMapper = get(named("DeliveryTypesMapper")),
            cmsConfigurationMapper = get(named("CmsConfigurationMapper")),
        )
    }
}

private fun newCheckoutFlow(
    accountManager: AccountApi,
    checkoutManager: CartService,
    cmsManager: CmsService,
    productManager: ProductService,
    deepLinkFetcher: DeepLinkFetcher,
    deliveryTypesMapper: Mapper<List<BranchCode>, DeliveryTypePickerEntity>,
    cmsConfigurationMapper: Mapper<CmsConfiguration, CmsConfigModal>,
): SplashViewModel {
    return SplashViewModel(
        accountManager,
        checkoutManager,
        cmsManager,
        productManager,
        deepLinkFetcher,
        deliveryTypesMapper,
        cmsConfigurationMapper,
    )
}
