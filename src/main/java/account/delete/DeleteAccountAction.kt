package account.delete

/**
 * This Enum class holds the possible UI Action values
 */
enum class DeleteAccountAction {
    /**
     * Action to navigate to Forgot Password Screen
     */
    NAVIGATE_TO_FORGOT_PASSWORD,
    /**
     * Action to handle Logout Functionality
     */
    LOGOUT,
    /**
     * Action to define No Action value
     */
    NONE
}
