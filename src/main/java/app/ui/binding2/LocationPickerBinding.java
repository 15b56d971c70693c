/*
 * Binds a layout whose ConstraintLayout root contains a DcaLocationPicker, exposed through the
 * locationPicker field. Only the three-argument inflate exists here; it builds the view tree, adds
 * it to parent when asked, and defers to bind. bind fails with a NullPointerException naming the
 * picker's id when the picker is not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.map.DcaLocationPicker;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class LocationPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaLocationPicker locationPicker;

    private LocationPickerBinding(

            @NonNull ConstraintLayout rootView,
            @NonNull DcaLocationPicker locationPicker) {
        this.rootView = rootView;
        this.locationPicker = locationPicker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind always receives the layout's own root view,
        // whether or not it is then added to parent.
        View root = inflater.inflate(LayoutIdConstants.locationPickerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationPickerBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            id = MenuIds.locationPicker;
            // Yields null both when no descendant has this id and when rootView is not a ViewGroup
            // and so has no children to search.
            DcaLocationPicker locationPicker = ViewBindings.findChildViewById(rootView, id);
            if (locationPicker == null) {
                break missingId;
            }

            return new LocationPickerBinding((ConstraintLayout) rootView, locationPicker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
