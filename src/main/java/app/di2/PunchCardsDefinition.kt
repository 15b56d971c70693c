/*
 * Koin definition supplying the mapper from a list of loyalty PunchCard values to a list of
 * PunchCardEntity, built by MapperModule.
 */
package app.di2

import com.ralralor.dca.core.model.loyalty.PunchCard
import app.mapper.Mapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import punchcard.PunchCardEntity

/**
 * Factory definition for the [PunchCard] -> [PunchCardEntity] list mapper.
 */
internal object PunchCardsDefinition : (Scope, ParametersHolder) -> Mapper<List<PunchCard>, List<PunchCardEntity>> {
    /**
     * Neither the scope nor the parameters take part; the expression body just returns
     * MapperModule.punchCardListMapper.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Mapper<List<PunchCard>, List<PunchCardEntity>> = MapperModule.punchCardListMapper()
}
