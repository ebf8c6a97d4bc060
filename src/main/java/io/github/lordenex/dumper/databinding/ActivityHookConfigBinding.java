/*
 * Binds the ten id-bearing views of the activity_hook_config layout to typed public fields under a
 * CoordinatorLayout root. inflate creates the tree from the layout resource and delegates to bind,
 * and bind can also be called on a tree that was inflated elsewhere. Each field is final and set
 * once in the private constructor, after bind has found every view, so code using the binding can
 * read any field without a null check. When a view cannot be found, no binding is built and a
 * NullPointerException naming that id is thrown instead.
 */
package io.github.lordenex.dumper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import io.github.lordenex.dumper.R;

public final class ActivityHookConfigBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnImport;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ExtendedFloatingActionButton fabSave;

  @NonNull
  public final LinearLayout layoutImport;

  @NonNull
  public final LinearLayout layoutMethods;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvMethods;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvImportResult;

  @NonNull
  public final TextView tvNoResults;

  /**
   * Called only from bind, with the arguments in the same order as the fields are declared.
   */
  private ActivityHookConfigBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnImport, @NonNull TextInputEditText etSearch,
      @NonNull ExtendedFloatingActionButton fabSave, @NonNull LinearLayout layoutImport,
      @NonNull LinearLayout layoutMethods, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvMethods, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvImportResult, @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.etSearch = etSearch;
    this.fabSave = fabSave;
    this.layoutImport = layoutImport;
    this.layoutMethods = layoutMethods;
    this.progress = progress;
    this.rvMethods = rvMethods;
    this.toolbar = toolbar;
    this.tvImportResult = tvImportResult;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHookConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither supplies a parent nor attaches, so the caller decides where the returned root goes,
    // for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHookConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by passing attachToParent here, because an attaching
    // inflate returns the parent, and bind needs the layout's own root. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_hook_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHookConfigBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, so when several views are absent the error names the
      // first of them in that order.
      id = R.id.btn_import;
      MaterialButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.et_search;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab_save;
      // Assigning the generic result to ExtendedFloatingActionButton adds a cast, so a view with
      // this id but of another class fails here with ClassCastException instead of producing null.
      ExtendedFloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.layout_import;
      LinearLayout layoutImport = ViewBindings.findChildViewById(rootView, id);
      if (layoutImport == null) {
        break missingId;
      }

      id = R.id.layout_methods;
      LinearLayout layoutMethods = ViewBindings.findChildViewById(rootView, id);
      if (layoutMethods == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_methods;
      RecyclerView rvMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvMethods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only views under this rootView are searched, so the same toolbar id name used in another
      // layout does not interfere.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_import_result;
      TextView tvImportResult = ViewBindings.findChildViewById(rootView, id);
      if (tvImportResult == null) {
        break missingId;
      }

      id = R.id.tv_no_results;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed to bind is not a
      // CoordinatorLayout.
      return new ActivityHookConfigBinding((CoordinatorLayout) rootView, btnImport, etSearch,
          fabSave, layoutImport, layoutMethods, progress, rvMethods, toolbar, tvImportResult,
          tvNoResults);
    }
    // The name has the form "package:type/entry", e.g. "io.github.lordenex.dumper:id/progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
