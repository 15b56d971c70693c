/*
 * Stores a single contact-details entity under one fixed key in its CacheBase, so each set
 * replaces the previous value and each get reads it back.
 */
package app.checkout3

import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails

class ContactDetailsStore : CacheBase<String, DcaContactDetails.Entity>(), ContactDetailsApi {
    override fun getContactDetails(): DcaContactDetails.Entity? {
        return get(CONTACT_DETAILS_KEY)
    }

    override fun setContactDetails(contactDetails: DcaContactDetails.Entity?) {
        put(CONTACT_DETAILS_KEY, contactDetails)
    }

    companion object {
        private const val CONTACT_DETAILS_KEY = "dca_contact_details"
    }
}
