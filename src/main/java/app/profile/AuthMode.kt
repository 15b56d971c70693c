package app.profile

/**
 * Which screen RegistrationActivity shows; the ordinal travels as the "state" extra.
 */
enum class AuthMode {
    LOGIN,
    REGISTER
}
