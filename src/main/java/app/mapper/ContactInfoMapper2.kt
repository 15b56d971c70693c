/*
 * Maps an account ContactInfo entry to a support bottom-sheet item, picking the icon by comparing
 * its key with the phone and WhatsApp channel codes; the key and value pass through unchanged.
 */
package app.mapper

import app.resources2.BadgeResources
import app.dca.model.ContactChannel
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.uipack.components.bottomsheet.support.DcaSupportBottomSheet
import app.mapper.Mapper

class ContactInfoMapper2 : Mapper<com.ralralor.dca.sdk.model.account.dynamic.ContactInfo, DcaSupportBottomSheet.ItemEntity> {
    companion object {
    }

    override fun apply(input: ContactInfo): DcaSupportBottomSheet.ItemEntity {
        // Any key other than those two codes gets the default contact icon, and only the phone
        // body carries a leading space.
        return when(input.key) {
            ContactChannel.PHONE.code -> DcaSupportBottomSheet.ItemEntity(input.key, value = input.value,
                body = " ${input.value}", icon = BadgeResources.phone)
            ContactChannel.WHATSAPP.code -> DcaSupportBottomSheet.ItemEntity(input.key, value = input.value,
                body = input.value.toString(), icon = BadgeResources.whatsapp)
            else -> DcaSupportBottomSheet.ItemEntity(input.key, value = input.value,
                body = input.value.toString(), icon = BadgeResources.contactDefault)
        }
    }
}
