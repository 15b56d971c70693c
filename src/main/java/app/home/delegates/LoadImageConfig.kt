package app.home.delegates

import ext.size

object LoadImageConfig : (o5.h_2.a_2) -> Unit {
    /**
     * Only applies the ext size() extension to the given argument.
     */
    override fun invoke(loadImage: o5.h_2.a_2) {
        loadImage.size()
    }
}
