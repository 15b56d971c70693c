package login

/** One sign-in attempt: which provider, whether it succeeded, its token, or the error. */
data class LoginResult(
    val provider: String,
    val result: Boolean,
    val accessToken: String? = null,
    val error: Throwable? = null,
)
