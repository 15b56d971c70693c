package punchcard

/** Whether a punch card is still being filled (Progress) or is done. */
enum class PickupPointState {
    Progress,
    Completed;

    companion object {
        /** The state with this name; an unknown or null name gives Progress. */
        fun fromName(name: String?): PickupPointState = entries.find { it.name == name } ?: Progress
    }
}
