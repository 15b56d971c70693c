/*
 * Names three account flow steps: login, customer check and password reset.
 */
package account2

enum class AccountStep {
    LOGIN,
    CHECK_CUSTOMER,
    RESET_PASSWORD
}
