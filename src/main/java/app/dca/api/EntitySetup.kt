package app.dca.api

import app.dca.model.BaseEntity

interface EntitySetup<I : BaseEntity, T : BaseEntity> {
    /**
     * dataModel defaults to null, so callers can pass just the list.
     */
    fun setup(listItems: List<I>, dataModel: T? = null)
}
