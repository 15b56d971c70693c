package app.stepper

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import app.stepper.AppStepperItemEntity as StepperItem

/**
 * The app's stepper.
 *
 * Lays the items out in a row where each step gets an equal share of the available
 * width; the DONE/CURRENT state of each step is derived from [selectedItemId] via
 * [stateAt]. Tapping a step invokes [onStepChange] with the tapped step's id.
 * Renders nothing for a null or empty list.
 *
 * @param modifier the stepper's modifier
 * @param items the steps; null or empty renders nothing
 * @param selectedItemId the id of the current step
 * @param onStepChange invoked with the tapped step's id
 */
@Composable
fun AppStepper(
    modifier: Modifier = Modifier,
    items: ImmutableList<StepperItem>?,
    selectedItemId: Int = 0,
    onStepChange: (Int) -> Unit,
) {
    // Returning before layout means an empty list takes no space and the width division below
    // never divides by zero.
    if (items.isNullOrEmpty()) return
    BoxWithConstraints(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {

            // Step numbers come from list position, not from the item: the third item always shows
            // 3.
            items.forEachIndexed { index, item ->
                val hasPreviousItem = index != 0
                // The last step gets no trailing divider, and a single step gets no divider on
                // either side.
                val hasNextItem = index != (items.size - 1)
                AppStepperItem(
                    modifier = Modifier
                        .width((this@BoxWithConstraints.maxWidth / items.size)),
                    onItemClick = { onStepChange(item.id) },
                    hasBottomDivider = hasNextItem,
                    hasTopDivider = hasPreviousItem,
                    item = item.copy(
                        stepNumber = index + 1,
                        viewState = stateAt(
                            items = items,
                            selectedItemId = selectedItemId,
                            itemIndex = index
                        )
                    ),
                )
            }
        }
    }
}

/**
 * Derives a step's state relative to [selectedItemId]: the step with the selected id
 * is CURRENT, the steps before it are DONE, the rest DEFAULT. All steps are DEFAULT
 * when no step has the selected id.
 */
private fun stateAt(items: List<StepperItem>, selectedItemId: Int?, itemIndex: Int): StepState {
    // Yields -1 when no id matches, so no index is below or equal to it and every step falls to
    // DEFAULT. With duplicate ids the first match wins.
    val selectedIndex = items.indexOfFirst { it.id == selectedItemId }
    return when {
        itemIndex < selectedIndex -> StepState.DONE
        itemIndex == selectedIndex -> StepState.CURRENT
        else -> StepState.DEFAULT
    }
}

/** The stepper under the brand stepper's parameter names. */
@Composable
fun AppStepper(steps: ImmutableList<StepperItem>?, step: Int, onClick: (Int) -> Unit, modifier: Modifier = Modifier) =
    AppStepper(modifier, items = steps, selectedItemId = step, onStepChange = onClick)
