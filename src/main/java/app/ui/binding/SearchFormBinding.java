/*
 * Binds the search form layout: a ConstraintLayout root with a decorator, two inputs, three
 * LinearLayout groups, two RelativeLayout panels, a RangeSlider, a SearchView and two
 * RecyclerViews. inflate builds the tree and hands it to bind. bind runs twelve id lookups in a
 * fixed order and builds the binding only when all of them succeed. The first lookup that finds
 * nothing ends bind with a NullPointerException naming that id, so the returned binding never
 * holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.ralralor.dca.uipack.components.input.DcaDefaultInput;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DcaViewDecorator decorator;

    @NonNull
    public final DcaDefaultInput input;

    @NonNull
    public final DcaDefaultInput secondaryInput;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final LinearLayout filters;

    @NonNull
    public final RelativeLayout panelStart;

    @NonNull
    public final RelativeLayout panelEnd;

    @NonNull
    public final RangeSlider priceSlider;

    @NonNull
    public final LinearLayout actions;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final RecyclerView suggestionsList;

    /**
     * Parameters follow the lookup order in bind. A new view needs a field, a parameter here, a
     * check in bind and an argument in the final call, kept in the same position.
     */
    private SearchFormBinding(@NonNull ConstraintLayout root,
            @NonNull DcaViewDecorator decorator, @NonNull DcaDefaultInput input,
            @NonNull DcaDefaultInput secondaryInput, @NonNull LinearLayout topBar,
            @NonNull LinearLayout filters, @NonNull RelativeLayout panelStart,
            @NonNull RelativeLayout panelEnd, @NonNull RangeSlider priceSlider,
            @NonNull LinearLayout actions, @NonNull SearchView searchView,
            @NonNull RecyclerView resultsList, @NonNull RecyclerView suggestionsList) {
        this.root = root;
        this.decorator = decorator;
        this.input = input;
        this.secondaryInput = secondaryInput;
        this.topBar = topBar;
        this.filters = filters;
        this.panelStart = panelStart;
        this.panelEnd = panelEnd;
        this.priceSlider = priceSlider;
        this.actions = actions;
        this.searchView = searchView;
        this.resultsList = resultsList;
        this.suggestionsList = suggestionsList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets it supply layout params; attaching happens
        // afterwards and only when attachToParent is true.
        View root = inflater.inflate(ResourceIds.searchForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SearchFormBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Lookups start at rootView and reach nested views too, so children of topBar, filters
            // or the panels are found without going through them.
            id = ViewIds.searchDecorator;
            DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = ViewIds.searchInput;
            // Each result is cast to its field type. A view with the right id but another class
            // throws ClassCastException, not the missing-view error.
            DcaDefaultInput input = (DcaDefaultInput) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = ViewIds.secondaryInput;
            DcaDefaultInput secondaryInput = (DcaDefaultInput) ViewBindings.findChildViewById(rootView, id);
            if (secondaryInput == null) {
                break missingId;
            }

            id = ViewIds.topBar;
            LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.filters;
            LinearLayout filters = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (filters == null) {
                break missingId;
            }

            id = ViewIds.panelStart;
            RelativeLayout panelStart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelStart == null) {
                break missingId;
            }

            id = ViewIds.panelEnd;
            RelativeLayout panelEnd = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelEnd == null) {
                break missingId;
            }

            // The slider field priceSlider is filled from ViewIds.rangeSlider.
            id = ViewIds.rangeSlider;
            RangeSlider priceSlider = (RangeSlider) ViewBindings.findChildViewById(rootView, id);
            if (priceSlider == null) {
                break missingId;
            }

            id = ViewIds.actions;
            LinearLayout actions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }

            // SearchView here is the AppCompat widget; a platform android.widget.SearchView under
            // this id would fail the cast.
            id = ViewIds.searchView;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // Both lists are plain RecyclerViews. No adapter or layout manager is set here; only
            // the references are collected.
            id = ViewIds.resultsList;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            // Example: with suggestionsList the only absent view, eleven checks pass, id ends as
            // ViewIds.suggestionsList, and the message names it.
            id = ViewIds.suggestionsList;
            RecyclerView suggestionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (suggestionsList == null) {
                break missingId;
            }

            // Reached only after all twelve checks pass. The root is cast last, so a root that is
            // not a ConstraintLayout throws ClassCastException here.
            return new SearchFormBinding((ConstraintLayout) rootView, decorator, input,
                    secondaryInput, topBar, filters, panelStart, panelEnd, priceSlider, actions,
                    searchView, resultsList, suggestionsList);
        }
        // getResourceName maps the stored id to its resource name for the message and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
