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

/** A stepper step under the brand stepper's names: its step id and title. */
typealias StepperItem = AppStepperItemEntity

fun StepperItem(step: Int, title: String?) = AppStepperItemEntity(id = step, title = title)
