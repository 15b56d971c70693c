/*
 * Holds two adjacent literal int values; nothing here reads app.R.
 */
package app.res;

public final class LayoutIds {

    public static int layoutLowerA = 2131296260;
    public static int layoutLowerB = 2131296261;
}
