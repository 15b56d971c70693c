/*
 * Draws one step of a horizontal stepper: a 50 dp row of a connector slot, a circular step icon
 * and another connector slot, with the step title laid over the bottom of the same box. The item's
 * viewState picks the icon size, fill, drawable, number color and font size, and also the title's
 * weight, color and underline. A single onItemClick callback is passed down to both the icon and
 * the title, so the caller decides what a click on a step does.
 */
package app.stepper

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.ext.conditional
import app.res.Dimens
import app.res.DrawableIds
import app.res.StringIds
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import app.stepper.AppStepperItemEntity as StepperItem
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun AppStepperItem(
    modifier: Modifier = Modifier,
    item: StepperItem,
    hasBottomDivider: Boolean = false,
    hasTopDivider: Boolean = false,
    onItemClick: () -> Unit
) {

    // The row and the title share one Box, and the row's bottom padding keeps the bottom-aligned
    // title from overlapping the icon.
    Box {
        StepperItemRow(
            modifier = modifier
                .align(Alignment.TopCenter)
                // Leaves room for the title below the row
                .padding(bottom = Dimens.Sizes.titleSpacing),
            item = item,
            hasBottomDivider = hasBottomDivider,
            hasTopDivider = hasTopDivider,
            onItemClick = onItemClick
        )
        TitleText(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            text = item.title,
            state = item.viewState,
            onItemClick = onItemClick
        )
    }


}

@Composable
fun StepperItemRow(
    modifier: Modifier = Modifier,
    item: StepperItem,
    hasBottomDivider: Boolean,
    hasTopDivider: Boolean,
    onItemClick: () -> Unit
) {
    // Each of the three children has weight 1f, so each takes a third of the width and the icon
    // stays centered whether or not connectors are drawn.
    Row(
        modifier = modifier
            .height(50.dp)
        ,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // The top-divider flag controls the left slot and the bottom-divider flag controls the
        // right one.
        DividerView(
            modifier = Modifier
                .weight(1f),
            emphasized = hasTopDivider,
        )
        ImageAndTextNumber(
            modifier = Modifier
                .weight(1f),
            textNumber = item.stepNumber.toString(),
            state = item.viewState,
            onItemClick = onItemClick
        )
        DividerView(
            modifier = Modifier
                .weight(1f),
            emphasized = hasBottomDivider,
        )
    }
}

@Composable
private fun DividerView(
    modifier: Modifier,
    emphasized: Boolean
) {
    if (emphasized) {
        Divider(
            modifier = modifier
        )
    } else {
        // Keeps the same width when no divider is drawn
        Spacer(
            modifier = modifier
        )
    }

}


@Composable
fun ImageAndTextNumber(
    modifier: Modifier,
    textNumber: String,
    state: StepState,
    onItemClick: () -> Unit
) {

    // Only CURRENT enlarges the icon, while DEFAULT and DONE share the regular size.
    val size: Dp = when(state) {
        StepState.DEFAULT, StepState.DONE -> Dimens.Sizes.stepIcon
        StepState.CURRENT -> Dimens.Sizes.currentStepIcon
    }

    // textColor is used as the circle's background fill, so only the current step gets a solid
    // disc behind its drawable and the other states stay transparent.
    val textColor = if(state == StepState.CURRENT){
        colorResource(id = StringIds.currentStep)
    }else{
        Color.Transparent
    }

    val backgroundDrawable = when(state){
        StepState.DEFAULT, StepState.CURRENT -> DrawableIds.stepCircle
        StepState.DONE -> DrawableIds.stepDone
    }

    // outlineColor is the color of the step number text, which is white on the filled current-step
    // disc.
    val outlineColor = when(state) {
        StepState.DEFAULT, StepState.DONE -> colorResource(id = StringIds.stepNumber)
        StepState.CURRENT -> Color.White
    }

    val fontSize = when(state) {
        StepState.DEFAULT, StepState.DONE -> Dimens.FontSizes.stepNumber
        StepState.CURRENT -> Dimens.FontSizes.currentStepNumber
    }

    // Done steps show only the icon, without the number
    val hasBorder = state != StepState.DONE

    Box(
        // Only done steps can be clicked
        modifier = Modifier
            .conditional(state == StepState.DONE) {
                clickable(onClick = onItemClick)
            },
        contentAlignment = Alignment.Center
    ){
        // The drawable and the number are stacked and centered in the Box, with the number drawn
        // on top.
        AppIcon(
            modifier = modifier
                .size(size)
                .background(color = textColor, shape = CircleShape),
            iconRes = backgroundDrawable,
        )

        // A DONE step draws nothing over its done drawable, so textNumber is not shown for it.
        if(hasBorder){
            DcaText(
                dcaText = textNumber,
                textStyle = LocalTextStyle.current.copy(
                    fontSize = fontSize
                ),
                color = outlineColor
            )
        }
    }

}


@Composable
private fun TitleText(
    modifier: Modifier,
    state: StepState,
    text: String?,
    onItemClick: () -> Unit
) {
    // A null or empty title renders nothing, which leaves only the bottom padding that
    // AppStepperItem reserves.
    if (!text.isNullOrEmpty()) {
        // The styling follows the state: CURRENT is bold in the current-step color, DONE is
        // underlined, and DEFAULT is plain. maxLines 1 keeps the title to one line. The click is
        // forwarded in every state, not only for DONE.
        DcaText(
            modifier = modifier,
            dcaText = text,
            bold = state == StepState.CURRENT,
            textStyle = LocalTextStyle.current.copy(
                fontSize = Dimens.FontSizes.stepTitle,
                textAlign = TextAlign.Center,
                textDecoration = if (state == StepState.DONE) TextDecoration.Underline else null
            ),
            color = if (state == StepState.CURRENT) colorResource(id = StringIds.currentStep) else colorResource(id = StringIds.stepTitle),
            maxLines = 1,
            onClick = { onItemClick() }
        )
    }
}
