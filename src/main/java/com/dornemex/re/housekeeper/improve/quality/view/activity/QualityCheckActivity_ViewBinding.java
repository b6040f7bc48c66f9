/*
 * Binds the description, audio, photo, location and review-row views of a QualityCheckActivity
 * into its fields. Clicks on six views go to a single onViewClicked through debouncing listeners:
 * the audio label, the question, result, rectifier and rectify-time rows, and the submit button.
 * Each clickable view is kept in its own field here so unbind can detach its listener. Lookups use
 * ButterKnife Utils, which throws and names the field when an id is absent or has the wrong type.
 * unbind nulls every bound field and may be called only once.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.RecordButton;

public class QualityCheckActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private QualityCheckActivity target;

  private View btnSubmitView;

  private View llRectifyTimeView;

  private View llResultView;

  private View llQuestionView;

  private View llRectifierView;

  private View tvAudioView;

  public QualityCheckActivity_ViewBinding(QualityCheckActivity target) {
    // Looks views up under the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public QualityCheckActivity_ViewBinding(final QualityCheckActivity target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions appear only in the exception text when a lookup fails.
    target.mEtQualifiedDescription = Utils.findRequiredViewAsType(source, R.id.et_qualified_description, "field 'mEtQualifiedDescription'", EditText.class);
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.rb_recorder, "field 'mAudioRecorderButton'", RecordButton.class);
    // Views that are both fields and click sources are found untyped, kept for unbind, then cast;
    // castView throws if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'mTvAudio' and method 'onViewClicked'");
    target.mTvAudio = Utils.castView(view, R.id.tv_audio, "field 'mTvAudio'", TextView.class);
    tvAudioView = view;
    // All six listeners call the same onViewClicked, so it must branch on v.getId(); the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    // Dividers are bound as plain View with no cast, so any widget type under this id fits.
    target.mDividerDesc = Utils.findRequiredView(source, R.id.divider_desc, "field 'mDividerDesc'");
    // The question row follows the same find, keep and cast pattern, with LinearLayout as the
    // required type.
    view = Utils.findRequiredView(source, R.id.ll_question, "field 'mLlQuestion' and method 'onViewClicked'");
    target.mLlQuestion = Utils.castView(view, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
    llQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerQuestion = Utils.findRequiredView(source, R.id.divider_question, "field 'mDividerQuestion'");
    view = Utils.findRequiredView(source, R.id.ll_result, "field 'mLlResult' and method 'onViewClicked'");
    target.mLlResult = Utils.castView(view, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    llResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerResult = Utils.findRequiredView(source, R.id.divider_result, "field 'mDividerResult'");
    view = Utils.findRequiredView(source, R.id.ll_rectifier, "field 'mLlRectifier' and method 'onViewClicked'");
    target.mLlRectifier = Utils.castView(view, R.id.ll_rectifier, "field 'mLlRectifier'", LinearLayout.class);
    llRectifierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each divider is bound just after the row before it, in the same order the unbind method
    // clears them.
    target.mDividerRectify = Utils.findRequiredView(source, R.id.divider_rectify, "field 'mDividerRectify'");
    view = Utils.findRequiredView(source, R.id.ll_rectify_time, "field 'mLlRectifyTime' and method 'onViewClicked'");
    target.mLlRectifyTime = Utils.castView(view, R.id.ll_rectify_time, "field 'mLlRectifyTime'", LinearLayout.class);
    llRectifyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvQuestionBelonging = Utils.findRequiredViewAsType(source, R.id.tv_question_belonging, "field 'mTvQuestionBelonging'", TextView.class);
    target.mTvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'mTvCheckResult'", TextView.class);
    target.mTvRectifier = Utils.findRequiredViewAsType(source, R.id.tv_rectifier, "field 'mTvRectifier'", TextView.class);
    target.mTvRectifyTime = Utils.findRequiredViewAsType(source, R.id.tv_rectify_time, "field 'mTvRectifyTime'", TextView.class);
    target.mTvCheckLocation = Utils.findRequiredViewAsType(source, R.id.label_check_location, "field 'mTvCheckLocation'", TextView.class);
    target.mEtCheckLocation = Utils.findRequiredViewAsType(source, R.id.et_check_location, "field 'mEtCheckLocation'", EditText.class);
    target.mRgCheckLocationType = Utils.findRequiredViewAsType(source, R.id.rg_check_location_type, "field 'mRgCheckLocationType'", RadioGroup.class);
    // Submit has no field; the activity only sees it as the view passed to onViewClicked.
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
    QualityCheckActivity target = this.target;
    // Nulling target first makes a repeated unbind throw here rather than touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this constructor assigned are nulled, dropping the activity's references to
    // the bound views.
    target.mEtQualifiedDescription = null;
    target.mAudioRecorderButton = null;
    target.mTvAudio = null;
    target.mIvAudio = null;
    target.mRvPhoto = null;
    target.mDividerDesc = null;
    target.mLlQuestion = null;
    target.mDividerQuestion = null;
    target.mLlResult = null;
    target.mDividerResult = null;
    target.mLlRectifier = null;
    target.mDividerRectify = null;
    target.mLlRectifyTime = null;
    target.mTvQuestionBelonging = null;
    target.mTvCheckResult = null;
    target.mTvRectifier = null;
    target.mTvRectifyTime = null;
    target.mTvCheckLocation = null;
    target.mEtCheckLocation = null;
    target.mRgCheckLocationType = null;

    // Listeners are removed from all six clickable views, since each one holds the activity
    // through target.
    tvAudioView.setOnClickListener(null);
    tvAudioView = null;
    llQuestionView.setOnClickListener(null);
    llQuestionView = null;
    llResultView.setOnClickListener(null);
    llResultView = null;
    llRectifierView.setOnClickListener(null);
    llRectifierView = null;
    llRectifyTimeView.setOnClickListener(null);
    llRectifyTimeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
