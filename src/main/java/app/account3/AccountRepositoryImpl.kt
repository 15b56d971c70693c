package app.account3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.RemoveFavoriteProductsResponse

class AccountRepositoryImpl {
    class VerifyChangePhoneNumberSuspend(
        private val phone: String
    ) {
        suspend operator fun invoke() {
            Session.run {
                // The session user is updated even when none is present.
                updateUser(
                    provideUser()?.apply {
                        // The label is needed because inside apply a bare phone names the user's
                        // own property.
                        phone = this@VerifyChangePhoneNumberSuspend.phone
                    }
                )
            }
        }
    }

    class RemoveFavoriteProductsSuspend(
        private val accountRepository: AccountRepositoryImpl,
        private val productIds: List<String>
    ) {
        suspend operator fun invoke(response: RemoveFavoriteProductsResponse) {
            // Only the first id is removed; an empty list throws NoSuchElementException before
            // either store changes.
            accountRepository.favoriteProductsCacheDataSource.remove(productIds.first())
            accountRepository.favoriteProductsStore.remove(productIds.first())
        }
    }
}
