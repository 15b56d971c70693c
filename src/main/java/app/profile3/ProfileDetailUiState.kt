/*
 * Holds the profile detail screen state: an optional error and a user.
 */
package app.profile3

import app.profile.ErrorState
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User

/**
 * The user default calls Session.provideUser for each construction that omits it.
 */
data class ProfileDetailUiState(
    override val error: DcaError? = null,
    val user: User? = Session.provideUser()
) : ErrorState()
