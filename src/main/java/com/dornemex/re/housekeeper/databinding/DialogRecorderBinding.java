/*
 * Binds the dialog_recorder layout, a LinearLayout root with a TextView and a WaveLineView from
 * the jaygoo wave library, to typed fields. inflate creates the tree, and bind resolves both
 * children before the constructor runs, throwing instead if either is absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

import jaygoo.widget.wlv.WaveLineView;

public final class DialogRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRecordFinish;

  @NonNull
  public final WaveLineView waveLineView;

  private DialogRecorderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRecordFinish,
      @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.btnRecordFinish = btnRecordFinish;
    this.waveLineView = waveLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout parameters but never attaches. The addView step
    // attaches only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecorderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_record_finish;
      TextView btnRecordFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordFinish == null) {
        break missingId;
      }

      // This id is in camel case, unlike the underscore style of btn_record_finish, and must match
      // the layout exactly. The view found must be a WaveLineView, or the assignment fails with a
      // ClassCastException.
      id = R.id.waveLineView;
      WaveLineView waveLineView = ViewBindings.findChildViewById(rootView, id);
      if (waveLineView == null) {
        break missingId;
      }

      return new DialogRecorderBinding((LinearLayout) rootView, btnRecordFinish, waveLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
