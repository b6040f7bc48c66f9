/*
 * Binds the seven view fields of AIActivity by id, from either the window's decor view or a given
 * root view, and clears them all on unbind.
 */
package com.dornemex.re.housekeeper.improve.ai.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.MyListView;

import pl.droidsonroids.gif.GifImageView;

public class AIActivity_ViewBinding implements Unbinder {
  private AIActivity target;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AIActivity_ViewBinding(AIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AIActivity_ViewBinding(AIActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.rlCurrent = Utils.findRequiredViewAsType(source, R.id.rlCurrent, "field 'rlCurrent'", RelativeLayout.class);
    target.rlSpeak = Utils.findRequiredViewAsType(source, R.id.rlSpeak, "field 'rlSpeak'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lvMessage, "field 'lvMessage'", MyListView.class);
    target.btnSpeek = Utils.findRequiredViewAsType(source, R.id.btnSpeek, "field 'btnSpeek'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", GifImageView.class);
    target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tvSpeak, "field 'tvSpeak'", TextView.class);
  }

  @Override
  public void unbind() {
    AIActivity target = this.target;
    // Unbinding works once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCurrent = null;
    target.rlSpeak = null;
    target.scrollView = null;
    target.lvMessage = null;
    target.btnSpeek = null;
    target.ivGif = null;
    target.tvSpeak = null;
  }
}
