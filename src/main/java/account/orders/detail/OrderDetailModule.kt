/*
 * Registers a Koin module that supplies OrderDetailViewModel: it resolves the account API, the
 * product service and two mappers picked by name, then hands them to a private builder.
 */
package account.orders.detail

import app.account.api.AccountApi
import app.account.api.ProductService
import app.delivery.OrderDetailPageEntity
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.uipack.components.list.vertical.contact.horizontal.DcaLinearContactInfo
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module = module {
    viewModel {
        // Both mappers are Mapper instances, so the name qualifiers decide which one fills each
        // slot.
        buildViewModel(
            get(),
            get(),
            get(named("OrdersContactInfoMapper")),
            get(named("OrderDetailPageMapper"))
        )
    }
}

/*
    * Builds OrderDetailViewModel instance
    * @param accountManager [AccountApi] : the API instance which performs the account related tasks
    * @return [OrderDetailViewModel]: the created viewmodel instance
    * */
private fun buildViewModel(
    accountManager: AccountApi,
    productManager: ProductService,
    ordersContactInfoMappers: Mapper<ContactInfo, DcaLinearContactInfo.ItemEntity>,
    orderDetailPageMapper: Mapper<Order, OrderDetailPageEntity>
): OrderDetailViewModel {
    // The constructor takes the page mapper before the contact info mapper, so the builder passes
    // them in the reverse of its own parameter order.
    return OrderDetailViewModel(
        accountManager,
        productManager,
        orderDetailPageMapper,
        ordersContactInfoMappers
    )
}
