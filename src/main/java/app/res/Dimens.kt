package app.res

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Top-level values sit in the companion, so callers write Dimens.smallSpacing; the nested objects
 * group the rest by unit and use.
 */
class Dimens {
    companion object {
        val smallSpacing = 13.0.dp
        val largeSpacing = 20.0.dp
    }

    object TypeScale {
        val smallTextSize = 12.0.sp
        val largeTextSize = 16.0.sp
        /**
         * Unlike the text sizes beside it, iconSize is in dp, so it does not grow with the user's
         * font scale.
         */
        val iconSize = 45.0.dp
        val inputHeight = 56.0.dp
        val errorTextSize = 12.0.sp
    }

    object SpacingDp {
        val space4 = 4.0.dp
        val space5 = 5.0.dp
        val space8 = 8.0.dp
        val space12 = 12.0.dp
        val space24 = 24.0.dp
        val space28 = 28.0.dp
        val space32 = 32.0.dp
        val space52 = 52.0.dp
    }

    object FontSizes {
        val textSize10 = 10.0.sp
        val textSize12 = 12.0.sp
        val textSize13 = 13.0.sp
        val textSize14 = 14.0.sp
        val textSize15 = 15.0.sp
        val textSize16 = 16.0.sp
        val textSize17 = 17.0.sp
        val textSize18 = 18.0.sp
        val textSize20 = 20.0.sp
        val textSize24 = 24.0.sp
        val textSize28 = 28.0.sp
        val textSize32 = 32.0.sp
        val textSize36 = 36.0.sp
        val textSize48 = 48.0.sp
        val inputTextSize = 16.0.sp

        object Field {
            val textSize = 16.0.sp
        }

        object Label {
            val textSize = 12.0.sp
        }
    }

    object LineHeights {
        val lineHeight16 = 16.0.sp
        val lineHeight20 = 20.0.sp
        val lineHeight26 = 26.0.sp
    }

    object ComponentSizes {
        val size10 = 10.0.dp
        val size12 = 12.0.dp
        val size16 = 16.0.dp
        val size20 = 20.0.dp
        val size24 = 24.0.dp
        val size28 = 28.0.dp
        val size36 = 36.0.dp
        val size42 = 42.0.dp
        val size100 = 100.0.dp
        val size200 = 200.0.dp
        val size240 = 240.0.dp
        /**
         * size50First and size50Second hold the same 50dp under separate names, so one can change
         * without moving the other's callers.
         */
        val size50First = 50.0.dp
        val size60 = 60.0.dp
        val size8 = 8.0.dp
        val size290 = 290.0.dp
        val size50Second = 50.0.dp
        val size90 = 90.0.dp
        val size25 = 25.0.dp
        val size160 = 160.0.dp
        val cornerRadius = 4.0.dp
        val indicatorWidth = 16.0.dp
        val dotSize = 8.0.dp
    }

    object PaddingDp {
        val size1 = 1.0.dp
        val size2 = 2.0.dp
        val size4 = 4.0.dp
        val size6 = 6.0.dp
        val size8 = 8.0.dp
        val size10 = 10.0.dp
        val size12 = 12.0.dp
        val size16 = 16.0.dp
        val size18 = 18.0.dp
        val size20 = 20.0.dp
        val size24 = 24.0.dp
        val size26 = 26.0.dp
        val size30 = 30.0.dp
        val size32 = 32.0.dp
        val size35 = 35.0.dp
        val borderWidth = 1.0.dp
        val textPadding = 16.0.dp
        val sectionSpacing = 24.0.dp
    }

    object FontSize {
        val standard = 14.0.sp
    }

    object SmallDp {
        val size10 = 10.0.dp
    }
}
