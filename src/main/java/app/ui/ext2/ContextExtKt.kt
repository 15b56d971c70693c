/*
 * Context helpers for permission checks, the theme color, toasts, and turning a DcaError into a
 * message for the user; getErrorMessage picks a message per error type and falls back to a general
 * one when none is found.
 */
package app.ui.ext2

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.config.ColorResources
import app.config.StringResources
import app.ui.ext.ContextUtils
import com.ralralor.dca.core.model.DcaError
import com.lokalise.sdk.LokaliseResources

/**
 * A null context counts as not granted instead of throwing.
 */
fun Context?.hasPermission(permission: String): Boolean =
    this != null && ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED

fun Context.getThemeColor() = ContextUtils.getColor(this, ColorResources.theme_color)

/**
 * A missing string resource is swallowed, so an unknown id simply shows no toast.
 */
fun Context.showToastFromResource(@StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT) {
    try {
        val message = this.getString(messageId)
        showToast(message, duration)
    } catch (nfe: Resources.NotFoundException) {
    }
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/**
 * SocialApiError, VerificationError and TooManyRequestsError read localized text through
 * LokaliseResources, while ApiDataHolderError, ApiError and BusinessError pass on their own
 * message; any other type yields null.
 */
fun Context.getErrorMessage(e: DcaError): String {
    val lokaliseResources = LokaliseResources(this)
    val errorMessage = when (e) {
        is DcaError.ApiDataHolderError<*> -> e.message
        is DcaError.SocialApiError -> lokaliseResources.getString(StringResources.socialServiceNotReachable)
        is DcaError.VerificationError -> lokaliseResources.getString(StringResources.verification_error_message)
        is DcaError.ApiError -> e.message
        is DcaError.TooManyRequestsError -> lokaliseResources.getString(StringResources.too_many_requests)
        is DcaError.BusinessError -> e.message
        else -> null
    }

    // Null or empty text, for example a BusinessError whose message is empty, falls back to
    // general_error_message read through the plain Context.
    return if (errorMessage.isNullOrEmpty()) {
        this.getString(StringResources.general_error_message)
    } else {
        errorMessage
    }
}

/** The permission check under the form the branch list calls it in. */
@JvmName("contextHasPermission")
fun hasPermission(context: Context?, permission: String): Boolean = context.hasPermission(permission)
