/*
 * Shows an approve-style bottom sheet that asks the user to sign in, and handles its buttons. show
 * builds the fragment with arguments holding a deep-link target, a content entity and an analytics
 * name. onCreate reads the target and entity back; when no entity was given, it builds one from
 * login strings and a login image, then binds the result. On attach the fragment registers itself
 * as the sheet's listener, so button presses arrive at onActionSelected, which uses the router
 * created in onCreate.
 */
package com.ralralor.dca.sdk.feature.account.login

public class LoginDialogFragment : 
    com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet(), 
    com.ralralor.dca.uipack.components.bottomsheet.ActionListener {
    
    /**
     * Assigned in onCreate; because it is lateinit, reading it before onCreate has run throws.
     */
    private lateinit var router: app.navigation.NavigationHandler
    /**
     * Null when no target was passed; it is still handed to openLogin on a positive press.
     */
    private var action: nav.deeplink.DeepLinkTarget? = null
    private var itemEntity: com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet.Entity? = null

    public override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        this.listener = this
    }

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt on each onCreate, so a recreated fragment gets a router for its current
        // activity, held only through a WeakReference.
        this.router = app.navigation.NavigationHandler(java.lang.ref.WeakReference(activity))
        
        val arguments = this.arguments
        if (arguments != null) {
            // API 33 added the typed getParcelable(key, Class) overload; older versions fall back
            // to the deprecated untyped call plus a nullable cast.
            val apiVersion = android.os.Build.VERSION.SDK_INT
            
            this.action = if (apiVersion >= 33) {
                arguments.getParcelable("action", nav.deeplink.DeepLinkTarget::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("action") as nav.deeplink.DeepLinkTarget?
            }

            this.itemEntity = if (apiVersion >= 33) {
                arguments.getParcelable("item_entity", com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet.Entity::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("item_entity") as com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet.Entity?
            }
        }

        // When the arguments carried no entity, a default is built from the login resource strings
        // and BadgeResources.loginImage and stored back, so itemEntity is non-null once onCreate
        // finishes.
        var finalEntity = this.itemEntity
        if (finalEntity == null) {
            val title = this.getString(app.resources2.ResourceIds.loginTitle)
            val description = this.getString(app.resources2.ResourceIds.loginDescription)
            val positiveAction = this.getString(app.resources2.ResourceIds.loginPositiveAction)
            val negativeAction = this.getString(app.resources2.ResourceIds.loginNegativeAction)
            val image = app.resources2.BadgeResources.loginImage
            
            finalEntity = com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet.Entity(
                title = title,
                description = description,
                positiveText = positiveAction,
                negativeText = negativeAction,
                image = image
            )
            this.itemEntity = finalEntity
        }

        // Binds whichever entity was chosen, either from the arguments or the defaults.
        this.bindEntity(finalEntity)
    }

    public override fun onActionSelected(source: CharSequence?, button: com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment.Action) {
        // POSITIVE opens login, which goes on to the stored target (may be null) once signed in;
        // NEGATIVE only dismisses; any other action is ignored.
        when (button) {
            com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                this.router.openLogin(this.action)
            }
            com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment.Action.NEGATIVE -> {
                this.dismiss()
            }
            else -> {}
        }
    }

    public override fun onCancelled(source: CharSequence?) {
        // Empty implementation
    }

    public companion object {
        /**
         * Returns without showing anything when fragmentManager is null. A null entity or action
         * is still put into the bundle, and onCreate reads it back as null, which triggers the
         * default entity. The sheet is shown under the given tag, which defaults to
         * "DcaLoginBottomSheet".
         */
        public fun show(
            tag: String = "DcaLoginBottomSheet",
            fragmentManager: androidx.fragment.app.FragmentManager?,
            entity: com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet.Entity? = null,
            analyticsName: String? = null,
            action: nav.deeplink.DeepLinkTarget? = null
        ) {
            if (fragmentManager == null) return
            
            val dialogFragment = LoginDialogFragment().apply {
                this.arguments = android.os.Bundle().apply {
                    putParcelable("action", action)
                    putParcelable("item_entity", entity)
                    putString("analytics_name", analyticsName)
                }
            }
            dialogFragment.show(fragmentManager, tag)
        }
    }
}
