/*
 * Keeps the contact form state in a StateFlow, loads the initial contact details from the checkout
 * service, and folds each field event into that state. save writes the current field texts back to
 * the checkout service in two forms: as contact-details state and as guest information that keeps
 * the existing note, plate number, cutlery and contactless-delivery values. contactDetails stays
 * null until initialize runs.
 */
package checkout.contactdetails

import app.base2.BaseViewModel
import app.account.api.CartService
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.sdk.model.checkout.GuestInformation
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.mapper.Mapper

class ContactDetailsViewModel(
    private val checkoutManager: CartService,
    private val contactDetailMapper: Mapper<ContactDetail?, DcaContactDetails.Entity>,
) : BaseViewModel() {

    /**
     * Written only inside this class; stateFlow gives observers a read-only view of it.
     */
    private val state = MutableStateFlow(ContactDetailsUiState())
    val stateFlow: StateFlow<ContactDetailsUiState> = state.asStateFlow()

    /**
     * Builds the entity from the current texts alone; the validity flags are not consulted here.
     */
    private fun saveToCheckout() {
        checkoutManager.setContactDetailsState(
            DcaContactDetails.Entity(
                firstName = state.value.firstName,
                lastName = state.value.lastName,
                phoneNumber = state.value.phoneNumber,
                email = state.value.email,
            )
        )
    }

    /**
     * Fallback for initialize when no stored contact-details state exists; the mapper's input type
     * lets it receive a null contact detail.
     */
    private fun mapCheckoutContactDetails(): DcaContactDetails.Entity {
        return contactDetailMapper.apply(checkoutManager.getContactDetail())
    }

    /**
     * Reads the current guest information first so its non-contact fields carry over into the
     * replacement; if there is none, those fields become null.
     */
    private fun updateGuestInformation() {
        val guestInformation = checkoutManager.getGuestInformation()
        val update =
            GuestInformation(
                name = state.value.firstName,
                lastName = state.value.lastName,
                phoneNumber = state.value.phoneNumber,
                email = state.value.email,
                note = guestInformation?.note,
                plateNumber = guestInformation?.plateNumber,
                needCutlery = guestInformation?.needCutlery,
                contactlessDelivery = guestInformation?.contactlessDelivery,
            )
        checkoutManager.setGuestInformation(update)
    }

    /**
     * Sets the contact-details state before the guest information, and both use the field texts as
     * they are at call time.
     */
    fun save() {
        saveToCheckout()
        updateGuestInformation()
    }

    fun onEvent(event: ContactDetailsEvent) {
        when (event) {
            is ContactDetailsEvent.OnFirstNameChange -> {
                // update retries the lambda if the state changed concurrently, so each edit
                // replaces only its own text and flag and keeps the other fields.
                state.update { uiState ->
                    uiState.copy(
                        firstName = event.text,
                        firsNameValidated = event.validated
                    )
                }
            }

            is ContactDetailsEvent.OnLastNameChange -> {
                state.update { uiState ->
                    uiState.copy(
                        lastName = event.text,
                        lastNameValidated = event.validated
                    )
                }
            }

            is ContactDetailsEvent.OnPhoneNumberChange -> {
                state.update { uiState ->
                    uiState.copy(
                        phoneNumber = event.text,
                        phoneNumberValidated = event.validated
                    )
                }
            }

            is ContactDetailsEvent.OnEmailChange -> {
                state.update { uiState ->
                    uiState.copy(
                        email = event.text,
                        emailValidated = event.validated
                    )
                }
            }
        }
    }

    /**
     * A stored contact-details state takes priority over the mapped checkout contact detail; only
     * contactDetails is set, and the field texts and flags keep their current values.
     */
    fun initialize() {
        val contactDetails: DcaContactDetails.Entity =
            checkoutManager.getContactDetailsState() ?: mapCheckoutContactDetails()
        state.update { uiState ->
            uiState.copy(
                contactDetails = contactDetails,
            )
        }
    }


}
