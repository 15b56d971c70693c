/*
 * Four wizard steps in order; FIRST_STEP has ordinal zero.
 */
package app.checkout5

enum class WizardStep { FIRST_STEP, SECOND_STEP, THIRD_STEP, FOURTH_STEP }
