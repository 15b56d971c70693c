/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.branchMapViewMapper(), the mapper from one BranchItem to a DcaMapView.Branch.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.uipack.components.map.DcaMapView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BranchMapFactory : Function2<Scope, ParametersHolder, Mapper<BranchItem, DcaMapView.Branch>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<BranchItem, DcaMapView.Branch> {
        return MapperModule.branchMapViewMapper()
    }
}
