package app.res;

import app.R;

/**
 * Table of view ids. Every value shares the upper 16 bits 0x7f0d, so only the low 16 bits tell two
 * entries apart. No value appears twice, which lets a caller map an id back to a single field.
 */
public final class ViewIds
{
	/**
	 * These fields are static but not final, so they are not compile-time constants. Each read
	 * fetches the current value at run time, and none can serve as a switch case label. Assigning
	 * to one changes what every reader sees.
	 */
	public static int viewA = 0x7f0d006b;
	public static int viewB = 0x7f0d006c;
	public static int viewC = 0x7f0d006d;
	public static int viewD = 0x7f0d006e;
	public static int viewE = 0x7f0d006f;
	public static int viewF = 0x7f0d0070;
	public static int viewG = 0x7f0d0071;
	public static int viewH = 0x7f0d0072;
	public static int viewI = 0x7f0d0073;
	/**
	 * Values skip numbers: viewI is 0x7f0d0073 and viewJ is 0x7f0d0075. Adding 1 to one id does
	 * not yield the next field, so look each up by name.
	 */
	public static int viewJ = 0x7f0d0075;
	public static int viewK = 0x7f0d0077;
	public static int viewL = 0x7f0d0078;
	public static int viewM = 0x7f0d0079;
	public static int viewN = 0x7f0d007a;
	public static int viewO = 0x7f0d007b;
	public static int viewP = 0x7f0d007c;
	public static int viewQ = 0x7f0d0080;
	public static int viewR = 0x7f0d0081;
	public static int viewS = 0x7f0d0083;
	public static int viewT = 0x7f0d0086;
	public static int viewU = 0x7f0d0088;
	public static int viewV = 0x7f0d0089;
	public static int viewW = 0x7f0d008a;
	public static int viewX = 0x7f0d008b;
	public static int viewY = 0x7f0d008d;
	public static int viewZ = 0x7f0d008f;
	/**
	 * The viewLa group holds lower values than the viewA group (0x7f0d003a against 0x7f0d006b).
	 * Field order in this file does not follow numeric order.
	 */
	public static int viewLa = 0x7f0d003a;
	public static int viewLb = 0x7f0d003b;
	public static int viewLc = 0x7f0d004b;
	public static int viewLd = 0x7f0d004c;
	public static int viewLe = 0x7f0d004d;
	public static int viewLf = 0x7f0d004e;
	public static int viewLg = 0x7f0d004f;
	public static int viewLh = 0x7f0d0050;
	public static int viewLi = 0x7f0d0051;
	public static int viewLj = 0x7f0d0052;
	public static int viewLk = 0x7f0d0053;
	public static int viewLl = 0x7f0d0055;
	public static int viewLm = 0x7f0d0057;
	public static int viewLn = 0x7f0d0058;
	public static int viewLo = 0x7f0d0059;
	public static int viewLp = 0x7f0d005a;
	public static int viewLq = 0x7f0d005b;
	public static int viewLr = 0x7f0d005c;
	public static int viewLs = 0x7f0d005d;
	public static int viewLt = 0x7f0d005e;
	public static int viewLu = 0x7f0d0060;
	public static int viewLv = 0x7f0d0061;
	public static int viewLw = 0x7f0d0063;
	public static int viewLx = 0x7f0d0064;
	public static int viewLy = 0x7f0d0065;
	public static int viewLz = 0x7f0d0068;

