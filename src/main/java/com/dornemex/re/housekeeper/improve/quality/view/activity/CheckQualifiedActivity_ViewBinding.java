/*
 * Binds the views of a CheckQualifiedActivity layout into the activity's fields and routes clicks
 * on the audio label and the submit button to its onViewClicked. Lookups go through ButterKnife's
 * Utils, which throws if a required id is missing or has the wrong type and names the field in the
 * message. The two clickable views are kept here so that unbind can detach their listeners, and
 * unbind may run only once.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.RecordButton;

public class CheckQualifiedActivity_ViewBinding implements Unbinder {
  private CheckQualifiedActivity target;

  private View btnSubmitView;

  private View tvAudioView;

  public CheckQualifiedActivity_ViewBinding(CheckQualifiedActivity target) {
    // Binds against the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheckQualifiedActivity_ViewBinding(final CheckQualifiedActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions are used only in the exception text when a lookup fails.
    target.mEtQualifiedDescription = Utils.findRequiredViewAsType(source, R.id.et_qualified_description, "field 'mEtQualifiedDescription'", EditText.class);
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.rb_recorder, "field 'mAudioRecorderButton'", RecordButton.class);
    // This view is both a field and a click source, so it is found once untyped, kept for unbind,
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'mTvAudio' and method 'onViewClicked'");
    target.mTvAudio = Utils.castView(view, R.id.tv_audio, "field 'mTvAudio'", TextView.class);
    tvAudioView = view;
    // Both listeners call the same onViewClicked, which has to tell them apart by view id; the
    // debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.mTvCheckLocation = Utils.findRequiredViewAsType(source, R.id.label_check_location, "field 'mTvCheckLocation'", TextView.class);
    target.mEtCheckLocation = Utils.findRequiredViewAsType(source, R.id.et_check_location, "field 'mEtCheckLocation'", EditText.class);
    target.mRgCheckLocationType = Utils.findRequiredViewAsType(source, R.id.rg_check_location_type, "field 'mRgCheckLocationType'", RadioGroup.class);
    // The submit button has no field in the activity; only this object keeps a reference to it,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckQualifiedActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtQualifiedDescription = null;
    target.mAudioRecorderButton = null;
    target.mTvAudio = null;
    target.mIvAudio = null;
    target.mRvPhoto = null;
    target.mTvCheckLocation = null;
    target.mEtCheckLocation = null;
    target.mRgCheckLocationType = null;

    // The listeners hold the activity through target, so they are removed before the views are
    // dropped.
    tvAudioView.setOnClickListener(null);
    tvAudioView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
