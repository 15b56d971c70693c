/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.branchItemPickerMapper(), the mapper from one BranchItem to a
 * CompanyInfoViewEntity.
 */
package app.di2

import app.dca.model.CompanyInfoViewEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BranchItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BranchSummaryFactory : Function2<Scope, ParametersHolder, Mapper<BranchItem, CompanyInfoViewEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<BranchItem, CompanyInfoViewEntity> {
        return MapperModule.branchItemPickerMapper()
    }
}
