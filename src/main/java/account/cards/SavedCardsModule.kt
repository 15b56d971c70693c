/*
 * Registers a Koin module that builds the saved-cards view model from the account API and the card
 * mapper bound under the SavedCards qualifier.
 */
package account.cards

import app.account.api.AccountApi as AccountManager
import com.ralralor.dca.sdk.model.account.card.SavedCard
import app.mapper.Mapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val savedCardsModule = module {
    viewModel(qualifier = null) {
        createViewModel(
            accountManager = get(),
            savedCardsMapper = get(qualifier = named("SavedCards"))
        )
    }
}

private fun createViewModel(
    accountManager: AccountManager,
    savedCardsMapper: Mapper<SavedCard, SavedCardEntity>
) = SavedCardsViewModel(
    accountManager = accountManager,
    savedCardsMapper = savedCardsMapper
)
