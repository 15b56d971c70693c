package app.di2

import app.delivery.ListBottomSheetEntity
import app.mapper.Mapper
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Turns a list of DcaCatalogContainer.ItemEntity into one ListBottomSheetEntity; the parameters
 * holder passed by Koin is ignored.
 */
internal object CatalogContainerListFactory : Function2<Scope, ParametersHolder, Mapper<List<DcaCatalogContainer.ItemEntity>, ListBottomSheetEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<List<DcaCatalogContainer.ItemEntity>, ListBottomSheetEntity> {
        return MapperModule.catalogContainerListMapper()
    }
}
