/*
 * Sets the empty-cards flag to true when the card list is null or empty.
 */
package app.account3

import com.ralralor.dca.sdk.model.account.card.SavedCard

internal fun savedCardsLoaded(repo: AccountRepositoryImpl, cards: List<SavedCard>?) {
    repo.isSavedPaymentCardsEmpty.setEnabled(cards.isNullOrEmpty())
}
