/*
 * Holds the contact form's field texts, per-field validity flags and loaded contact details, and
 * derives whether the whole form counts as complete.
 */
package checkout.contactdetails

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails

/**
 * The isEmailMandatory default is read from Session each time the constructor runs without it;
 * copy keeps the earlier value.
 */
data class ContactDetailsUiState(
    val contactDetails: DcaContactDetails.Entity? = null,
    val isEmailMandatory: Boolean = Session.isEmailMandatory(),
    val firstName: String = "",
    val firsNameValidated: Boolean = false,
    val lastName: String = "",
    val lastNameValidated: Boolean = false,
    val phoneNumber: String = "",
    val phoneNumberValidated: Boolean = false,
    val email: String = "",
    val emailValidated: Boolean = false,
)

val ContactDetailsUiState.isFormValidated: Boolean
    get() {
        // Email passes when validated, or when it is optional and left empty; for example, an
        // optional email holding "x" that is not validated makes the whole form fail.
        return firsNameValidated && lastNameValidated && phoneNumberValidated &&
            (emailValidated || (!isEmailMandatory && email.isEmpty()))
    }
