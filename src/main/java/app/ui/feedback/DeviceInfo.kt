/*
 * Implements DeviceInfoProvider from android.os.Build, the default Locale, the system clock and
 * TelephonyManager. The generic-build and root checks run once at construction and are cached.
 * Language, time and device type are read fresh on each access.
 */
package app.ui.feedback

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.io.File
import java.util.Locale

class DeviceInfo(val context: Context) : DeviceInfoProvider {

    private val genericBuild = Build.FINGERPRINT.contains("generic")
    /**
     * This must stay below genericBuild, because isDeviceRooted reads isGenericBuild. Declared
     * first, it would see genericBuild still false.
     */
    private val rooted = isDeviceRooted()

    override val isRooted: Boolean
        get() = rooted

    override val language3: String
        get() = Locale.getDefault().language

    override val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    override val isGenericBuild: Boolean
        get() = genericBuild

    override val deviceType: DeviceInfoProvider.DeviceType
        get() {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Any phone type other than PHONE_TYPE_NONE, such as GSM, is reported as Phone.
            return if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE)
                DeviceInfoProvider.DeviceType.Tablet
            else
                DeviceInfoProvider.DeviceType.Phone
        }

    // Test-keys builds and su binaries count as rooted; the test-keys and su checks are skipped on generic builds.
    private fun isDeviceRooted(): Boolean {
        // When Build.TAGS is null, the != true test treats it as having no test-keys. Example: a
        // non-generic build tagged release-keys with neither file present makes all three terms
        // true, so the result is false.
        return !((isGenericBuild || Build.TAGS?.contains("test-keys") != true) &&
                !File("/system/app/Superuser.apk").exists() &&
                (isGenericBuild || !File("/system/xbin/su").exists()))
    }
}
