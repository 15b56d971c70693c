package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import favorite.ui.FavoriteItemEntity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * "EltaRixEntityMapper" must be defined in the scope, or scope.get throws. Unlike the
 * currency lookups, this one is not optional.
 */
val FavoriteProductsFactory: Function2<Scope, ParametersHolder, Mapper<FavoriteProductsItem, FavoriteItemEntity>>
    get() = { scope, _ ->
        val eltaRixEntityMapper = scope.get<Mapper<*, *>>(named("EltaRixEntityMapper"))
        MapperModule.favoriteProductsMapper(eltaRixEntityMapper)
    }
