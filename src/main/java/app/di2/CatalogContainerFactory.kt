/*
 * Builds the Catalog to DcaCatalogContainer.ItemEntity mapper from three scope lookups, of which
 * only the currency is optional.
 */
package app.di2

import android.content.Context
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.lang.ref.WeakReference

val CatalogContainerFactory: Function2<Scope, ParametersHolder, Mapper<Catalog, DcaCatalogContainer.ItemEntity>> =
    { scope, _ ->
        val currencyAccount = scope.getOrNull<String>(named("currency_account"))
        val contextWeakReference = WeakReference(scope.get<Context>())
        val nutritionMapper = scope.get<Mapper<*, *>>(named("NutritionMapper"))
        MapperModule.catalogMapper(currencyAccount, contextWeakReference, nutritionMapper)
    }
