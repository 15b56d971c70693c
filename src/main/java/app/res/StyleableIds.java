package app.res;

import app.R;

/**
 * Styleable arrays and the attribute indexes within them, as pointers into R.
 */
public final class StyleableIds {
	public static int[] DcaTimeBasedPromotionView = R.styleable.DcaTimeBasedPromotionView;
	public static int tbpVisibility = R.styleable.DcaTimeBasedPromotionView_tbpVisibility;
	public static int daysVisibility = R.styleable.DcaTimeBasedPromotionView_daysVisibility;
	public static int hoursVisibility = R.styleable.DcaTimeBasedPromotionView_hoursVisibility;
	public static int minutesVisibility = R.styleable.DcaTimeBasedPromotionView_minutesVisibility;
	public static int secondsVisibility = R.styleable.DcaTimeBasedPromotionView_secondsVisibility;
	public static int[] DcaDiscountBanner = R.styleable.DcaDiscountBanner;
	public static int DcaDiscountBanner_icon = R.styleable.DcaDiscountBanner_icon;
	public static int DcaDiscountBanner_description = R.styleable.DcaDiscountBanner_description;
	public static int DcaDiscountBanner_actionText = R.styleable.DcaDiscountBanner_actionText;
	public static int DcaDiscountBanner_iconTint = R.styleable.DcaDiscountBanner_iconTint;
	public static int DcaDiscountBanner_actionTextColor = R.styleable.DcaDiscountBanner_actionTextColor;
	public static int[] offerView = R.styleable.DcaOfferView;
	public static int offerViewTitle = R.styleable.DcaOfferView_offerViewTitle;
	public static int offerViewDescription = R.styleable.DcaOfferView_offerViewDescription;
	public static int offerViewActionText = R.styleable.DcaOfferView_offerViewActionText;
	public static int offerViewActionBadge = R.styleable.DcaOfferView_offerViewActionBadge;
	public static int offerViewIcon = R.styleable.DcaOfferView_offerViewIcon;
	public static int offerViewBackgroundColor = R.styleable.DcaOfferView_offerViewBackgroundColor;
	public static int offerViewTitleTextSize = R.styleable.DcaOfferView_offerViewTitleTextSize;
	public static int offerViewDescriptionTextSize = R.styleable.DcaOfferView_offerViewDescriptionTextSize;
	public static int offerViewTitleTextColor = R.styleable.DcaOfferView_offerViewTitleTextColor;
	public static int offerViewDescriptionTextColor = R.styleable.DcaOfferView_offerViewDescriptionTextColor;
	public static int offerViewActionIcon = R.styleable.DcaOfferView_offerViewActionIcon;
	public static int[] restaurantDeliveryDetail = R.styleable.DcaRestaurantDeliveryDetail;
	public static int tintColor = R.styleable.DcaRestaurantDeliveryDetail_tintColor;
	public static int[] orderListStyleAttrs = R.styleable.DcaVerticalOrderList;
	public static int dcaBackgroundColorAttr = R.styleable.DcaVerticalOrderList_dcaBackgroundColor;
	public static int[] DcaExpandableLayout = R.styleable.DcaExpandableLayout;
	public static int DcaExpandableLayout_dcaExpanded = R.styleable.DcaExpandableLayout_dcaExpanded;
	public static int DcaExpandableLayout_dcaDuration = R.styleable.DcaExpandableLayout_dcaDuration;
	public static int DcaExpandableLayout_dcaParallax = R.styleable.DcaExpandableLayout_dcaParallax;
	public static int DcaExpandableLayout_dcaChangeVisibility = R.styleable.DcaExpandableLayout_dcaChangeVisibility;
	public static int[] listStyleable = R.styleable.DcaPdpListItem;
	public static int firstColorAttr = R.styleable.DcaPdpListItem_dcaFirstColor;
	public static int secondColorAttr = R.styleable.DcaPdpListItem_dcaSecondColor;
	public static int[] DcaSettingList = R.styleable.DcaSettingList;
	public static int DcaSettingList_dcaTitle = R.styleable.DcaSettingList_dcaTitle;
	public static int DcaSettingList_dcaTitleTextSize = R.styleable.DcaSettingList_dcaTitleTextSize;
	public static int DcaSettingList_dcaTitleTextColor = R.styleable.DcaSettingList_dcaTitleTextColor;
	public static int DcaSettingList_dcaBackgroundColor = R.styleable.DcaSettingList_dcaBackgroundColor;
	public static int DcaSettingList_dcaTitleVisibility = R.styleable.DcaSettingList_dcaTitleVisibility;
	public static int[] DcaSettingListItem = R.styleable.DcaSettingListItem;
	public static int DcaSettingListItem_dcaIconTint = R.styleable.DcaSettingListItem_dcaIconTint;
	public static int DcaSettingListItem_dcaTitleTextColor = R.styleable.DcaSettingListItem_dcaTitleTextColor;
	public static int DcaSettingListItem_dcaDescriptionTextColor = R.styleable.DcaSettingListItem_dcaDescriptionTextColor;
	public static int DcaSettingListItem_dcaSubContentTextColor = R.styleable.DcaSettingListItem_dcaSubContentTextColor;
	public static int DcaSettingListItem_dcaSubContentTextSize = R.styleable.DcaSettingListItem_dcaSubContentTextSize;
	public static int[] styleable = R.styleable.DcaSimpleHorizontalSlider;
	public static int title = R.styleable.DcaSimpleHorizontalSlider_title;
	public static int titleTextSize = R.styleable.DcaSimpleHorizontalSlider_titleTextSize;
	public static int titleTextColor = R.styleable.DcaSimpleHorizontalSlider_titleTextColor;
	public static int actionText = R.styleable.DcaSimpleHorizontalSlider_actionText;
	public static int actionIcon = R.styleable.DcaSimpleHorizontalSlider_actionIcon;
	public static int actionIconTint = R.styleable.DcaSimpleHorizontalSlider_actionIconTint;
	public static int foregroundColor = R.styleable.DcaRestaurantList_dcaForegroundColor;
	public static int backgroundColor = R.styleable.DcaRestaurantList_dcaItemBackgroundColor;
	public static int dotColor = R.styleable.DcaRestaurantList_dcaDotColor;
	public static int badgeAlpha = R.styleable.DcaRestaurantList_dcaBadgeAlpha;
	public static int titleColor = R.styleable.DcaRestaurantList_dcaItemTitleColor;
	public static int badgeTextColor = R.styleable.DcaRestaurantList_dcaBadgeTextColor;
	public static int primaryTextColor = R.styleable.DcaRestaurantList_dcaPrimaryTextColor;
	public static int iconTintColor = R.styleable.DcaRestaurantList_dcaIconTintColor;
}
