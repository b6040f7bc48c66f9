/*
 * Gives typed access to a popup layout with a LinearLayout root and three Buttons. inflate creates
 * the view tree and passes it to bind. bind resolves the buttons by id in field order and
 * constructs the binding only when every one is found; otherwise it throws a NullPointerException
 * naming the first id that was missing.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class PopupWechatShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnWechatCircleOfFriends;

  @NonNull
  public final Button btnWechatFriend;

  private PopupWechatShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnWechatCircleOfFriends, @NonNull Button btnWechatFriend) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnWechatCircleOfFriends = btnWechatCircleOfFriends;
    this.btnWechatFriend = btnWechatFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWechatShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument inflate gives no parent, so the root carries no container layout
    // parameters and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWechatShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_wechat_share, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWechatShareBinding bind(@NonNull View rootView) {
    // The id is kept before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // btn_cancel is checked first, so whenever it is missing the message names btn_cancel, even
      // if other buttons are missing too.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_wechat_circle_of_friends;
      Button btnWechatCircleOfFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatCircleOfFriends == null) {
        break missingId;
      }

      id = R.id.btn_wechat_friend;
      Button btnWechatFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatFriend == null) {
        break missingId;
      }

      // All three buttons are non-null at this point, and the root cast requires a LinearLayout.
      return new PopupWechatShareBinding((LinearLayout) rootView, btnCancel,
          btnWechatCircleOfFriends, btnWechatFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
