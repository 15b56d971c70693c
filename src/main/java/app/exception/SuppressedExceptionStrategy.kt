/*
 * Attaches a suppressed exception to its cause, using Throwable.addSuppressed when the runtime SDK
 * level is 19 or higher and the parent implementation otherwise.
 */
package app.exception

import app.platform.PlatformImplementations

open class SuppressedExceptionStrategy : PlatformImplementations() {

    // SDK level read via reflection; null when unavailable or not positive.
    private object BuildVersion {
        @JvmField
        val sdkInt: Int? =
            try {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }?.takeIf { it > 0 }
    }


    private fun isSdkAtLeast(level: Int): Boolean {

        // An unknown SDK level, for example when reflection fails, counts as new enough, so
        // addSuppressed is called directly.
        return BuildVersion.sdkInt?.let { it >= level } ?: true
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {

        if (isSdkAtLeast(19)) {

            cause.addSuppressed(exception)

        } else {

            super.addSuppressed(cause, exception)
        }
    }
}
