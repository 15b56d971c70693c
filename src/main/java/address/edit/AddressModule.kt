/*
 * Registers a Koin factory that builds a new EditAddressViewModel on each request, from the
 * injected AccountApi and the mapper bound under the name AddressListMapper.
 */
package address.edit

import app.account.api.AccountApi
import app.mapper.Mapper
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module: Module = module{

	factory<EditAddressViewModel> {
		buildAddressViewModel(get(), get(named(name = "AddressListMapper")))
	}
}

private fun buildAddressViewModel(
	accountManager: AccountApi,
	myAddressesMapper: Mapper<Address, DcaAddressList.AddressItem>
) = EditAddressViewModel(accountManager, myAddressesMapper)
