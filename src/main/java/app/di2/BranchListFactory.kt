/*
 * Provides a mapper turning one Branches value into a List<LocationPickerItemEntity> through
 * branchesReviewListMapper(); no scope lookups are made.
 */
package app.di2

import app.mapper.Mapper
import app.ui.locationpicker.LocationPickerItemEntity
import com.ralralor.dca.sdk.model.checkout.Branches
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BranchListFactory: Function2<Scope, ParametersHolder, Mapper<Branches, List<LocationPickerItemEntity>>>
    get() = { _, _ ->
        MapperModule.branchesReviewListMapper()
    }
