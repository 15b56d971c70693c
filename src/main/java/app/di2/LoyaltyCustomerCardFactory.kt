/*
 * Provides the LoyaltyCustomer to DcaComoCardView.Entity mapper; the getter runs on each read, and
 * neither lambda argument is used.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.uipack.components.como.DcaComoCardView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LoyaltyCustomerCardFactory: Function2<Scope, ParametersHolder, Mapper<LoyaltyCustomer, DcaComoCardView.Entity>>
    get() = { _, _ ->
        MapperModule.loyaltyCustomerMapper()
    }
