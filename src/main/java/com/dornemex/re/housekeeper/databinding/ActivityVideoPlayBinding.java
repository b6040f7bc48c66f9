/*
 * Binds the video playback screen's inflated layout to typed fields for its first-frame image,
 * title bar, progress view and video view, with the root RelativeLayout also serving as the video
 * body. Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. Both paths end in bind, which looks up each child by id and builds the
 * instance only when every lookup succeeds.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.LoadingCircleView;

/**
 * Instances are created only by bind, so every public field is non-null once a caller holds one.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFirstFrame;

  /**
   * Holds the binding that LayoutCommonTitlebarBinding.bind returns for the title bar view, not
   * the raw view itself.
   */
  @NonNull
  public final LayoutCommonTitlebarBinding llTop;

  @NonNull
  public final LoadingCircleView vProgress;

  @NonNull
  public final RelativeLayout videoBody;

  @NonNull
  public final VideoView videoView;

  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFirstFrame, @NonNull LayoutCommonTitlebarBinding llTop,
      @NonNull LoadingCircleView vProgress, @NonNull RelativeLayout videoBody,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivFirstFrame = ivFirstFrame;
    this.llTop = llTop;
    this.vProgress = vProgress;
    this.videoBody = videoBody;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take the parent's layout parameters, while attaching is
    // left to the next step; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivFirstFrame;
      ImageView ivFirstFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstFrame == null) {
        break missingId;
      }

      id = R.id.llTop;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      LayoutCommonTitlebarBinding binding_llTop = LayoutCommonTitlebarBinding.bind(llTop);

      id = R.id.vProgress;
      LoadingCircleView vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      // The root view itself fills videoBody, so no lookup is needed and this entry can never be
      // the missing one.
      RelativeLayout videoBody = (RelativeLayout) rootView;

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityVideoPlayBinding((RelativeLayout) rootView, ivFirstFrame, binding_llTop,
          vProgress, videoBody, videoView);
    }
    // Reached only by a break, when id still holds the lookup that failed; for example, if the
    // image is found but the title bar is not, id is R.id.llTop and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
