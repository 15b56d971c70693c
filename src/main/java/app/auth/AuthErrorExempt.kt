package app.auth

/**
 * Marks an activity whose authentication errors do not send the user back to the splash screen.
 */
interface AuthErrorExempt
