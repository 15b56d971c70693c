/*
 * Koin definition that ignores its scope and parameters and returns MapperModule.scoresMapper(),
 * the mapper from a Scores value to a DcaMultipleRating.ItemEntity.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.uipack.components.rating.multiple.DcaMultipleRating
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScoresFactory : Function2<Scope, ParametersHolder, Mapper<Scores, DcaMultipleRating.ItemEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<Scores, DcaMultipleRating.ItemEntity> {
        return MapperModule.scoresMapper()
    }
}
