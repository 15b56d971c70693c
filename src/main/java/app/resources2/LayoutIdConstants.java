/*
 * Layout resource ids from R are held in public static int fields, set once when the class loads.
 * No field is final, so assigning another layout id to one changes what every later read returns,
 * while reads taken before keep the old id.
 */
package app.resources2;

import app.R;

/**
 * Layout ids of the screen and component bindings, each a pointer into R.
 */
public final class LayoutIdConstants {
    /**
     * The fields are in alphabetical order, and every name but webView is its resource name in
     * camel case.
     */
    public static int buttonImageTextLayout = R.layout.button_image_text_layout;
    public static int cardListLayout = R.layout.card_list_layout;
    public static int cardPayment = R.layout.card_payment;
    public static int cart = R.layout.cart;
    public static int changePhoneNumber = R.layout.change_phone_number;
    public static int checkoutSummary = R.layout.checkout_summary;
    public static int comoCard = R.layout.como_card;
    public static int deliveryLocation = R.layout.delivery_location;
    public static int deliveryOptionsLayout = R.layout.delivery_options_layout;
    public static int frameContainerLayout = R.layout.frame_container_layout;
    public static int frameContentLayout = R.layout.frame_content_layout;
    public static int frameHostLayout = R.layout.frame_host_layout;
    /**
     * HomeDefaults.mapFragmentLayout points at the same R.layout.location_picker_layout but is a
     * separate field, so reassigning one does not change the other.
     */
    public static int locationPickerLayout = R.layout.location_picker_layout;
    public static int navigationDrawerLayout = R.layout.navigation_drawer_layout;
    public static int offerListScreenLayout = R.layout.offer_list_screen_layout;
    public static int orderDetailLayout = R.layout.order_detail_layout;
    public static int orderListScreenLayout = R.layout.order_list_screen_layout;
    public static int plainLayout = R.layout.plain_layout;
    public static int player = R.layout.player;
    public static int productDetailLayout = R.layout.product_detail_layout;
    public static int productListLayout = R.layout.product_list_layout;
    public static int searchHeaderLayout = R.layout.search_header_layout;
    public static int signUp = R.layout.sign_up;
    public static int storeCreditInfo = R.layout.store_credit_info;
    public static int toolbarContentLayout = R.layout.toolbar_content_layout;
    public static int toolbarFrameLayout = R.layout.toolbar_frame_layout;
    public static int videoPlayerLayout = R.layout.video_player_layout;
    /**
     * The field name webView differs from the resource it points at, web_view2.
     */
    public static int webView = R.layout.web_view2;
    public static int webViewRefreshLayout = R.layout.web_view_refresh_layout;
}
