package punchcard

/** A punch card as PunchCardMapper gives it: "total/required" in status, and whether it is done. */
data class PunchCardItem(
    val id: String,
    val name: String,
    val status: String,
    val currentProgress: Int,
    val requiredProgress: Int,
    val punchCardStatus: PunchCardStatus,
)

/** The mapper's name for a card's state: Progress until the punches reach the limit, then Completed. */
typealias PunchCardStatus = PickupPointState
