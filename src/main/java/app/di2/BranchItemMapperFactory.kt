package app.di2

import app.delivery.LocationPickerPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.BranchItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the BranchItem to location picker page mapper; nothing is read from the scope.
 */
internal object BranchItemMapperFactory : Function2<Scope, ParametersHolder, Mapper<BranchItem, LocationPickerPageEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<BranchItem, LocationPickerPageEntity> {
        return MapperModule.branchLocationItemMapper()
    }
}
