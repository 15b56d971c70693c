/*
 * Makes each value reach each observer at most once. observe() wraps every observer in a
 * PendingObserver and records it under its lifecycle owner. setValue arms every wrapper before
 * LiveData dispatches. Each wrapper forwards only while it is armed, so LiveData's redelivery of
 * the last value when an owner becomes active again is dropped.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Allows updating data at the same time for multiple observers
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    /**
     * Holds the wrappers of each owner, so setValue can arm them and removal can find them.
     */
    private val ownerObservers = ConcurrentHashMap<LifecycleOwner, MutableSet<PendingObserver<T>>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Each call makes a fresh wrapper, so observing the same observer twice gives two
        // wrappers.
        val pendingObserver = PendingObserver<T>(observer)

        ownerObservers[owner]?.let { it.add(pendingObserver) } ?:
        ownerObservers.put(owner, Collections.newSetFromMap(ConcurrentHashMap<PendingObserver<T>, Boolean>())
                .apply { add(pendingObserver) })

        super.observe(owner, pendingObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        ownerObservers.forEach { entry ->
            entry.value.filter { it === observer || it.wraps(observer) }.forEach {
                // An owner's entry is dropped once its last wrapper is removed.
                if (entry.value.remove(it) && entry.value.isEmpty()) {
                    ownerObservers.remove(entry.key)
                }
                super.removeObserver(it)
            }
        }
        // Also passes on the caller's own object, so observers that were never wrapped are removed
        // as well.
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        ownerObservers.remove(owner)
        super.removeObservers(owner)
    }

    override fun setValue(value: T) {
        // allow only one pending value across observers bound the same livedata bound to a lifecycle owner
        ownerObservers.values.forEach {
            // Every wrapper is armed before dispatch, including those of inactive owners. Each of
            // them then gets this value once it becomes active.
            it.forEach { it.allow() }
        }
        super.setValue(value)
    }

    private class PendingObserver<T>(private val delegate: Observer<in T>) : Observer<T> {

        private val pending = AtomicBoolean(false)

        fun allow() = pending.set(true)

        fun wraps(observer: Observer<*>) = delegate === observer

        override fun onChanged(value: T) {
            // Clears the flag as it delivers. For example, after a setValue and then a restart of
            // the owner, the redelivered value finds the flag already false and is skipped.
            if (pending.compareAndSet(true, false)) {
                delegate.onChanged(value)
            }
        }
    }

}
