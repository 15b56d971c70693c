/*
 * Wraps a UserMetadata instance as a MetadataProvider, declaring no members itself.
 */
package crashlytics.session

import metadata.UserMetadata
import provider.MetadataProvider

class UserMetadataHolder(private val userMetadata: UserMetadata) : MetadataProvider
