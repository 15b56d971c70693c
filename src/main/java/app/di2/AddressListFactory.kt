/*
 * Provides the Address to DcaAddressList.AddressItem mapper; the property is computed by its
 * getter on each read, and both lambda arguments go unused.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AddressListFactory: Function2<Scope, ParametersHolder, Mapper<Address, DcaAddressList.AddressItem>>
    get() = { _, _ ->
        MapperModule.addressListMapper()
    }
