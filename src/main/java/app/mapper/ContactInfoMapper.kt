/*
 * Maps a contact entry to a horizontal contact item, picking the icon from the entry's key: phone,
 * WhatsApp or a default.
 */
package app.mapper

import app.mapper.Mapper
import app.dca.model.ContactChannel
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.uipack.components.list.vertical.contact.horizontal.DcaLinearContactInfo

class ContactInfoMapper: Mapper<ContactInfo?, DcaLinearContactInfo.ItemEntity> {

    companion object;

    override fun apply(input: ContactInfo?): DcaLinearContactInfo.ItemEntity {
        // Every branch fills id from the key and both title and value from the entry's value. A
        // null input therefore gives an item whose text fields are all null.
        return when(input?.key) {
            ContactChannel.PHONE.code -> {
                DcaLinearContactInfo.ItemEntity(
                    id = input?.key,
                    title = input?.value,
                    value = input?.value,
                    icon = BadgeResources.PHONE_ICON,
                )
            }
            ContactChannel.WHATSAPP.code -> {
                DcaLinearContactInfo.ItemEntity(
                    id = input?.key,
                    title = input?.value,
                    value = input?.value,
                    icon = BadgeResources.WHATSAPP_ICON,
                )
            }
            else -> {
                // Keys matching neither channel code get the default icon.
                DcaLinearContactInfo.ItemEntity(
                    id = input?.key,
                    title = input?.value,
                    value = input?.value,
                    icon = BadgeResources.DEFAULT_ICON,
                )
            }
        }
    }
}
