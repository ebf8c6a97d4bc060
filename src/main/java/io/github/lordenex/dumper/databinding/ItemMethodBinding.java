/*
 * Wraps a view tree inflated from the item_method layout and exposes six children as typed fields:
 * a return-value text field and its input layout, a hook-type dropdown and three text labels. The
 * inflate overloads inflate the layout, optionally add it to a parent, and hand the root to bind.
 * bind looks up all six children by id in a fixed order and returns a binding only when every one
 * is found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package io.github.lordenex.dumper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.github.lordenex.dumper.R;

public final class ItemMethodBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextInputEditText etReturnValue;

  @NonNull
  public final TextInputLayout layoutReturnValue;

  @NonNull
  public final AutoCompleteTextView spinnerHookType;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvMethodInfo;

  @NonNull
  public final TextView tvMethodName;

  private ItemMethodBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputEditText etReturnValue, @NonNull TextInputLayout layoutReturnValue,
      @NonNull AutoCompleteTextView spinnerHookType, @NonNull TextView tvClassName,
      @NonNull TextView tvMethodInfo, @NonNull TextView tvMethodName) {
    this.rootView = rootView;
    this.etReturnValue = etReturnValue;
    this.layoutReturnValue = layoutReturnValue;
    this.spinnerHookType = spinnerHookType;
    this.tvClassName = tvClassName;
    this.tvMethodInfo = tvMethodInfo;
    this.tvMethodName = tvMethodName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card that was bound, the same view passed to bind or produced by inflate.
    return rootView;
  }

  @NonNull
  public static ItemMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens separately below, and a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in the order written, so when several children are absent only the first one
    // reached, starting with et_return_value, is reported.
    missingId: {
      id = R.id.et_return_value;
      TextInputEditText etReturnValue = ViewBindings.findChildViewById(rootView, id);
      if (etReturnValue == null) {
        break missingId;
      }

      id = R.id.layout_return_value;
      TextInputLayout layoutReturnValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutReturnValue == null) {
        break missingId;
      }

      id = R.id.spinner_hook_type;
      AutoCompleteTextView spinnerHookType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHookType == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tv_method_info;
      TextView tvMethodInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodInfo == null) {
        break missingId;
      }

      id = R.id.tv_method_name;
      TextView tvMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; any other root type raises a
      // ClassCastException here instead of the missing-view error.
      return new ItemMethodBinding((MaterialCardView) rootView, etReturnValue, layoutReturnValue,
          spinnerHookType, tvClassName, tvMethodInfo, tvMethodName);
    }
    // Reached only through a break, so id names the failed lookup; getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
