/*
 * Builds a File under the app's private files directory; for example, "prefs.pb" resolves to
 * filesDir/datastore/prefs.pb.
 */
package app.datastore

import android.content.Context
import java.io.File

public fun Context.datastoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")
