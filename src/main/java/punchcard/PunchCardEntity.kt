package punchcard

import app.dca.model.BaseEntity

/** One punch card: punches so far out of the card's limit, at the named address, in cardState. */
data class PunchCardEntity(
    val id: String,
    val punchedAmount: Int,
    val pointsMaxAmount: Int,
    val addressName: String,
    val addressText: String,
    val cardState: PickupPointState,
) : BaseEntity()
