package app.stepper

/**
 * The state of a single [AppStepper] step.
 */
enum class StepState { DEFAULT, DONE, CURRENT }
