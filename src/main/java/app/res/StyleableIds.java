package app.res;

import app.R;

/**
 * Styleable ids read by the custom views, as pointers into R.
 */
public final class StyleableIds {
    public static int[] textView = R.styleable.DcaTextView;
    public static int textViewTextColor = R.styleable.DcaTextView_dcaTextColor;
    public static int textViewAnalyticsName = R.styleable.DcaTextView_dcaAnalyticsName;
    public static int[] DcaActionTextView = R.styleable.DcaActionTextView;
    public static int text = R.styleable.DcaActionTextView_dcaText;
    public static int badge = R.styleable.DcaActionTextView_dcaBadge;
    public static int gravity = R.styleable.DcaActionTextView_dcaGravity;
    public static int iconStart = R.styleable.DcaActionTextView_dcaIconStart;
    public static int iconEnd = R.styleable.DcaActionTextView_dcaIconEnd;
    public static int iconTint = R.styleable.DcaActionTextView_dcaIconTint;
    public static int underlined = R.styleable.DcaActionTextView_dcaUnderlined;
    public static int[] badgeView = R.styleable.DcaBadgeView;
    public static int badgeViewAlpha = R.styleable.DcaBadgeView_dcaBadgeAlpha;
    public static int badgeViewType = R.styleable.DcaBadgeView_dcaType;
    public static int badgeViewPrimaryTextColor = R.styleable.DcaBadgeView_dcaPrimaryTextColor;
    public static int badgeViewErrorTextColor = R.styleable.DcaBadgeView_dcaErrorTextColor;
    public static int badgeViewIconStart = R.styleable.DcaBadgeView_dcaIconStart;
    public static int badgeViewIconEnd = R.styleable.DcaBadgeView_dcaIconEnd;
    public static int badgeViewRadius = R.styleable.DcaBadgeView_dcaBadgeRadius;
    public static int badgeViewDefaultPaddingActive = R.styleable.DcaBadgeView_dcaIsDefaultPaddingActive;
    public static int badgeViewBackgroundColor = R.styleable.DcaBadgeView_dcaBackgroundColor;
    public static int badgeViewBold = R.styleable.DcaBadgeView_dcaIsBold;
    public static int[] DcaViewDecorator = R.styleable.DcaViewDecorator;
    public static int DcaViewDecorator_dcaDashed = R.styleable.DcaViewDecorator_dcaDashed;
    public static int DcaViewDecorator_dcaBackgroundColor = R.styleable.DcaViewDecorator_dcaBackgroundColor;
    public static int[] DcaImageView = R.styleable.DcaImageView;
    public static int DcaImageView_dcaAnalyticsName = R.styleable.DcaImageView_dcaAnalyticsName;
    public static int[] DcaMultiHomeBannerSlider = R.styleable.DcaMultiHomeBannerSlider;
    public static int DcaMultiHomeBannerSlider_dcaActiveColor = R.styleable.DcaMultiHomeBannerSlider_dcaActiveColor;
    public static int DcaMultiHomeBannerSlider_dcaPassiveColor = R.styleable.DcaMultiHomeBannerSlider_dcaPassiveColor;
    public static int DcaMultiHomeBannerSlider_dcaActiveBackgroundColor = R.styleable.DcaMultiHomeBannerSlider_dcaActiveBackgroundColor;
    public static int DcaMultiHomeBannerSlider_dcaPassiveBackgroundColor = R.styleable.DcaMultiHomeBannerSlider_dcaPassiveBackgroundColor;
    public static int DcaMultiHomeBannerSlider_sliderDotsColor = R.styleable.DcaMultiHomeBannerSlider_sliderDotsColor;
    public static int DcaMultiHomeBannerSlider_sliderSelectedDotColor = R.styleable.DcaMultiHomeBannerSlider_sliderSelectedDotColor;
    public static int DcaMultiHomeBannerSlider_dcaScaleType = R.styleable.DcaMultiHomeBannerSlider_dcaScaleType;
    public static int[] DcaVideoImageSlider = R.styleable.DcaVideoImageSlider;
    public static int DcaVideoImageSlider_sliderDotsColor = R.styleable.DcaVideoImageSlider_sliderDotsColor;
    public static int DcaVideoImageSlider_sliderSelectedDotColor = R.styleable.DcaVideoImageSlider_sliderSelectedDotColor;
    public static int DcaVideoImageSlider_autoHideArrows = R.styleable.DcaVideoImageSlider_autoHideArrows;
    public static int DcaVideoImageSlider_dcaDotsAlpha = R.styleable.DcaVideoImageSlider_dcaDotsAlpha;
    public static int[] DcaBannerSlider = R.styleable.DcaBannerSlider;
    public static int DcaBannerSlider_dcaBackgroundColor = R.styleable.DcaBannerSlider_dcaBackgroundColor;
    public static int[] DcaBannerSliderAdapter = R.styleable.DcaBannerSliderItem;
    public static int DcaBannerSliderItem_backgroundColor = R.styleable.DcaBannerSliderItem_backgroundColor;
    public static int DcaBannerSliderItem_useAltBackground = R.styleable.DcaBannerSliderItem_useAltBackground;
    public static int[] DcaTabs = R.styleable.DcaTabs;
    public static int tabMode = R.styleable.DcaTabs_dcaTabMode;
    public static int tabGravity = R.styleable.DcaTabs_dcaTabGravity;
    public static int backgroundColor = R.styleable.DcaTabs_dcaBackgroundColor;
    public static int inlineLabel = R.styleable.DcaTabs_dcaIsInlineLabel;
    public static int indicatorVisibility = R.styleable.DcaTabs_dcaIndicatorVisibility;
    public static int[] styleableChooseType = R.styleable.DcaChooseType;
    public static int titleAttr = R.styleable.DcaChooseType_dcaTitle;
    public static int titleVisibilityAttr = R.styleable.DcaChooseType_dcaTitleVisibility;
    public static int actionViewTextAttr = R.styleable.DcaChooseType_dcaActionViewText;
    public static int itemsSelectableAttr = R.styleable.DcaChooseType_dcaIsItemsSelectable;
    public static int decorateVisibilityAttr = R.styleable.DcaChooseType_dcaDecorateVisibility;
    public static int actionTextViewVisibilityAttr = R.styleable.DcaChooseType_dcaActionTextViewVisibility;
    public static int itemsOrientationAttr = R.styleable.DcaChooseType_dcaItemsOrientation;
    public static int backgroundColorAttr = R.styleable.DcaChooseType_dcaBackgroundColor;
    public static int deliveryAddressPickerAttr = R.styleable.DcaChooseType_dcaIsDeliveryAddressPicker;
    public static int[] styleableDefaults = R.styleable.DcaChooseTypeItem;
    public static int selectedColor = R.styleable.DcaChooseTypeItem_dcaSelectedColor;
    public static int unselectedColor = R.styleable.DcaChooseTypeItem_dcaUnselectedColor;
    public static int disabledColor = R.styleable.DcaChooseTypeItem_dcaDisabledColor;
    public static int[] DcaVideoImageSliderAdapter = R.styleable.DcaVideoImageSliderAdapter;
    public static int DcaVideoImageSliderAdapter_dcaScaleType = R.styleable.DcaVideoImageSliderAdapter_dcaScaleType;
}
