/*
 * Koin definition that ignores its scope and parameters and returns
 * MapperModule.cartBasketMapper(), the mapper from a Cart to a DcaBasketIndicator.Entity.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CartBasketFactory : Function2<Scope, ParametersHolder, Mapper<Cart, DcaBasketIndicator.Entity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Cart, DcaBasketIndicator.Entity> {
        return MapperModule.cartBasketMapper()
    }
}
