/*
 * Lists the contact channels, each carrying its lowercase string code.
 */
package app.dca.model

enum class ContactChannel(val code: String) {
    PHONE("phone"),
    WHATSAPP("whatsapp"),
    EMAIL("email"),
    REPORT("report")
}
