package punchcard

/** One punch card as the loyalty profile lists it: punches so far out of those the card requires. */
data class PunchCardItem(
    val id: String,
    val name: String,
    val status: String,
    val currentProgress: Int,
    val requiredProgress: Int,
    val punchCardStatus: PunchCardStatus,
)

/** A card is completed once its punches reach the required count. */
enum class PunchCardStatus { Progress, Completed }
