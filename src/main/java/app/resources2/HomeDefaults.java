package app.resources2;

/**
 * The home screen's modes: the plain home and the loyalty home, which the home fragments switch
 * to when the loyalty earn-and-burn programme is on.
 */
public final class HomeDefaults {
    public static int defaultMode = 0;
    public static int loyaltyMode = 1;
    public static int defaultId = 0;
    public static int mapFragmentLayout = app.R.layout.location_picker_layout;
}
