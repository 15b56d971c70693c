/*
 * Registers a SavedStateHandle's provider under a fixed key with a SavedStateRegistry and watches
 * a Lifecycle. The flag c is set on attach and cleared on ON_DESTROY, when the observer also
 * removes itself.
 */
package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry

// Keeps a SavedStateHandle registered with the registry while attached to a lifecycle.
class z0_2(
    key: String,
    handle: SavedStateHandle,
) : LifecycleEventObserver {
    private val a: String = key
    private val b: SavedStateHandle = handle
    private var c = false

    fun a(registry: SavedStateRegistry, lifecycle: Lifecycle) {
        // Attaching again before ON_DESTROY throws IllegalStateException.
        check(!c) { "Already attached to lifecycleOwner" }
        c = true
        lifecycle.addObserver(this)
        registry.registerSavedStateProvider(a, b.savedStateProvider())
    }

    fun b(): SavedStateHandle = b

    fun c(): Boolean = c

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            c = false
            source.lifecycle.removeObserver(this)
        }
    }
}
