// Stand-in for androidx.viewbinding (not served by Maven Central): the type that the view bindings implement.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
