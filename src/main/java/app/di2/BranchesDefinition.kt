/*
 * Koin factory definition that builds the mapper turning checkout Branches into a
 * LocationPickerPageEntity, with the actual construction left to MapperModule.
 */
package app.di2

import android.content.Context
import app.delivery.LocationPickerPageEntity
import com.ralralor.dca.sdk.model.checkout.Branches
import java.lang.ref.WeakReference
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for the [Branches] -> [LocationPickerPageEntity] mapper.
 */
internal object BranchesDefinition : (Scope, ParametersHolder) -> Mapper<Branches, LocationPickerPageEntity> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Mapper<Branches, LocationPickerPageEntity> {
        // The Context is resolved from the calling scope with no qualifier and no parameters, and
        // is handed to the mapper only as a WeakReference; the ParametersHolder goes unused.
        return MapperModule.branchesMapper(WeakReference(scope.get<Context>(Context::class, null, null)))
    }
}
