/*
 * Shows a 120 dp lite map of one location with a stroked refine button straddling the map's bottom
 * edge, inside a ConstraintLayout. The map card spans the parent's width, and the button is
 * centred horizontally and pulled onto the map's bottom line. A marker is drawn only when isZero
 * is false, so an unset location shows the zoomed-out map with no pin. Button taps go to
 * onRefineButtonClickListener, and map taps go to onMapClick.
 */
package app.map

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.res.Dimens
import app.R
import app.ui.button.ButtonType
import app.ui.button.DcaButton
import app.ui.button.DcaButtonDefaults
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerState

@Composable
fun appLiteMapWithButton(
    modifier: Modifier = Modifier,
    latLng: LatLng,
    onRefineButtonClickListener: () -> Unit,
    onMapClick: ((LatLng) -> Unit)? = null
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // refMap anchors the button's vertical position, so the map must be constrained for the
        // button to place.
        val (refMap, refButton) = createRefs()

        // modifier positions the card while mapModifier fixes the inner map at 120 dp, and the
        // card wraps to that height. Each recomposition builds a new MarkerState from a copy of
        // latLng's latitude and longitude.
        appLiteMap(
            modifier = Modifier.constrainAs(refMap) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Stretches the card between the parent's start and end links instead of sizing it
                // to the map.
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            mapModifier = Modifier.height(120.dp),
            onMapClick = onMapClick,
            latLng = latLng,
            content = {
                if (!isZero(latLng))
                    AppMarker(state = MarkerState(LatLng(latLng.latitude, latLng.longitude)))
            }
        )

        // The button sits across the map's edge.
        DcaButton(
            onClick = onRefineButtonClickListener,
            text = stringResource(R.string.refine_default_address),
            modifier = Modifier.constrainAs(refButton) {
                // This link and the one on bottom both target refMap.bottom; two constraints pulled to
                // one anchor keep the button centred on that anchor.
                top.linkTo(refMap.bottom)
                // Linking both sides to the parent centres the wrap-content button horizontally
                // over the map.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(refMap.bottom)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            },
            type = ButtonType.STROKED,
            shapeRadius = Dimens.SpacingDp.space5,
            elevation = ButtonDefaults.buttonElevation(),
            colors = DcaButtonDefaults.createColor(
                strokeColor = colorResource(R.color.refine_button),
                backgroundStroked = Color.White,
                textColorStroked = colorResource(R.color.refine_button)
            ),
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.buttonTextSize),
            tag = "refine_default_address"
        )
    }
}
