package app.profile

/**
 * The section of the profile detail screen that its "state" extra opens: the deep-link path that
 * ProfileDetail's route carries ("extra-profile-information", "settings/profile-info/extra-information"
 * open the extra information; any other path, or none, the profile information).
 */
enum class SettingsRoute {
    ProfileInformation,
    ExtraProfileInformation;

    companion object {
        fun fromState(state: String?): SettingsRoute =
            if (state == "extra-profile-information" || state == "settings/profile-info/extra-information") {
                ExtraProfileInformation
            } else {
                ProfileInformation
            }
    }
}