	/**
	 * Names here run from Z down to A, and the values fall with them: viewZ1 is 0x7f0d0182 and
	 * viewA1 is 0x7f0d0152. The gap within each 1/2 pair is not constant (viewZ2 minus viewZ1 is
	 * 0x3e, viewA2 minus viewA1 is 0x53), so one member of a pair cannot be derived from the
	 * other.
	 */
	public static int viewZ1 = 0x7f0d0182;
	public static int viewZ2 = 0x7f0d01c0;
	public static int viewY1 = 0x7f0d0181;
	public static int viewY2 = 0x7f0d01bf;
	public static int viewX1 = 0x7f0d017e;
	public static int viewX2 = 0x7f0d01be;
	public static int viewW1 = 0x7f0d017d;
	public static int viewW2 = 0x7f0d01bd;
	public static int viewV1 = 0x7f0d017c;
	public static int viewV2 = 0x7f0d01bc;
	public static int viewU1 = 0x7f0d017b;
	public static int viewU2 = 0x7f0d01bb;
	public static int viewT1 = 0x7f0d0174;
	public static int viewT2 = 0x7f0d01ba;
	public static int viewS1 = 0x7f0d0171;
	public static int viewS2 = 0x7f0d01b9;
	public static int viewR1 = 0x7f0d0170;
	public static int viewR2 = 0x7f0d01b7;
	public static int viewQ1 = 0x7f0d016e;
	public static int viewQ2 = 0x7f0d01b6;
	public static int viewP1 = 0x7f0d016b;
	public static int viewP2 = 0x7f0d01b5;
	public static int viewO1 = 0x7f0d0169;
	public static int viewO2 = 0x7f0d01b4;
	public static int viewN1 = 0x7f0d0168;
	public static int viewN2 = 0x7f0d01b3;
	public static int viewM1 = 0x7f0d0167;
	public static int viewM2 = 0x7f0d01b2;
	public static int viewL1 = 0x7f0d0166;
	public static int viewL2 = 0x7f0d01b1;
	public static int viewK1 = 0x7f0d0165;
	public static int viewK2 = 0x7f0d01b0;
	public static int viewJ1 = 0x7f0d0164;
	public static int viewJ2 = 0x7f0d01af;
	public static int viewI1 = 0x7f0d0163;
	public static int viewI2 = 0x7f0d01ae;
	public static int viewH1 = 0x7f0d0162;
	public static int viewH2 = 0x7f0d01ad;
	public static int viewG1 = 0x7f0d0160;
	public static int viewG2 = 0x7f0d01ac;
	public static int viewF1 = 0x7f0d015c;
	public static int viewF2 = 0x7f0d01aa;
	public static int viewE1 = 0x7f0d015b;
	public static int viewE2 = 0x7f0d01a9;
	public static int viewD1 = 0x7f0d0159;
	public static int viewD2 = 0x7f0d01a8;
	public static int viewC1 = 0x7f0d0158;
	public static int viewC2 = 0x7f0d01a7;
	public static int viewB1 = 0x7f0d0156;
	public static int viewB2 = 0x7f0d01a6;
	public static int viewA1 = 0x7f0d0152;
	public static int viewA2 = 0x7f0d01a5;

	public static int viewLa1 = 0x7f0d00d3;
	public static int viewLb1 = 0x7f0d00d4;
	public static int viewLc1 = 0x7f0d00d5;
	public static int viewLd1 = 0x7f0d00d6;
	public static int viewLe1 = 0x7f0d00d7;
	public static int viewLf1 = 0x7f0d00d8;
	public static int viewLg1 = 0x7f0d00d9;
	public static int viewLh1 = 0x7f0d00da;
	public static int viewLi1 = 0x7f0d00dd;
	public static int viewLj1 = 0x7f0d00de;
	public static int viewLk1 = 0x7f0d00df;
	public static int viewLl1 = 0x7f0d00e0;
	public static int viewLm1 = 0x7f0d00e3;
	public static int viewLn1 = 0x7f0d00e4;
	public static int viewLo1 = 0x7f0d00e6;
	public static int viewLp1 = 0x7f0d00e7;
	public static int viewLq1 = 0x7f0d00e8;
	public static int viewLr1 = 0x7f0d00e9;
	public static int viewLs1 = 0x7f0d00ea;
	public static int viewLt1 = 0x7f0d00ec;
	public static int viewLu1 = 0x7f0d00ed;
	public static int viewLv1 = 0x7f0d00ee;
	public static int viewLw1 = 0x7f0d00ef;
	public static int viewLx1 = 0x7f0d00f2;
	public static int viewLy1 = 0x7f0d0102;
	public static int viewLz1 = 0x7f0d0106;
	
