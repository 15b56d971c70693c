/*
 * Supplies the session currency from Session.provideCurrency(), which may be null; both arguments
 * are ignored.
 */
package app.di2

import com.ralralor.dca.core.model.Session
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CurrencyFactory: Function2<Scope, ParametersHolder, String?>
    get() = { _, _ ->
        Session.provideCurrency()
    }
