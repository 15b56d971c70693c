/*
 * Holds the saved-cards screen state, which by default starts loading with cards uninitialized and
 * nothing selected; it extends ErrorState by overriding its error field.
 */
package account.cards

import async.Async
import async.uninitialized
import com.ralralor.dca.core.model.DcaError
import app.profile.ErrorState

data class SavedCardsUiState(
    val isLoading: Boolean = true,
    val cards: Async<SavedCardEntity>? = uninitialized(),
    val publicHash: String = "",
    val selectedCard: SavedCardEntity? = null,
    val isCardSelected: Boolean = false,
    val showZalsaRa: Boolean = false,
    override val error: DcaError? = null
) : ErrorState()
