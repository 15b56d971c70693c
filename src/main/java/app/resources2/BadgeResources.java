package app.resources2;

import app.R;

/**
 * Drawable ids of the loyalty badges and tier icons. As in ResourceIds, the fields are static and
 * not final, so readers get the value at run time.
 */
public final class BadgeResources {
    public static int tier1Icon = R.drawable.tier1_icon;
    public static int tier2Icon = R.drawable.tier2_icon;
    public static int tier3Icon = R.drawable.tier3_icon;
    public static int tier4Icon = R.drawable.tier4_icon;
    public static int tier5Icon = R.drawable.tier5_icon;
    public static int starBadge = R.drawable.star_badge;
    public static int iconBadge = R.drawable.icon_badge;
    public static int influencerBadge = R.drawable.influencer_badge;
    public static int unknownBadge = R.drawable.unknown_badge;
}
