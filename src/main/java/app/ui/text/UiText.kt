package app.ui.text

import android.content.Context
import androidx.annotation.StringRes

/**
 * Text for the user: none, or a string resource resolved against a context when shown.
 */
sealed class UiText {
    data object NoneText : UiText()
    data class ResourceString(@StringRes val resId: Int) : UiText()

    fun resolve(context: Context): String = when (this) {
        NoneText -> ""
        is ResourceString -> context.getString(resId)
    }
}
