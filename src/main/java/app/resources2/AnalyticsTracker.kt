package app.resources2

/**
 * An analytics environment that DcaSdk.Builder hands to the AppInitializer's configure.
 */
interface AnalyticsTracker
