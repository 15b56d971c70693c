/*
 * Binds the sort option row layout so its background view and radio button are reachable as
 * fields. inflate always inflates without attaching and only then adds the row to parent, so a
 * null parent is allowed only when attachToParent is false. bind does the id lookups and throws if
 * either child is absent.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * Holds typed references to one row of the sort option list: a background view under a radio
 * button that carries the label.
 */
public final class SortOptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final RadioButton radioButton;

    private SortOptionBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
            @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SortOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.sortOption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The annotation silences lint's resource-type check for this method, where the ids come from
     * ResourceIds rather than from R.id constants.
     */
    @SuppressLint("ResourceType")
    @NonNull
    public static SortOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = ResourceIds.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            return new SortOptionBinding((FrameLayout) rootView, backgroundView, radioButton);
        }
        // Reached only through a break, with id still naming the view whose lookup failed. The
        // message carries that view's full resource name as Resources returns it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
