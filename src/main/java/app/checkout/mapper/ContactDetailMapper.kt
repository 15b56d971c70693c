/*
 * Copies a contact's name, phone and email into the contact details view entity. A null contact
 * yields an entity with all four fields null rather than a null result.
 */
package app.checkout.mapper

import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails
import app.mapper.Mapper

open class ContactDetailMapper : Mapper<ContactDetail?, DcaContactDetails.Entity> {
    companion object {}

    override fun apply(input: ContactDetail?): DcaContactDetails.Entity =
        DcaContactDetails.Entity(
            firstName = input?.firstName,
            lastName = input?.lastName,
            phoneNumber = input?.phone,
            email = input?.email
        )
}
