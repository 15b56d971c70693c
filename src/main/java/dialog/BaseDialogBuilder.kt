/*
 * Adds title, message and cancel-on-outside settings to Material's dialog builder, with fluent
 * setters that store the value and return the concrete builder.
 */
package dialog

import android.content.Context
import android.view.Gravity
import androidx.annotation.StringRes

abstract class BaseDialogBuilder<T>(context: Context, style: Int) :
    com.google.android.material.dialog.MaterialAlertDialogBuilder(context, style) {
    open var title: String? = null
    open var message: String? = null
    private var gravity: Int = Gravity.CENTER
    open var isCanceledOnTouchOutside: Boolean? = true

    open fun withMessage(message: String?): T = self().apply { this@BaseDialogBuilder.message = message }

    open fun withTitleRes(@StringRes title: Int): T = self().apply { this@BaseDialogBuilder.title = context.getString(title) }

    open fun withTitle(title: String?): T = self().apply { this@BaseDialogBuilder.title = title }

    /**
     * Must return this as T, so a chain such as withTitle(...).withMessage(...) keeps the subclass
     * type.
     */
    abstract fun self(): T
}
