package metadata

/**
 * The user details attached to crash reports.
 */
class UserMetadata
