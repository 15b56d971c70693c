/*
 * Carries each contact field edit, with its new text and a validity flag worked out by the sender,
 * to ContactDetailsViewModel.onEvent, which copies both into the UI state.
 */
package checkout.contactdetails

sealed class ContactDetailsEvent {

    data class OnFirstNameChange(
        val text: String,
        val validated: Boolean,
    ) : ContactDetailsEvent()

    data class OnLastNameChange(
        val text: String,
        val validated: Boolean,
    ) : ContactDetailsEvent()

    data class OnPhoneNumberChange(
        val text: String,
        val validated: Boolean,
    ) : ContactDetailsEvent()

    data class OnEmailChange(
        val text: String,
        val validated: Boolean,
    ) : ContactDetailsEvent()

}
