/*
 * Binds the edit text layout. inflate creates the RelativeLayout root from ViewIds.editText, and
 * bind finds the LinearLayout container and then the EditText, building the immutable binding only
 * when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

// Привязка представлений разметки; если обязательного представления нет,
// бросается NullPointerException с именем его ресурса.
public final class EditTextBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final EditText inputField;
    public final LinearLayout container;

    private EditTextBinding(
            RelativeLayout rootView,
            LinearLayout container,
            EditText inputField) {
        this.rootView = rootView;
        this.container = container;
        this.inputField = inputField;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static EditTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.editText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The container is checked first, so when both views are missing the error names
     * ResourceIds.inputContainer.
     */
    public static EditTextBinding bind(View rootView) {
        int id = ResourceIds.inputContainer;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ResourceIds.inputField;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField != null) {
                // The cast throws ClassCastException if the root is not a RelativeLayout.
                return new EditTextBinding((RelativeLayout) rootView, container, inputField);
            }
        }

        // id holds the ID of whichever lookup returned null: inputContainer or inputField.
        String missedId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missedId));
    }
}
