/*
 * Wraps the activity_settings layout, whose root is a CoordinatorLayout, in typed public fields
 * for its eight id-bearing views. inflate turns the layout resource into a view tree and passes
 * the root to bind; bind alone resolves the children and is the single place an instance is
 * created. Each view is looked up by id under the root, and the first one not found ends the
 * search with a NullPointerException naming it. A returned binding therefore holds a non-null
 * reference for every field.
 */
package io.github.lordenex.dumper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;

import io.github.lordenex.dumper.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnHookConfig;

  @NonNull
  public final MaterialCardView cardOutputConfig;

  @NonNull
  public final MaterialRadioButton rbArrayScan;

  @NonNull
  public final MaterialRadioButton rbGetAssemblies;

  @NonNull
  public final RadioGroup rgDumpMode;

  @NonNull
  public final MaterialSwitch switchHookMode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvOutputConfigSummary;

  /**
   * Only bind reaches this constructor, so all eight views have been found before the fields are
   * assigned.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnHookConfig, @NonNull MaterialCardView cardOutputConfig,
      @NonNull MaterialRadioButton rbArrayScan, @NonNull MaterialRadioButton rbGetAssemblies,
      @NonNull RadioGroup rgDumpMode, @NonNull MaterialSwitch switchHookMode,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvOutputConfigSummary) {
    this.rootView = rootView;
    this.btnHookConfig = btnHookConfig;
    this.cardOutputConfig = cardOutputConfig;
    this.rbArrayScan = rbArrayScan;
    this.rbGetAssemblies = rbGetAssemblies;
    this.rgDumpMode = rgDumpMode;
    this.switchHookMode = switchHookMode;
    this.toolbar = toolbar;
    this.tvOutputConfigSummary = tvOutputConfigSummary;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach; the root's layout params are then left to whoever
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root that bind expects; when
    // attachToParent is true the root is added to parent by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Views are checked in alphabetical id order, so with several missing views the exception
      // names the first one in this order.
      id = R.id.btn_hook_config;
      MaterialButton btnHookConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnHookConfig == null) {
        break missingId;
      }

      id = R.id.card_output_config;
      MaterialCardView cardOutputConfig = ViewBindings.findChildViewById(rootView, id);
      if (cardOutputConfig == null) {
        break missingId;
      }

      id = R.id.rb_array_scan;
      // The result is cast to MaterialRadioButton on assignment, so a view of another class under
      // this id throws ClassCastException rather than returning null.
      MaterialRadioButton rbArrayScan = ViewBindings.findChildViewById(rootView, id);
      if (rbArrayScan == null) {
        break missingId;
      }

      id = R.id.rb_get_assemblies;
      MaterialRadioButton rbGetAssemblies = ViewBindings.findChildViewById(rootView, id);
      if (rbGetAssemblies == null) {
        break missingId;
      }

      id = R.id.rg_dump_mode;
      // The group is looked up on its own as well, so a layout missing either the group or one of
      // its buttons fails at bind time.
      RadioGroup rgDumpMode = ViewBindings.findChildViewById(rootView, id);
      if (rgDumpMode == null) {
        break missingId;
      }

      id = R.id.switch_hook_mode;
      MaterialSwitch switchHookMode = ViewBindings.findChildViewById(rootView, id);
      if (switchHookMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only rootView's descendants are searched, so the shared toolbar id name resolves to this
      // layout's toolbar.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_output_config_summary;
      TextView tvOutputConfigSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvOutputConfigSummary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, btnHookConfig,
          cardOutputConfig, rbArrayScan, rbGetAssemblies, rgDumpMode, switchHookMode, toolbar,
          tvOutputConfigSummary);
    }
    // Example message: "Missing required view with ID: io.github.lordenex.dumper:id/rg_dump_mode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
