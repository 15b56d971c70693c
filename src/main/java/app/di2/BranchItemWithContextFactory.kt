/*
 * A Koin definition function that resolves a Context on each invoke and wraps it in a new status
 * header mapper.
 */
package app.di2

import android.content.Context
import app.mapper.Mapper
import app.model.Entity
import com.ralralor.dca.sdk.model.checkout.BranchItem
import java.lang.ref.WeakReference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the BranchItem to status header mapper, holding the scope's Context weakly.
 */
internal object BranchItemWithContextFactory : Function2<Scope, ParametersHolder, Mapper<BranchItem, Entity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<BranchItem, Entity> {
        // scope.get throws if no Context is registered. The WeakReference lets that Context be
        // collected while the mapper lives on.
        return MapperModule.branchStatusHeaderMapper(WeakReference(scope.get<Context>()))
    }
}
