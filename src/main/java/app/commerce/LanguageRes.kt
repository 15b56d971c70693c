/*
 * Picks a drawable id: the default one unless the receiver is true, then an Arabic or English one
 * by session language.
 */
package app.commerce

import app.res.DrawableIds
import com.ralralor.dca.core.model.Session

fun Boolean?.localizedResId(): Int {
    if (this == false || this == null) {
        return DrawableIds.ic_sar_default
    } else if (Session.isLanguageArabic()) {
        return DrawableIds.ic_sar_arabic
    }
    return DrawableIds.ic_sar_english
}
