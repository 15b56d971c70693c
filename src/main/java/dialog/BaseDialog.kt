/*
 * AlertDialog base whose onCreate builds content through a fixed series of overridable hooks. The
 * hooks read texts and callbacks from a builder that must first be bound by bindBuilder or
 * showDialog.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog

abstract class BaseDialog<T : BaseDialogBuilder<*>, D : Dialog>(context: Context, style: Int) :
    AlertDialog(context, style) {

    open lateinit var baseDialogBuilder: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before any hook runs, so initViews and the later hooks can look up views
        // inside it.
        setContentView(createContentView())
        initWindow()
        initViews()
        initData()
        initListeners()
        initBindings()
        initObservers()
        initAnimations()
    }

    abstract fun createContentView(): View

    abstract fun createDialog(): D

    open fun initWindow() {}

    open fun initViews() {}

    open fun initData() {}

    open fun initListeners() {}

    open fun initBindings() {}

    open fun initObservers() {}

    open fun initAnimations() {}

    fun applyContentView(view: View) = setView(view)

    /** Hands the builder to the dialog, so the init hooks can read its texts and callbacks. */
    fun bindBuilder(builder: BaseDialogBuilder<*>) {
        baseDialogBuilder = builder as T
    }


    /**
     * Binds the builder, treats a null cancel-on-outside flag as true, then shows the dialog that
     * createDialog returns.
     */
    open fun showDialog(dcaBaseAlertDialogBuilder: BaseDialogBuilder<*>) {
        baseDialogBuilder = dcaBaseAlertDialogBuilder as T
        setCanceledOnTouchOutside(dcaBaseAlertDialogBuilder.isCanceledOnTouchOutside ?: true)
        createDialog().show()
    }

}
