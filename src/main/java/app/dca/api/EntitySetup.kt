package app.dca.api

import androidx.viewbinding.ViewBinding
import app.dca.model.BaseEntity

interface EntitySetup<I : BaseEntity, T : BaseEntity> {
    /**
     * dataModel defaults to null, so callers can pass just the list.
     */
    fun setup(listItems: List<I>?, dataModel: T? = null)

    // The component's inflated views; components without a binding of their own keep null.
    val binding: ViewBinding? get() = null

    /** The home's list card reaches the tag binder through the interface. */
    companion object {
        val TagListBinder = app.dca.api.TagListBinder
    }
}
