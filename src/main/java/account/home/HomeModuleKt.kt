/*
 * Registers with Koin how to build HomeViewModel2. The module declares a view-model factory that
 * takes four services, a result callback and six qualified mappers from the container, then passes
 * them through createViewModel into the constructor. Each dependency must already be defined in a
 * loaded module under the same type, and each mapper under the same qualifier name. Otherwise
 * resolution fails when the view model is first requested.
 */
package account.home

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.account.api.ProductService
import app.account.api.ResultCallback
import app.delivery.CategoryEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.cms.WidgetModel
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Must be included in the modules given to Koin at startup; the factory body runs only when a
 * HomeViewModel2 is requested.
 */
val homeModule: Module = module {
    viewModel<HomeViewModel2> {
        // Each Mapper is looked up by qualifier because generic type arguments are erased at
        // runtime, so Koin sees every Mapper binding as the same class. A misspelled qualifier
        // name causes a lookup failure rather than resolving some other mapper.
        createViewModel(
            get<AccountApi>(),
            get<ProductService>(),
            get<CartService>(),
            get<CmsService>(),
            get<ResultCallback>(),
            get<Mapper<Catalog, DcaCatalogContainer.ItemEntity>>(named("Account.CatalogContainerMapper")),
            get<Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item>>(named("HorizontalOrderListMapper")),
            get<Mapper<CmsResponse, WidgetModel>>(named("widgetMapper")),
            get<Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity>>(named("ReviewAreasMapper")),
            get<Mapper<List<Category>, CategoryEntity>>(named("CategoryMapper")),
            get<Mapper<List<PromotionExpose>, List<DcaPromotionExposeList.ItemEntity>>>(named("PromotionExposeListMapper")),
        )
    }
}

/**
 * Parameter order matches the positional get calls above. The named arguments below then bind each
 * value to its HomeViewModel2 parameter whatever order that constructor declares them in.
 */
private fun createViewModel(
    accountManager: AccountApi,
    productManager: ProductService,
    checkoutManager: CartService,
    cmsManager: CmsService,
    notificationManager: ResultCallback,
    catalogMapper: Mapper<Catalog, DcaCatalogContainer.ItemEntity>,
    orderMapper: Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item>,
    widgetMapper: Mapper<CmsResponse, WidgetModel>,
    reviewAreasMapper: Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity>,
    categoriesMapper: Mapper<List<Category>, CategoryEntity>,
    promotionsExposeListMapper: Mapper<List<PromotionExpose>, List<DcaPromotionExposeList.ItemEntity>>
): HomeViewModel2 {
    return HomeViewModel2(
        accountManager = accountManager,
        productManager = productManager,
        checkoutManager = checkoutManager,
        cmsManager = cmsManager,
        notificationManager = notificationManager,
        catalogMapper = catalogMapper,
        orderMapper = orderMapper,
        widgetMapper = widgetMapper,
        reviewAreasMapper = reviewAreasMapper,
        categoriesMapper = categoriesMapper,
        promotionsExposeListMapper = promotionsExposeListMapper
    )
}
