package app.di2

import app.mapper.Mapper
import app.eltarix.EltaRixContentEntity
import com.ralralor.dca.sdk.model.product.ProductAttribute
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Maps a whole List<ProductAttribute> into one EltaRixContentEntity. Both arguments are
 * ignored.
 */
val ProductAttributeListFactory: Function2<Scope, ParametersHolder, Mapper<List<ProductAttribute>, EltaRixContentEntity>>
    get() = { _, _ ->
        MapperModule.productAttributeListMapper()
    }
