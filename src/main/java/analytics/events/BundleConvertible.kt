/*
 * Marks a named event that can write its data into an Android Bundle.
 */
package analytics.events

import android.os.Bundle

public interface BundleConvertible : NamedEvent {

    public fun toBundle(): Bundle

}
