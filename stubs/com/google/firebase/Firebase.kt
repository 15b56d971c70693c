// Stand-in for com.google.firebase:firebase-common (not served by Maven Central): the Firebase entry
// object that the Kotlin extensions hang on.
package com.google.firebase

object Firebase
