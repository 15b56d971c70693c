/*
 * Holds the saved-cards screen state in one MutableStateFlow, exposed read-only as uiState. Cards
 * load on construction and load again after deleteCard's hash check succeeds. deleteCard and
 * setDefaultCreditCard set isLoading first and send failures to the error field through showError.
 * setDefaultCreditCard marks a choice with isCardSelected, and clearState resets that flag.
 */
package account.cards

import app.account.api.AccountApi
import app.extensions.doOnError
import app.extensions.doOnSuccess
import app.mapper.Mapper
import app.base2.BaseViewModel
import app.ui.ext2.launchInViewModelScope
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.account.card.SavedCard
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SavedCardsViewModel(
    private val accountManager: AccountApi,
    private val savedCardsMapper: Mapper<SavedCard, SavedCardEntity>,
) : BaseViewModel() {

    private val state = MutableStateFlow(SavedCardsUiState())

    val uiState: StateFlow<SavedCardsUiState> = state.asStateFlow()

    init {
        loadCards()
    }

    private fun loadCards() {
        launchInViewModelScope {
            accountManager.getSavedCards().doOnSuccess { cards ->
                val mappedCards = cards?.map { savedCardsMapper.apply(it) }
                val formattedCards = mappedCards?.toImmutableList()
                // The first card flagged isDefault becomes selectedCard. If no card is flagged, or
                // the list is null, selectedCard is null.
                val currentCard = mappedCards?.firstOrNull { it.isDefault }
                state.update {
                    it.copy(
                        isLoading = false,
                        cards = formattedCards,
                        selectedCard = currentCard
                    )
                }
            }.doOnError { showError(it) }
        }
    }

    private fun setLoading() {
        state.update { it.copy(isLoading = true) }
    }

    fun clearState() {
        state.update {
            it.copy(isCardSelected = false)
        }
    }

    fun deleteCard(publicHash: String?) {
        launchInViewModelScope {
            // Passing false with no hash clears showZalsaRa and stores an empty publicHash.
            showMessage(false)
            setLoading()
            // A null or empty hash reports an invalid-params error and returns before any API
            // call.
            if (publicHash.isNullOrEmpty()) {
                showError(errorMapper.createInvalidParamsError())
                return@launchInViewModelScope
            }
            accountManager.isPublicHashValid(publicHash)
                .doOnSuccess { loadCards() }
                .doOnError { showError(it) }

        }
    }

    fun setDefaultCreditCard(card: SavedCardEntity?) {
        launchInViewModelScope {
            setLoading()
            // For a null card or an empty hash, run reports the error and returns from the
            // coroutine, so the !! below only runs on a non-empty hash.
            card?.publicHash?.takeIf { it.isNotEmpty() } ?: run {
                showError(errorMapper.createInvalidParamsError())
                return@launchInViewModelScope
            }
            accountManager.verifyPublicHash(card?.publicHash!!)
                .doOnSuccess { state.update { it.copy(isLoading = false, selectedCard = card, isCardSelected = true) } }
                .doOnError { showError(it) }
        }
    }

    /**
     * A null publicHash is stored as an empty string through orEmpty.
     */
    fun showMessage(showZalsaRa: Boolean, publicHash: String? = null) {
        state.update {
            it.copy(
                publicHash = publicHash.orEmpty(),
                showZalsaRa = showZalsaRa
            )
        }
    }

    fun showError(error: DcaError?) {
        state.update { it.copy(error = error) }
    }

}
