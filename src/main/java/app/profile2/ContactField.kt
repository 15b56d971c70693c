/*
 * Declares three contact field kinds: Name, Email and Phone.
 */
package app.profile2

enum class ContactField { Name, Email, Phone }
