/*
 * Persists an Auth result by suspending on the repository's storeSession.
 */
package app.account3

import com.ralralor.dca.core.model.Auth

internal suspend fun authHandler(repo: AccountRepositoryImpl, auth: Auth) {
    repo.storeSession(auth)
}
