/*
 * Provides typed access to the views of the dialog_output_config layout, whose root is a
 * ScrollView rather than the CoordinatorLayout used by the activity layouts. inflate builds the
 * tree from the layout resource and passes the root to bind, which looks up twelve views by id and
 * hands them to the private constructor. If any of them is absent, bind throws a
 * NullPointerException with that view's resource name and no instance is built. The binding holds
 * only view references, so reading one field never affects another.
 */
package io.github.lordenex.dumper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

import io.github.lordenex.dumper.R;

public final class DialogOutputConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnInsertRandom;

  @NonNull
  public final MaterialButton btnInsertTime;

  @NonNull
  public final TextInputEditText etFilename;

  @NonNull
  public final MaterialRadioButton rbPrivate;

  @NonNull
  public final MaterialRadioButton rbPublic;

  @NonNull
  public final MaterialRadioButton rbSubdirAppFiles;

  @NonNull
  public final MaterialRadioButton rbSubdirCache;

  @NonNull
  public final MaterialRadioButton rbSubdirFiles;

  @NonNull
  public final MaterialRadioButton rbSubdirRoot;

  @NonNull
  public final RadioGroup rgBaseDir;

  @NonNull
  public final RadioGroup rgSubdir;

  @NonNull
  public final TextView tvFilenamePreview;

  /**
   * Reached only from bind, so all twelve views have been found before any field is set.
   */
  private DialogOutputConfigBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnInsertRandom, @NonNull MaterialButton btnInsertTime,
      @NonNull TextInputEditText etFilename, @NonNull MaterialRadioButton rbPrivate,
      @NonNull MaterialRadioButton rbPublic, @NonNull MaterialRadioButton rbSubdirAppFiles,
      @NonNull MaterialRadioButton rbSubdirCache, @NonNull MaterialRadioButton rbSubdirFiles,
      @NonNull MaterialRadioButton rbSubdirRoot, @NonNull RadioGroup rgBaseDir,
      @NonNull RadioGroup rgSubdir, @NonNull TextView tvFilenamePreview) {
    this.rootView = rootView;
    this.btnInsertRandom = btnInsertRandom;
    this.btnInsertTime = btnInsertTime;
    this.etFilename = etFilename;
    this.rbPrivate = rbPrivate;
    this.rbPublic = rbPublic;
    this.rbSubdirAppFiles = rbSubdirAppFiles;
    this.rbSubdirCache = rbSubdirCache;
    this.rbSubdirFiles = rbSubdirFiles;
    this.rbSubdirRoot = rbSubdirRoot;
    this.rgBaseDir = rgBaseDir;
    this.rgSubdir = rgSubdir;
    this.tvFilenamePreview = tvFilenamePreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutputConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the ScrollView's layout params from the XML are not
    // resolved until the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutputConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ScrollView itself, which bind needs; attaching is done afterwards
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_output_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutputConfigBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, so with several views missing the error reports the
      // first one in this order.
      id = R.id.btn_insert_random;
      MaterialButton btnInsertRandom = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertRandom == null) {
        break missingId;
      }

      id = R.id.btn_insert_time;
      MaterialButton btnInsertTime = ViewBindings.findChildViewById(rootView, id);
      if (btnInsertTime == null) {
        break missingId;
      }

      id = R.id.et_filename;
      // Assigning the generic lookup result to TextInputEditText adds a cast, so a view with this
      // id but of another class fails with ClassCastException.
      TextInputEditText etFilename = ViewBindings.findChildViewById(rootView, id);
      if (etFilename == null) {
        break missingId;
      }

      id = R.id.rb_private;
      MaterialRadioButton rbPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rbPrivate == null) {
        break missingId;
      }

      id = R.id.rb_public;
      MaterialRadioButton rbPublic = ViewBindings.findChildViewById(rootView, id);
      if (rbPublic == null) {
        break missingId;
      }

      id = R.id.rb_subdir_app_files;
      // Each radio button is found by its own id under the root, independent of rgBaseDir and
      // rgSubdir, which are checked separately below.
      MaterialRadioButton rbSubdirAppFiles = ViewBindings.findChildViewById(rootView, id);
      if (rbSubdirAppFiles == null) {
        break missingId;
      }

      id = R.id.rb_subdir_cache;
      MaterialRadioButton rbSubdirCache = ViewBindings.findChildViewById(rootView, id);
      if (rbSubdirCache == null) {
        break missingId;
      }

      id = R.id.rb_subdir_files;
      MaterialRadioButton rbSubdirFiles = ViewBindings.findChildViewById(rootView, id);
      if (rbSubdirFiles == null) {
        break missingId;
      }

      id = R.id.rb_subdir_root;
      MaterialRadioButton rbSubdirRoot = ViewBindings.findChildViewById(rootView, id);
      if (rbSubdirRoot == null) {
        break missingId;
      }

      id = R.id.rg_base_dir;
      // A missing group fails bind even when its radio buttons were all found above.
      RadioGroup rgBaseDir = ViewBindings.findChildViewById(rootView, id);
      if (rgBaseDir == null) {
        break missingId;
      }

      id = R.id.rg_subdir;
      RadioGroup rgSubdir = ViewBindings.findChildViewById(rootView, id);
      if (rgSubdir == null) {
        break missingId;
      }

      id = R.id.tv_filename_preview;
      // Last lookup; reaching the return means all twelve views exist under rootView.
      TextView tvFilenamePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvFilenamePreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, for example when bind
      // is called on the root of an activity layout.
      return new DialogOutputConfigBinding((ScrollView) rootView, btnInsertRandom, btnInsertTime,
          etFilename, rbPrivate, rbPublic, rbSubdirAppFiles, rbSubdirCache, rbSubdirFiles,
          rbSubdirRoot, rgBaseDir, rgSubdir, tvFilenamePreview);
    }
    // Example message: "Missing required view with ID: io.github.lordenex.dumper:id/rg_subdir".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
