/*
 * Turns class names into screens. Fragments are created reflectively from a cache of loaded
 * classes, and activities become explicit view intents.
 */
package app.navigation2

import android.content.Intent
import androidx.fragment.app.Fragment
import app.config.FrameworkConfig

private val classCache = mutableMapOf<String, Class<*>>()

fun newFragment(className: String): Fragment {
    return try {
        className.findClass<Fragment>()?.newInstance()
    } catch (e: ClassNotFoundException) {
        null
    }!!
}

/**
 * Returns null when the class can't be loaded. Otherwise it needs Builder.init to have run, since
 * the intent targets the recorded package name.
 */
fun resolveIntent(className: String): Intent? {
    return try {
        Class.forName(className)
        createViewIntent(className)
    } catch (e: ClassNotFoundException) {
        null
    }
}

private fun <T> String.findClass(): Class<out T>? {
    // Only classes that load are cached, so a missing name is looked up again on each call.
    var cls = classCache[this]
    if (cls == null) {
        cls = try {
            Class.forName(this)
        } catch (e: ClassNotFoundException) {
            return null
        }
        classCache[this] = cls
    }

    @Suppress("UNCHECKED_CAST")
    return cls as? Class<out T>
}

private fun createViewIntent(className: String): Intent {
    return Intent(Intent.ACTION_VIEW).setClassName(
        FrameworkConfig.requireInstance().packageName,
        className
    )
}
