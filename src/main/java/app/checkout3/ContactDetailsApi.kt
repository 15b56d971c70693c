/*
 * Gets and sets one contact-details entity, allowing null for both reading and writing.
 */
package app.checkout3

import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails

interface ContactDetailsApi {
    fun getContactDetails(): DcaContactDetails.Entity?
    fun setContactDetails(contactDetails: DcaContactDetails.Entity?)
}
