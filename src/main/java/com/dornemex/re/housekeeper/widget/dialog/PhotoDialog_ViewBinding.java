/*
 * Binds the photo dialog's layout to the dialog. The constructor looks up the album container and
 * four clickable views, keeps each view in a field, and routes every click to the dialog's single
 * onViewClicked, which gets the clicked View and must tell the four apart by it. unbind undoes all
 * of this and may run only once per binding.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PhotoDialog_ViewBinding implements Unbinder {
  private PhotoDialog target;

  private View viewTakePhoto;

  private View viewPickPhoto;

  private View viewAlbum;

  private View viewCancel;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content view must
   * already be set or the required lookups below fail.
   */
  public PhotoDialog_ViewBinding(PhotoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDialog_ViewBinding(final PhotoDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout, so every id used here
    // must exist in the dialog's layout; the quoted text only labels that error.
    target.llAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onViewClicked'");
    viewTakePhoto = view;
    // The debouncing listener suppresses a click that arrives right after another one, so a quick
    // second tap does not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pick_photo, "method 'onViewClicked'");
    viewPickPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onViewClicked'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDialog target = this.target;
    // Because target is nulled first, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAlbum = null;

    // Detaching the listeners drops the anonymous classes' reference to the dialog, so the views
    // no longer hold it.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewPickPhoto.setOnClickListener(null);
    viewPickPhoto = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
