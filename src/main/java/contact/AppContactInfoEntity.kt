/*
 * Contact entry with a nullable type, name, content and integer icon.
 */
package contact

import app.contact.ContactType
import app.dca.model.BaseEntity

data class AppContactInfoEntity(
    val type: ContactType?,
    val name: String?,
    val content: String?,
    val icon: Int?
):BaseEntity()
