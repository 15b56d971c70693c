/*
 * Holds the app's fixed Compose dimensions as Dp and TextUnit constants, grouped into a companion
 * object and nested objects that callers read by path, such as Dimens.PaddingDp.size12. The values
 * are plain constants with no shared state and no call order. Many numbers repeat across groups
 * under different names, so changing one name's value leaves the same number elsewhere untouched.
 */
package app.res

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dimens has no instance members; every value is reached through the class name, and creating an
 * instance gives nothing extra.
 */
class Dimens {
    /**
     * Companion members are read directly off the class, as Dimens.size12, while the nested
     * objects below add one more name segment; the companion's size12 and PaddingDp.size12 are
     * separate values that are only equal in number.
     */
    companion object {
        val smallSpacing = 13.0.dp
        val largeSpacing = 20.0.dp
        val size4 = 4.0.dp
        val size6 = 6.0.dp
        val size12 = 12.0.dp
        val size16 = 16.0.dp
        val paddingSmall = 8.0.dp
        val paddingMedium = 12.0.dp
        val paddingLarge = 16.0.dp
        val paddingXLarge = 24.0.dp
        val screenPadding = 16.0.dp
        val horizontalPadding = 16.0.dp
        val verticalPadding = 8.0.dp
        val itemHorizontalPadding = 16.0.dp
        val itemVerticalPadding = 8.0.dp
        val itemStartSpacing = 8.0.dp
        val listItemSpacing = 8.0.dp
        val listBottomPadding = 16.0.dp
        val cardPadding = 16.0.dp
        val sectionSpacing = 24.0.dp
        val iconSmall = 16.0.dp
        val iconSize = 24.0.dp
        val iconEndPadding = 8.0.dp
        val borderWidth = 1.0.dp
    }

    /**
     * TypeScale mixes units: its text sizes are sp and scale with the user's font setting, while
     * iconSize and inputHeight are dp and do not.
     */
    object TypeScale {
        val smallTextSize = 12.0.sp
        val largeTextSize = 16.0.sp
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
        val itemSpacing = 8.0.dp
        val size6 = 6.0.dp
        val size8 = 8.0.dp
        val size16 = 16.0.dp
        val size24 = 24.0.dp
        val size30 = 30.0.dp
        val cardSpacing = 12.0.dp
        val dividerThickness = 1.0.dp
        val minHeight = 52.0.dp
        val buttonCorner = 24.0.dp
    }

    /**
     * FontSizes holds sp values, so text sized from it follows the system font scale; several
     * names share one value, for example small, label and stepNumber are all 12sp.
     */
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

        /**
         * Field and Label nest inside FontSizes, so their paths are
         * Dimens.FontSizes.Field.textSize and Dimens.FontSizes.Label.textSize.
         */
        object Field {
            val textSize = 16.0.sp
        }

