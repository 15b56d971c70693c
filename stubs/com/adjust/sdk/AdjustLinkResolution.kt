// Stand-in for com.adjust.sdk:adjust-android's AdjustLinkResolution (not served by Maven Central):
// no link is resolved here, so the callback gets null and the caller keeps its own link.
package com.adjust.sdk

import android.net.Uri

object AdjustLinkResolution {

    fun interface AdjustLinkResolutionCallback {
        fun resolvedLinkCallback(resolvedLink: Uri?)
    }

    @JvmStatic
    fun resolveLink(url: String?, resolveUrlSuffixArray: Array<out String?>?, callback: AdjustLinkResolutionCallback) {
        callback.resolvedLinkCallback(null)
    }
}
