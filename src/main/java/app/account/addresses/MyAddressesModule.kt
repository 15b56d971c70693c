/*
 * Koin module that builds MyAddressesViewModel from the AccountApi binding and the address mapper.
 */
package app.account.addresses

import app.account.api.AccountApi
import app.mapper.Mapper
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module: Module = module {
    viewModel {
        // The mapper is resolved by its qualifier name, so a Mapper bound without that name is not
        // used; if none is bound, Koin fails when the view model is first requested.
        createViewModelInstance(
            accountManager = get<AccountApi>(),
            myAddressesMapper = get<Mapper<Address, DcaAddressList.AddressItem>>(named("AddressListMapper")),
        )
    }
}

private fun createViewModelInstance(
    accountManager: AccountApi,
    myAddressesMapper: Mapper<Address, DcaAddressList.AddressItem>,
) = MyAddressesViewModel(
    accountManager, myAddressesMapper
)
