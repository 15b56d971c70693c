/*
 * Contact kinds keyed by string code. fromCode returns null when nothing matches.
 */
package app.contact

enum class ContactType(
    val code: String
) {
    PHONE("phone"),
    WHATSAPP("whatsapp"),
    EMAIL("email"),
    REPORT("report")
    ;

    companion object {
        fun fromCode(code: String?) = ContactType.entries.firstOrNull { it.code == code }
    }
}
