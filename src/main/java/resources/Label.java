/*
 * String resource ids for the branch list's search hint, dialog buttons, empty state and add
 * action. Each is a mutable static field set from R when the class loads; no instances can be
 * made.
 */
package resources;

import app.R;

/** String ids that the branch list names. */
public final class Label {
    private Label() {
    }

    public static int pb_search_placeholder = R.string.pb_search_placeholder;
    public static int general_cancel = R.string.general_cancel;
    public static int general_confirm = R.string.general_confirm;
    public static int basket_is_empty_placeholder = R.string.basket_is_empty_placeholder;
    public static int epos_auth_name_add = R.string.epos_auth_name_add;
}
