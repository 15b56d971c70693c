package app.commerce

import app.resources2.DcaSdk

/**
 * Whether the current app id contains the first brand key.
 */
fun DcaSdk.isFirstBrandStore(): Boolean {
    // Substring match: any app id containing the key counts, and a null id gives false.
    return appId?.contains("mycanteen") == true
}

/**
 * Whether the current app id contains the second brand key.
 */
fun DcaSdk.isSecondBrandStore(): Boolean {
    return appId?.contains("sufra") == true
}

/**
 * Whether the app id belongs to one of the brand stores.
 */
fun isCustomStore(sdk: DcaSdk): Boolean = sdk.isFirstBrandStore() || sdk.isSecondBrandStore()

/**
 * The brand stores offer a report entry in place of e-mail contacts.
 */
fun DcaSdk.isReportContactEnabled(): Boolean = isCustomStore(this)