	public static int viewLa2 = 0x7f0d0185;
	public static int viewLb2 = 0x7f0d0186;
	public static int viewLc2 = 0x7f0d0187;
	public static int viewLd2 = 0x7f0d0188;
	public static int viewLe2 = 0x7f0d0189;
	public static int viewLf2 = 0x7f0d018a;
	public static int viewLg2 = 0x7f0d018b;
	public static int viewLh2 = 0x7f0d018e;
	public static int viewLi2 = 0x7f0d018f;
	public static int viewLj2 = 0x7f0d0192;
	public static int viewLk2 = 0x7f0d0193;
	public static int viewLl2 = 0x7f0d0194;
	public static int viewLm2 = 0x7f0d0195;
	public static int viewLn2 = 0x7f0d0197;
	public static int viewLo2 = 0x7f0d0198;
	public static int viewLp2 = 0x7f0d0199;
	public static int viewLq2 = 0x7f0d019a;
	public static int viewLr2 = 0x7f0d019b;
	public static int viewLs2 = 0x7f0d019c;
	public static int viewLt2 = 0x7f0d019d;
	public static int viewLu2 = 0x7f0d019e;
	public static int viewLv2 = 0x7f0d019f;
	public static int viewLw2 = 0x7f0d01a0;
	public static int viewLx2 = 0x7f0d01a2;
	public static int viewLy2 = 0x7f0d01a3;
	public static int viewLz2 = 0x7f0d01a4;
	
	/**
	 * This group uses the same descending layout, from viewZ0 at 0x7f0d00d2 down to viewA0 at
	 * 0x7f0d00b3. Values step by 1 except between viewP0 (0x00c8) and viewO0 (0x00c1).
	 */
	public static int viewZ0 = 0x7f0d00d2;
	public static int viewY0 = 0x7f0d00d1;
	public static int viewX0 = 0x7f0d00d0;
	public static int viewW0 = 0x7f0d00cf;
	public static int viewV0 = 0x7f0d00ce;
	public static int viewU0 = 0x7f0d00cd;
	public static int viewT0 = 0x7f0d00cc;
	public static int viewS0 = 0x7f0d00cb;
	public static int viewR0 = 0x7f0d00ca;
	public static int viewQ0 = 0x7f0d00c9;
	public static int viewP0 = 0x7f0d00c8;
	public static int viewO0 = 0x7f0d00c1;
	public static int viewN0 = 0x7f0d00c0;
	public static int viewM0 = 0x7f0d00bf;
	public static int viewL0 = 0x7f0d00be;
	public static int viewK0 = 0x7f0d00bd;
	public static int viewJ0 = 0x7f0d00bc;
	public static int viewI0 = 0x7f0d00bb;
	public static int viewH0 = 0x7f0d00ba;
	public static int viewG0 = 0x7f0d00b9;
	public static int viewF0 = 0x7f0d00b8;
	public static int viewE0 = 0x7f0d00b7;
	public static int viewD0 = 0x7f0d00b6;
	public static int viewC0 = 0x7f0d00b5;
	public static int viewB0 = 0x7f0d00b4;
	public static int viewA0 = 0x7f0d00b3;
	
	public static int viewLa0 = 0x7f0d0090;
	public static int viewLb0 = 0x7f0d0091;
	public static int viewLc0 = 0x7f0d0092;
	public static int viewLd0 = 0x7f0d0093;
	public static int viewLe0 = 0x7f0d0094;
	public static int viewLf0 = 0x7f0d0097;
	public static int viewLg0 = 0x7f0d0098;
	public static int viewLh0 = 0x7f0d009a;
	public static int viewLi0 = 0x7f0d009b;
	public static int viewLj0 = 0x7f0d009e;
	public static int viewLk0 = 0x7f0d009f;
	public static int viewLl0 = 0x7f0d00a0;
	public static int viewLm0 = 0x7f0d00a3;
	public static int viewLn0 = 0x7f0d00a4;
	public static int viewLo0 = 0x7f0d00a5;
	public static int viewLp0 = 0x7f0d00a7;
	public static int viewLq0 = 0x7f0d00a8;
	public static int viewLr0 = 0x7f0d00a9;
	public static int viewLs0 = 0x7f0d00aa;
	public static int viewLt0 = 0x7f0d00ab;
	public static int viewLu0 = 0x7f0d00ac;
	public static int viewLv0 = 0x7f0d00ad;
	public static int viewLw0 = 0x7f0d00ae;
	public static int viewLx0 = 0x7f0d00af;
	public static int viewLy0 = 0x7f0d00b0;
	public static int viewLz0 = 0x7f0d00b1;

