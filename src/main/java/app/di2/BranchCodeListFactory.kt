/*
 * Provides a mapper that turns a whole List<BranchCode> into one nullable
 * DcaDeliveryAddressPicker.Entity; the getter runs on each read and both arguments are ignored.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryAddressPicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BranchCodeListFactory: Function2<Scope, ParametersHolder, Mapper<List<BranchCode>, DcaDeliveryAddressPicker.Entity?>>
    get() = { _, _ ->
        MapperModule.branchCodeListMapper()
    }
