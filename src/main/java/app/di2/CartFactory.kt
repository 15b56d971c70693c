/*
 * Provides a mapper from Cart to a nullable AppBasketIndicatorEntity, built by cartMapper() with
 * no scope dependencies.
 */
package app.di2

import com.ralralor.dca.sdk.model.checkout.Cart
import app.dca.model.AppBasketIndicatorEntity
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CartFactory: Function2<Scope, ParametersHolder, Mapper<Cart, AppBasketIndicatorEntity?>>
    get() = { _, _ ->
        MapperModule.cartMapper()
    }
