/*
 * Suspending lookup that turns a Uri and version into a DeepLink result.
 */
package com.ralralor.dca.framework.deepLink

import android.net.Uri
import com.ralralor.dca.core.model.DcaResult

interface DeepLinkFetcher {
    suspend fun fetch(uri: Uri, version: String): DcaResult<DeepLink>
}
