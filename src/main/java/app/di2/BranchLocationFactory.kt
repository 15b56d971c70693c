/*
 * Koin definition that resolves a Context from the scope and passes it to
 * MapperModule.branchesDeliveryMapper wrapped in a WeakReference, giving the mapper from Branches
 * to a list of delivery location picker items.
 */
package app.di2

import android.content.Context
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BranchLocationFactory : Function2<Scope, ParametersHolder, Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>> {
        // scope.get throws if no Context is registered, and the WeakReference does not keep the
        // Context alive, so its referent can later be cleared.
        return MapperModule.branchesDeliveryMapper(scope.get<Context>().let { java.lang.ref.WeakReference<Context>(it) })
    }
}
