/*
 * Shared contract for events: an optional name and an enabled flag.
 */
package analytics.events

public interface NamedEvent {
    public val name: String?

    public val isEnabled: Boolean
}
