/*
 * Gives bottom sheet dialogs a shared lifecycle: a view binding that lives from onCreateView to
 * onDestroyView, a typed listener taken from the parent fragment on attach, and a screen-view
 * event on each resume. onCreate resolves the analytics session, applies the default theme and
 * reads an optional analytics name from the arguments. onViewCreated sets touch-outside cancelling
 * and then calls onViewReady, so subclasses fill their views there. Cancelling the dialog reports
 * the fragment's tag to the listener.
 */
package com.ralralor.dca.uipack.components.bottomsheet

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.account.session.AccountSession
import app.analytics.events4.ScreenViewEvent
import analytics.AnalyticsConfigProvider
import app.res.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class DcaBaseBottomSheetFragment<VB : ViewBinding, T : DcaBaseBottomSheetFragment.CancelListener> :
    BottomSheetDialogFragment() {

    enum class Action {
        POSITIVE, NEGATIVE, NEUTRAL
    }

    /**
     * Throws when read before onCreateView or after onDestroyView, since the backing field is null
     * then.
     */
    open val binding: VB
        get() = _binding!!

    private var _binding: VB? = null

    // Resolved on access, the fragment has no activity while it is being constructed
    private val application: Application?
        get() = activity?.application

    private val appContext: Context?
        get() = application?.applicationContext

    /**
     * Stays null when the application isn't an AnalyticsConfigProvider, and then trackScreenView
     * sends nothing.
     */
    private var analytics: AccountSession? = null

    open var analyticsName: String = javaClass.simpleName

    protected var listener: T? = null

    private var cancelableOnTouchOutside = true

    protected open fun isCanceledOnTouchOutside(): Boolean = cancelableOnTouchOutside

    /**
     * Called after the view and the binding are fully created. */
    open fun onViewReady() = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked: when the sheet is shown from an activity, or the
        // parent isn't a CancelListener, listener stays null and no callbacks fire.
        @Suppress("UNCHECKED_CAST")
        listener = parentFragment as? T
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs on back press or an outside touch but not on dismiss(), so handlers that dismiss
        // the sheet themselves don't also report a cancel.
        listener?.onCancelled(tag)
        super.onCancel(dialog)
    }

    /**
     * Called on creating the fragment. At this point, the subclasses can apply their custom styles.
     * They must call the super.onCreate() method to trigger the default style.
     */
    open fun applyDefaultStyle() {
        // Runs from onCreate, before the dialog is built, so the theme reaches the dialog.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetTheme)
    }

    protected open fun trackScreenView() {
        val event = ScreenViewEvent(analyticsName, javaClass.simpleName)
        analytics?.setCallback(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = (application as? AnalyticsConfigProvider)
            ?.getConfig()
        applyDefaultStyle()
        arguments?.let {
            // getString falls back to the class name when the key is absent or holds null.
            analyticsName = it.getString(ARG_ANALYTICS_NAME, javaClass.simpleName)
        }
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean = false): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return _binding?.root
    }

    override fun onDestroyView() {
        // Cleared because the fragment outlives its view; any later read of binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the sheet sends another screen view.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment isn't shown as a dialog, and then this call is skipped.
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        onViewReady()
    }

    interface CancelListener {
        fun onCancelled(tag: CharSequence?)
    }

    companion object {
        const val ARG_ANALYTICS_NAME = "analytics_name"
    }
}
