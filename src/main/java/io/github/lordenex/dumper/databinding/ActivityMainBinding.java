/*
 * Exposes the thirteen id-bearing views of the activity_main layout as typed public fields under a
 * CoordinatorLayout root. Both inflate overloads end in bind, which is also the entry point for a
 * tree built elsewhere. bind checks the views one by one in a fixed order; if all are present it
 * passes them to the private constructor, otherwise it stops at the first missing one and throws a
 * NullPointerException carrying that id's resource name. Because construction only happens after
 * every check, each field is non-null for the life of the binding.
 */
package io.github.lordenex.dumper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import io.github.lordenex.dumper.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSettings;

  @NonNull
  public final MaterialCardView cardHooks;

  @NonNull
  public final MaterialCardView cardMode;

  @NonNull
  public final MaterialCardView cardStatus;

  @NonNull
  public final View statusDot;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvApiVersion;

  @NonNull
  public final TextView tvDumpMode;

  @NonNull
  public final TextView tvFramework;

  @NonNull
  public final TextView tvHooksCount;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSettings, @NonNull MaterialCardView cardHooks,
      @NonNull MaterialCardView cardMode, @NonNull MaterialCardView cardStatus,
      @NonNull View statusDot, @NonNull MaterialToolbar toolbar, @NonNull TextView tvApiVersion,
      @NonNull TextView tvDumpMode, @NonNull TextView tvFramework, @NonNull TextView tvHooksCount,
      @NonNull TextView tvMode, @NonNull TextView tvStatus, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.cardHooks = cardHooks;
    this.cardMode = cardMode;
    this.cardStatus = cardStatus;
    this.statusDot = statusDot;
    this.toolbar = toolbar;
    this.tvApiVersion = tvApiVersion;
    this.tvDumpMode = tvDumpMode;
    this.tvFramework = tvFramework;
    this.tvHooksCount = tvHooksCount;
    this.tvMode = tvMode;
    this.tvStatus = tvStatus;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so root layout params from the XML are not resolved;
    // fine when the root is later given to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result, which bind requires; with
    // attachToParent true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent:
      // the first in this sequence wins.
      id = R.id.btn_settings;
      // The generic lookup result is cast to the variable's type on assignment, so a view of the
      // wrong class throws ClassCastException rather than reaching the null check.
      MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.card_hooks;
      MaterialCardView cardHooks = ViewBindings.findChildViewById(rootView, id);
      if (cardHooks == null) {
        break missingId;
      }

      id = R.id.card_mode;
      MaterialCardView cardMode = ViewBindings.findChildViewById(rootView, id);
      if (cardMode == null) {
        break missingId;
      }

      id = R.id.card_status;
      MaterialCardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.status_dot;
      // Because the target type is View, any view carrying the status_dot id passes; only its
      // absence is caught.
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The search is limited to the views under rootView, so a toolbar id in another layout has
      // no effect.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_api_version;
      TextView tvApiVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvApiVersion == null) {
        break missingId;
      }

      id = R.id.tv_dump_mode;
      TextView tvDumpMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDumpMode == null) {
        break missingId;
      }

      id = R.id.tv_framework;
      TextView tvFramework = ViewBindings.findChildViewById(rootView, id);
      if (tvFramework == null) {
        break missingId;
      }

      id = R.id.tv_hooks_count;
      TextView tvHooksCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHooksCount == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a CoordinatorLayout, since the field and
      // getRoot are typed that way.
      return new ActivityMainBinding((CoordinatorLayout) rootView, btnSettings, cardHooks, cardMode,
          cardStatus, statusDot, toolbar, tvApiVersion, tvDumpMode, tvFramework, tvHooksCount,
          tvMode, tvStatus, tvVersion);
    }
    // Example message: "Missing required view with ID: io.github.lordenex.dumper:id/tv_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
