/*
 * Gives each subclass instance its own Bundle for extra attributes, created on first access.
 */
package app.dca.model

import android.os.Bundle

abstract class BaseEntity {
    val attributes: Bundle by lazy { Bundle() }
}
