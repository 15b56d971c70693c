package component

import androidx.viewbinding.ViewBinding

/**
 * A view backed by one binding that is filled from a single entity.
 */
interface ViewComponent<E> {
    val binding: ViewBinding

    fun setup(entity: E?) {}
}
