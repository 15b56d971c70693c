/*
 * Provides the Address to DcaDeliveryLocationPicker.ItemEntity mapper; the property stores one
 * lambda, set once, which ignores its scope and parameters.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AddressPickerFactory: Function2<Scope, ParametersHolder, Mapper<Address, DcaDeliveryLocationPicker.ItemEntity>> =
    { _, _ ->
        MapperModule.addressMapper()
    }
