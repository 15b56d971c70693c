/*
 * Declares readable device facts: language, clock, build and root flags, and a phone-or-tablet
 * type.
 */
package app.ui.feedback

interface DeviceInfoProvider {
    enum class DeviceType {
        Phone, Tablet
    }

    val language3: String
    val currentTimeMillis: Long
    val isGenericBuild: Boolean
    val isRooted: Boolean
    val deviceType: DeviceType
}
