/*
 * Koin definition supplying the mapper from an ExtraProfileOption to an ExtraProfileOptionEntity,
 * whose nullable result type lets the mapper return null for an option.
 */
package app.di2

import com.ralralor.dca.sdk.model.account.ExtraProfileOption
import extraprofile.ExtraProfileOptionEntity
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for the [ExtraProfileOption] -> [ExtraProfileOptionEntity] mapper.
 */
internal object ExtraProfileOptionDefinition : (Scope, ParametersHolder) -> Mapper<ExtraProfileOption, ExtraProfileOptionEntity?> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Mapper<ExtraProfileOption, ExtraProfileOptionEntity?> {
        // Scope and parameters go unused; MapperModule.extraProfileOptionMapper does all the
        // construction.
        return MapperModule.extraProfileOptionMapper()
    }
}
