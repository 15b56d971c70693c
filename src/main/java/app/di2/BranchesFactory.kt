/*
 * Provides the Branches to OtherBranchesEntity mapper; the lambda takes nothing from its scope or
 * parameters.
 */
package app.di2

import app.delivery.OtherBranchesEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.Branches
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BranchesFactory: Function2<Scope, ParametersHolder, Mapper<Branches, OtherBranchesEntity>>
    get() = { _, _ ->
        MapperModule.branchesMapper()
    }
