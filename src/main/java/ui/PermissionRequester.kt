/*
 * Declares a request for one permission, with the outcome reported to the given
 * BasePermissionListener.
 */
package ui

import android.content.Context

interface PermissionRequester {
    fun requestPermission(context: Context?, permission: String, permissionListener: BasePermissionListener)
}
