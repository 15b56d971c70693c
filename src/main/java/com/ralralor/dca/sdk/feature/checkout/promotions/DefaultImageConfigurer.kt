/*
 * Singleton function object that makes any Coil image request it receives round its corners by 16.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import coil.request.ImageRequest
import app.ui.ext.transform

object DefaultImageConfigurer : (ImageRequest.Builder) -> Unit {

    override fun invoke(builder: ImageRequest.Builder) {
        builder.transform(roundCorners = 16)
    }
}