        object Label {
            val textSize = 12.0.sp
        }
        /**
         * These properties belong to FontSizes itself, not to Label, even though they follow the
         * nested objects.
         */
        val small = 12.0.sp
        val label = 12.0.sp
        val body = 14.0.sp
        val regular = 14.0.sp
        val normal = 14.0.sp
        val item = 14.0.sp
        val description = 14.0.sp
        val listItem = 16.0.sp
        val buttonTextSize = 16.0.sp
        val large = 18.0.sp
        val title = 20.0.sp
        val headerTextSize = 20.0.sp
        val heading = 24.0.sp
        val size24 = 24.0.sp
        val stepNumber = 12.0.sp
        val stepTitle = 14.0.sp
        val currentStepNumber = 14.0.sp
        val primary = 16.0.sp
        val secondary = 14.0.sp
        val button = 16.0.sp
        val resend = 14.0.sp
        val sectionTitle = 18.0.sp
    }

    /**
     * Line heights are sp like the font sizes, so 14sp body text with the 20sp body line height
     * keeps the same proportion between text and line as the font scale changes.
     */
    object LineHeights {
        val lineHeight16 = 16.0.sp
        val lineHeight20 = 20.0.sp
        val lineHeight26 = 26.0.sp
        val body = 20.0.sp
        val title = 24.0.sp
    }

    /**
     * size50First and size50Second both hold 50dp; changing one leaves the other as it is.
     */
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
        val iconHeight = 24.0.dp
        val iconWidth = 24.0.dp
        val iconMedium = 24.0.dp
        val space12 = 12.0.dp
        val cardHeight = 48.0.dp
        val imageLarge = 120.0.dp
        val titleArea = 120.0.dp
    }

    /**
     * The stepper bar reads three values here: size12 is each bar's height, size2 is both the gap
     * between bars and their inner corner radius, and size6 is the outer corner radius of the
     * first and last bars. Changing size2 therefore alters spacing and inner rounding together.
     */
    object PaddingDp {
        val allDirection24 = 24.0.dp
        val screenEdge = 16.0.dp
        val size1 = 1.0.dp
        val screenPadding = 16.0.dp
        val inputSpacing = 16.0.dp
        val bottomSpacing = 24.0.dp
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
        val small = 4.0.dp
        val textSpacing = 4.0.dp
        val itemSpacing = 8.0.dp
        val listSpacing = 8.0.dp
        val iconSpacing = 8.0.dp
        val titleBottom = 8.0.dp
        val contentSpacing = 8.0.dp
        val paragraphSpacing = 8.0.dp
        val verticalPadding = 8.0.dp
        val buttonVertical = 12.0.dp
        val topPadding = 16.0.dp
        val horizontal = 16.0.dp
        val horizontalPadding = 16.0.dp
        val endPadding = 16.0.dp
        val contentPadding = 16.0.dp
        val cardElevation = 2.0.dp
        val dividerThickness = 1.0.dp
        val iconButtonSize = 48.0.dp
        val regular = 16.0.dp
        val mapPaddingHorizontal = 26.0.dp
        val mapPaddingVertical = 8.0.dp
        val inputTop = 16.0.dp
        val bulletSize = 6.0.dp
        val content = 16.0.dp
        val title = 16.0.dp
        val codeInput = 24.0.dp
        val border = 1.0.dp
        val card = 12.0.dp
        val form = 16.0.dp
    }

    /**
     * FontSize is a separate object from FontSizes, and their title entries differ, 24sp here
     * against 20sp there, so the two names are not interchangeable.
     */
    object FontSize {
        val title = 24.0.sp
        val body = 14.0.sp
        val standard = 14.0.sp
        val description = 14.0.sp
        val headline = 24.0.sp
        val button = 16.0.sp
    }

    object SmallDp {
        val size10 = 10.0.dp
    }

    object Spacing {
        val regular = 16.0.dp
        val inline = 4.0.dp
        val size8 = 8.0.dp
        val vertical = 8.0.dp
        val imageTitleGap = 8.0.dp
        val pagerIndicatorGap = 8.0.dp
        val spacing10 = 10.0.dp
        val fieldGap = 12.0.dp
        val buttonVertical = 12.0.dp
        val horizontal = 16.0.dp
        val toolbarStart = 16.0.dp
        val toolbarEnd = 16.0.dp
        val pagerHorizontal = 16.0.dp
        val buttonHorizontal = 16.0.dp
        val buttonTop = 16.0.dp
        val section = 24.0.dp
        val leadingIconSize = 24.0.dp
        val trailingIconSize = 24.0.dp
        val screenHorizontal = 16.0.dp
        val screenVertical = 24.0.dp
        val headerGap = 8.0.dp
        val sectionGap = 24.0.dp
        val buttonGap = 16.0.dp
        val itemVertical = 8.0.dp
        val tiny = 4.0.dp
        val small = 8.0.dp
        val normal = 12.0.dp
        val medium = 16.0.dp
        val large = 24.0.dp
        val p16 = 16.0.dp
        val content = 16.0.dp
    }

    /** The profile screens' spacing: page content, the sections, their action and the bottom button bar. */
    object Paddings {
        val content = 16.0.dp
        val sectionSpacing = 24.0.dp
        val labelActionSpacing = 8.0.dp
        val bottomBarElevation = 8.0.dp
        val buttonOuter = 16.0.dp
        val buttonInner = 4.0.dp
        /**
         * At 0dp the button casts no shadow.
         */
        val buttonElevation = 0.0.dp
    }

    object IconSize {
        val small = 16.0.dp
    }

    object Corner {
        val button = 24.0.dp
        val medium = 12.0.dp
    }

    object Size {
        val headerHeight = 120.0.dp
    }

    /**
     * Height.header, Size.headerHeight and ComponentSizes.titleArea all hold 120dp as separate
     * values.
     */
    object Height {
        val header = 120.0.dp
        val input = 56.0.dp
    }

    object Progress {
        val size = 36.0.dp
    }

    /**
     * The 24dp radius is half of the 48dp minHeight, so a button at its minimum height gets fully
     * rounded, pill-shaped ends.
     */
    object ButtonSize {
        val minHeight = 48.0.dp
        val radius = 24.0.dp
    }

    object SizeDp {
        /** Stroke width of the progress ring a loading button shows. */
        val buttonProgress = 2.0.dp
        /**
         * SizeDp.size10 and size50First repeat the values of SmallDp.size10 and
         * ComponentSizes.size50First as separate properties.
         */
        val size10 = 10.0.dp
        val size50First = 50.0.dp
    }

    /**
     * stepIcon and currentStepIcon are 24dp and 32dp, so an item using currentStepIcon is 8dp
     * larger than one using stepIcon.
     */
    object Sizes {
        val buttonHeight = 40.0.dp
        val titleSpacing = 8.0.dp
        val stepIcon = 24.0.dp
        val currentStepIcon = 32.0.dp
        val pagerItemHeight = 320.0.dp
        val size16 = 16.0.dp
        val size20 = 20.0.dp
        val cornerRadius = 8.0.dp
        val loaderSize = 36.0.dp
    }
}
