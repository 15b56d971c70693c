package app.extensions

import app.commerce.convertDateFormat

/**
 * A branch time as the server sends it ("yyyy-MM-dd'T'HH:mm:ss") shown as its clock time, for
 * example "09:30 AM". Null, empty or unparseable input gives null.
 */
fun String?.toDisplayTime(): String? = convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "hh:mm a")
