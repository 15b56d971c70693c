/*
 * Gives permission listeners an empty denial handler, so subclasses only need to override the
 * remaining callbacks of PermissionListener.
 */
package ui

import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.single.PermissionListener

abstract class BasePermissionListener : PermissionListener {
    override fun onPermissionDenied(response: PermissionDeniedResponse?) {}
}
