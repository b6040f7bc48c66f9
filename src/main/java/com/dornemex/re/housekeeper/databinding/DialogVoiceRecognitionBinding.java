/*
 * Wraps the inflated dialog_voice_recognition layout, holding its root LinearLayout plus the
 * finish button, result text and wave line view as final fields. Both inflate overloads end in
 * bind, which looks each child up by id in a fixed order and either returns a complete binding or
 * throws naming the first id it failed to find.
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

/**
 * ViewBinding替代findViewById
 * 对应布局: dialog_voice_recognition.xml
 */
public final class DialogVoiceRecognitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRecordFinish;

  @NonNull
  public final TextView tvRecognizeResult;

  @NonNull
  public final WaveLineView waveLineView;

  /**
   * Only called from bind after every lookup has succeeded, so none of the fields is ever null.
   */
  private DialogVoiceRecognitionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnRecordFinish, @NonNull TextView tvRecognizeResult,
      @NonNull WaveLineView waveLineView) {
    this.rootView = rootView;
    this.btnRecordFinish = btnRecordFinish;
    this.tvRecognizeResult = tvRecognizeResult;
    this.waveLineView = waveLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the inflater build layout params from
    // parent while the next lines decide attachment; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_voice_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRecognitionBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_record_finish;
      TextView btnRecordFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordFinish == null) {
        break missingId;
      }

      id = R.id.tv_recognize_result;
      TextView tvRecognizeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognizeResult == null) {
        break missingId;
      }

      id = R.id.waveLineView;
      WaveLineView waveLineView = ViewBindings.findChildViewById(rootView, id);
      if (waveLineView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type makes this
      // throw ClassCastException.
      return new DialogVoiceRecognitionBinding((LinearLayout) rootView, btnRecordFinish,
          tvRecognizeResult, waveLineView);
    }
    // Reached only by a break, so id is the first of the three ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
