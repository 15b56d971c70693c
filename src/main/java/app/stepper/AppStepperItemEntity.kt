package app.stepper

/**
 * The step number defaults to 0 and the title may be null.
 */
data class AppStepperItemEntity(
    val id: Int,
    val stepNumber: Int = 0,
    val title: String?,
    val selected: Boolean = false,
    val viewState: StepState = StepState.DEFAULT
)