	public static int viewLa3 = 0x7f0d01c2;
	public static int viewLb3 = 0x7f0d01c3;
	public static int viewLc3 = 0x7f0d01c6;
	public static int viewLd3 = 0x7f0d01c7;
	public static int viewLe3 = 0x7f0d01c8;
	public static int viewLf3 = 0x7f0d01c9;
	public static int viewLg3 = 0x7f0d01cd;
	public static int viewLh3 = 0x7f0d01ce;
	public static int viewLi3 = 0x7f0d01cf;
	public static int viewLj3 = 0x7f0d01d1;
	public static int viewLk3 = 0x7f0d01d3;
	public static int viewLl3 = 0x7f0d01d5;
	public static int viewLm3 = 0x7f0d01d6;
	/**
	 * From viewLm3 (0x7f0d01d6) to viewLn3 (0x7f0d0257) the value jumps by 0x81, the widest step
	 * in the class.
	 */
	public static int viewLn3 = 0x7f0d0257;
	public static int viewLo3 = 0x7f0d0258;
	public static int viewLp3 = 0x7f0d0259;
	public static int viewLq3 = 0x7f0d025a;
	public static int viewLr3 = 0x7f0d025b;
	public static int viewLs3 = 0x7f0d025c;
	public static int viewLt3 = 0x7f0d025d;
	public static int viewLu3 = 0x7f0d025e;
	public static int viewLv3 = 0x7f0d0262;
    public static int dcaAutoCompleteTextView = app.R.layout.dca_auto_complete_text_view;
    public static int actionTabItem = app.R.layout.action_tab_item;
	public static int actionImage = R.layout.action_image;
	public static int cardRow = R.layout.card_row;
	public static int chooseTypeCard = R.layout.choose_type_card;
	public static int decorated_action_text = R.id.decorated_action_text;
	public static int view_decorator = R.id.view_decorator;
	public static int icon_image = R.id.icon_image;
	public static int decorated_item_text = R.id.decorated_item_text;
	public static int deliveryAddress = R.layout.delivery_address;
	public static int detailIcon1 = R.id.detailIcon1;
	public static int detailIcon2 = R.id.detailIcon2;
	public static int detailIcon3 = R.id.detailIcon3;
	public static int detailIcon4 = R.id.detailIcon4;
	public static int detailIcon5 = R.id.detailIcon5;
	public static int detailRow1 = R.id.detailRow1;
	public static int detailRow2 = R.id.detailRow2;
	public static int detailRow3 = R.id.detailRow3;
	public static int detailRow4 = R.id.detailRow4;
	public static int detailLabel1 = R.id.detailLabel1;
	public static int detailLabel2 = R.id.detailLabel2;
	public static int detailLabel3 = R.id.detailLabel3;
	public static int detailLabel4 = R.id.detailLabel4;
	public static int detailLabel5 = R.id.detailLabel5;
	public static int detailLabel6 = R.id.detailLabel6;
	public static int detailLabel7 = R.id.detailLabel7;
	public static int detailLabel8 = R.id.detailLabel8;
	public static int detailLabel9 = R.id.detailLabel9;
	public static int dualList = R.layout.dual_list;
	public static int headerList = R.layout.header_list2;
	public static int loyaltyCard = R.layout.loyalty_card2;
	public static int banner_action_text = R.id.banner_action_text;
	public static int banner_product_image = R.id.banner_product_image;
	public static int banner_image = R.id.banner_image;
	public static int content_layout = R.id.content_layout;
	public static int content_divider = R.id.content_divider;
	public static int info_layout = R.id.info_layout;
	public static int offer_view = R.id.offer_view;
	public static int recycler_view = R.id.recycler_view;
	public static int description_text = R.id.description_text;
	public static int title_text = R.id.title_text;
	public static int promotion_view = R.id.promotion_view;
	public static int recycler = R.layout.recycler;
	public static int recyclerList = R.layout.recycler_list;
	public static int recyclerList7 = R.layout.recycler_list7;
	public static int recyclerRoot = R.layout.recycler_root;
	public static int recyclerScreen = R.layout.recycler_screen;
	public static int selectionItem = R.layout.selection_item;
	public static int textCard = R.layout.text_card;
	public static int textPair = R.layout.text_pair2;
	public static int card_text = R.id.card_text;
	public static int dcaView = R.layout.dca_view;
	public static int item_text = R.id.item_text;
	public static int item_action_text = R.id.item_action_text;
	public static int productCard = R.layout.product_card2;
	public static int mediaItem = R.layout.media_item;
	public static int badgeItem = R.layout.badge_item;
	public static int frameImage2 = R.layout.frame_image2;
	public static int imageWithTwoTexts = R.layout.image_with_two_texts;
	public static int selector = R.layout.selector;
	public static int defaultPageSize = R.layout.choose_type_item;
	public static int popularNearItem = R.layout.popular_near_item;
	public static int cardDetail = R.layout.card_detail;
	public static int productOrderCard = R.layout.product_order_card;
	public static int singleButton = R.layout.single_button;
	public static int verticalOrderItem = R.layout.vertical_order_item;
	public static int firstImage = R.id.firstImage;
	public static int secondImage = R.id.secondImage;
	public static int thirdImage = R.id.thirdImage;
	public static int tripleCaption = R.id.tripleCaption;
	public static int productItem = R.layout.product_item;
	public static int cardImage = R.id.cardImage;
	public static int badgeImage = R.id.badgeImage;
	public static int subtitleText = R.id.subtitleText;
    public static int actions = R.id.actions;
    public static int brand_text = R.id.brand_text;
    public static int buttonBar = R.id.buttonBar;
    public static int card = R.id.card;
    public static int cardItem = R.id.cardItem;
    public static int cardTitle = R.id.cardTitle;
    public static int cardView = R.id.cardView;
    public static int card_content_layout = R.id.card_content_layout;
    public static int card_cover_image = R.id.card_cover_image;
    public static int card_icon_image = R.id.card_icon_image;
    public static int card_title_text = R.id.card_title_text;
    public static int chooseTypeHorizontalSpace = R.id.chooseTypeHorizontalSpace;
    public static int detail_image = R.id.detail_image;
    public static int details_image = R.id.details_image;
    public static int details_layout = R.id.details_layout;
    public static int discount_text = R.id.discount_text;
    public static int filters = R.id.filters;
    public static int firstText = R.id.firstText;
    public static int frameContainer = R.id.frameContainer;
    public static int frameTitle = R.id.frameTitle;
    public static int header_text = R.id.header_text;
    public static int icon = R.id.icon;
    public static int iconImage = R.id.iconImage;
    public static int infoPanel = R.id.infoPanel;
    public static int itemDecorator = R.id.itemDecorator;
    public static int itemImage = R.id.itemImage;
    public static int logo_image = R.id.logo_image;
    public static int old_price_text = R.id.old_price_text;
    public static int orderSummary = R.id.orderSummary;
    public static int panelEnd = R.id.panelEnd;
    public static int panelStart = R.id.panelStart;
    public static int phoneCountryPicker = R.id.phoneCountryPicker;
    public static int priceDetails = R.id.priceDetails;
    public static int price_text = R.id.price_text;
    public static int primaryButton = R.id.primaryButton;
    public static int product_info_layout = R.id.product_info_layout;
    public static int rangeSlider = R.id.rangeSlider;
    public static int rating_text = R.id.rating_text;
    public static int recyclerLayout = R.id.recyclerLayout;
    public static int removeAction = R.id.removeAction;
    public static int resultsList = R.id.resultsList;
    public static int review_action_text = R.id.review_action_text;
    public static int review_scroll_view = R.id.review_scroll_view;
    public static int review_submit = R.id.review_submit;
    public static int rowText = R.id.rowText;
    public static int screenContent = R.id.screenContent;
    public static int searchDecorator = R.id.searchDecorator;
    public static int searchInput = R.id.searchInput;
    public static int searchView = R.id.searchView;
    public static int secondText = R.id.secondText;
    public static int secondaryButton = R.id.secondaryButton;
    public static int secondaryIcon = R.id.secondaryIcon;
    public static int secondaryInput = R.id.secondaryInput;
    public static int single_rate_bar = R.id.single_rate_bar;
    public static int stock_text = R.id.stock_text;
    public static int suggestionsList = R.id.suggestionsList;
    public static int switchList = R.id.switchList;
    public static int title = R.id.title;
    public static int titleText = R.id.titleText;
    public static int topBar = R.id.topBar;
	public static int imageTextItem = R.layout.image_text_item;
	public static int imagePair = R.layout.image_pair;
	public static int tab = R.layout.tab;
	public static int productListItem = R.layout.product_list_item;
	public static int productGridCard = R.layout.product_grid_card;
	public static int timeBasedPromotionBadge = R.layout.time_based_promotion_badge;
	public static int promoCard = R.layout.promo_card;
	public static int singleDateAndTimePicker = R.layout.single_date_and_time_picker;
}
