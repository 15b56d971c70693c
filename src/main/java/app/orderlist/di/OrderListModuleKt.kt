/*
 * Registers the Koin definition for the order list screen. It fetches the account, cart and
 * product services and four qualified mappers from the container and passes them through a helper
 * to MyOrdersViewModel. Koin resolves these bindings only when the view model is first requested,
 * so a missing binding or a wrong qualifier name fails at that moment, not at startup.
 */
package app.orderlist.di

import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.ProductService
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.account.order.LatestOrder
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.bottomsheet.support.DcaSupportBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.mapper.Mapper

/**
 * Forwards its arguments by position, so their order must match the MyOrdersViewModel constructor;
 * the typed parameters make a mapper of the wrong type fail to compile here.
 */
private fun buildOrderListViewModel(
    accountManager: AccountApi,
    checkoutManager: CartService,
    productManager: ProductService,
    orderMapper: Mapper<Order, DcaVerticalOrderList.ItemEntity>,
    latestOrderMapper: Mapper<LatestOrder, DcaVerticalOrderList.ItemEntity>,
    supportModalMapper: Mapper<ContactInfo, DcaSupportBottomSheet.ItemEntity>,
    reviewAreasMapper: Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity>
): MyOrdersViewModel = MyOrdersViewModel(
    accountManager, checkoutManager, productManager,
    orderMapper, latestOrderMapper, supportModalMapper, reviewAreasMapper
)

public val module: Module = module {
    // A viewModel definition creates the instance through Android's ViewModel mechanism, so this
    // lambda runs when an owner first asks for the view model, and the instance is then kept for
    // that owner.
    viewModel {
        // Koin finds bindings by class, and the four Mapper types erase to the same class at runtime.
        // Only the named qualifier picks the right mapper, so each name must match its
        // registration exactly.
        buildOrderListViewModel(
            get<AccountApi>(),
            get<CartService>(),
            get<ProductService>(),

            get<Mapper<Order, DcaVerticalOrderList.ItemEntity>>(named("VerticalOrderListMapper")),
            get<Mapper<LatestOrder, DcaVerticalOrderList.ItemEntity>>(named("LatestOrderMapper")),
            get<Mapper<ContactInfo, DcaSupportBottomSheet.ItemEntity>>(named("DcaSupportModalMapper")),
            get<Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity>>(named("ReviewAreasMapper"))

        )
    }
}
