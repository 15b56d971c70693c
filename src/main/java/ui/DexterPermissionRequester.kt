/*
 * Implements PermissionRequester with Dexter: each call builds a new single-permission request,
 * attaches the given listener and starts the check, and the result comes back through that
 * listener's callbacks.
 */
package ui

import android.content.Context
import com.karumi.dexter.Dexter

class DexterPermissionRequester : PermissionRequester {

    override fun requestPermission(
        context: Context?,
        permission: String,
        permissionListener: BasePermissionListener,
    ) {
        Dexter.withContext(context)
            .withPermission(permission)
            .withListener(permissionListener)
            .check()
    }
}
