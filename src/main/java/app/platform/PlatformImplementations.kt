package app.platform

/**
 * Fallbacks for platform calls that older runtimes lack. addSuppressed finds
 * Throwable.addSuppressed by reflection and does nothing where it does not exist.
 */
open class PlatformImplementations {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
