/*
 * Provides the SavedCard to SavedCardEntity mapper through savedCardMapper(), without touching the
 * scope or parameters.
 */
package app.di2

import account.cards.SavedCardEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.card.SavedCard
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SavedCardFactory: Function2<Scope, ParametersHolder, Mapper<SavedCard, SavedCardEntity>>
    get() = { _, _ ->
        MapperModule.savedCardMapper()
    }
