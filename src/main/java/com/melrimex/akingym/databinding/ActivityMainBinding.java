/*
 * Binds the views of the activity_main layout to typed fields, so callers can reach them without
 * repeated lookups. inflate builds the view tree from the layout and hands it to bind. bind looks
 * up each required child by id, stopping at the first one that is missing and throwing with that
 * id's resource name. The layout's top-level ConstraintLayout is kept twice: as the private
 * rootView that getRoot returns, and as the public root field. Every field is final and set once
 * in the private constructor, so a binding always refers to a single inflated tree.
 */
package com.melrimex.akingym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrimex.akingym.R;
import com.google.android.material.button.MaterialButton;

/** View binding for activity_main.xml */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same object here as it passes for root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is non-null after construction, because bind only calls the
     * constructor once every lookup has found its view.
     */
    @NonNull public final LinearLayout errorPanel;
    @NonNull public final TextView errorTitle;
    @NonNull public final TextView errorMessage;
    @NonNull public final MaterialButton btnRetry;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final ConstraintLayout root;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final WebView webView;
    @NonNull public final MaterialButton btnUpdateFab;
    @NonNull public final MaterialButton btnUpdate;

    /**
     * Only bind calls this. The argument order follows the alphabetical order of the view ids, not
     * the order in which the fields are declared.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnRetry, @NonNull MaterialButton btnUpdate,
            @NonNull MaterialButton btnUpdateFab, @NonNull TextView errorMessage,
            @NonNull LinearLayout errorPanel, @NonNull TextView errorTitle,
            @NonNull ProgressBar progressBar, @NonNull ConstraintLayout root,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.btnUpdate = btnUpdate;
        this.btnUpdateFab = btnUpdateFab;
        this.errorMessage = errorMessage;
        this.errorPanel = errorPanel;
        this.errorTitle = errorTitle;
        this.progressBar = progressBar;
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the returned tree is not attached to any ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and then adds the view separately. The parent
        // is still given so the inflater can take it into account. When attachToParent is true,
        // parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // Holds the id of the most recent lookup, so the exception below can name the view that
        // was not found.
        int id;
        id = R.id.btnRetry;
        MaterialButton btnRetry = ViewBindings.findChildViewById(view, id);
        if (btnRetry != null) {
            id = R.id.btnUpdate;
            MaterialButton btnUpdate = ViewBindings.findChildViewById(view, id);
            if (btnUpdate != null) {
                id = R.id.btnUpdateFab;
                MaterialButton btnUpdateFab = ViewBindings.findChildViewById(view, id);
                if (btnUpdateFab != null) {
                    id = R.id.errorMessage;
                    TextView errorMessage = ViewBindings.findChildViewById(view, id);
                    if (errorMessage != null) {
                        id = R.id.errorPanel;
                        LinearLayout errorPanel = ViewBindings.findChildViewById(view, id);
                        if (errorPanel != null) {
                            id = R.id.errorTitle;
                            TextView errorTitle = ViewBindings.findChildViewById(view, id);
                            if (errorTitle != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    // The layout's root view is itself the "root" ConstraintLayout
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    // root is not looked up by id. If the inflated view is not a
                                    // ConstraintLayout, the cast above throws ClassCastException
                                    // instead of the exception at the end.
                                    id = R.id.swipeRefresh;
                                    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
                                    if (swipeRefresh != null) {
                                        id = R.id.webView;
                                        WebView webView = ViewBindings.findChildViewById(view, id);
                                        if (webView != null) {
                                            // root fills both the rootView and root parameters.
                                            return new ActivityMainBinding(root,
                                                    btnRetry, btnUpdate, btnUpdateFab, errorMessage,
                                                    errorPanel, errorTitle, progressBar, root,
                                                    swipeRefresh, webView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null. For example, if errorPanel is
        // absent, id still equals R.id.errorPanel and the message ends with that id's resource
        // name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
