/*
 * Holds typed references to the check-room tab's views: five buttons, seven container layouts,
 * three progress bars and a ViewFlow. Callers use these fields instead of doing their own lookups.
 * Either inflate overload builds the layout and hands its root to bind. bind finds all sixteen
 * child views by ID and calls the private constructor only when every one was found. Otherwise it
 * throws a NullPointerException that names the first missing resource, so a returned binding never
 * has a null field. Every reference is final and is set once in the constructor.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

public final class LayoutCheckRoomTabBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAcceptRoom;

  @NonNull
  public final Button btnAdoptCheckRoom;

  @NonNull
  public final Button btnAdoptCheckRoomInfo;

  @NonNull
  public final Button btnAdoptCheckRoomInfoCopy;

  @NonNull
  public final Button btnNoAcceptRoom;

  @NonNull
  public final FrameLayout lytAcceptRoom;

  @NonNull
  public final FrameLayout lytAdoptCheckRoom;

  @NonNull
  public final FrameLayout lytAdoptCheckRoomInfo;

  @NonNull
  public final FrameLayout lytAdoptCheckRoomInfoCopy;

  /**
   * Unlike the other lyt fields this one is a LinearLayout, so the layout must give that ID a
   * LinearLayout or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout lytInHousingMode;

  @NonNull
  public final FrameLayout lytInProblemMode;

  @NonNull
  public final FrameLayout lytNoAcceptRoom;

  @NonNull
  public final ProgressBar pbAcceptRoom;

  @NonNull
  public final ProgressBar pbAdoptCheckRoom;

  @NonNull
  public final ProgressBar pbNoAcceptRoom;

  /**
   * The app's own ViewFlow widget; bind looks it up the same way as the platform views.
   */
  @NonNull
  public final ViewFlow viewflow;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * parameters follow the field order one to one.
   */
  private LayoutCheckRoomTabBinding(@NonNull LinearLayout rootView, @NonNull Button btnAcceptRoom,
      @NonNull Button btnAdoptCheckRoom, @NonNull Button btnAdoptCheckRoomInfo,
      @NonNull Button btnAdoptCheckRoomInfoCopy, @NonNull Button btnNoAcceptRoom,
      @NonNull FrameLayout lytAcceptRoom, @NonNull FrameLayout lytAdoptCheckRoom,
      @NonNull FrameLayout lytAdoptCheckRoomInfo, @NonNull FrameLayout lytAdoptCheckRoomInfoCopy,
      @NonNull LinearLayout lytInHousingMode, @NonNull FrameLayout lytInProblemMode,
      @NonNull FrameLayout lytNoAcceptRoom, @NonNull ProgressBar pbAcceptRoom,
      @NonNull ProgressBar pbAdoptCheckRoom, @NonNull ProgressBar pbNoAcceptRoom,
      @NonNull ViewFlow viewflow) {
    this.rootView = rootView;
    this.btnAcceptRoom = btnAcceptRoom;
    this.btnAdoptCheckRoom = btnAdoptCheckRoom;
    this.btnAdoptCheckRoomInfo = btnAdoptCheckRoomInfo;
    this.btnAdoptCheckRoomInfoCopy = btnAdoptCheckRoomInfoCopy;
    this.btnNoAcceptRoom = btnNoAcceptRoom;
    this.lytAcceptRoom = lytAcceptRoom;
    this.lytAdoptCheckRoom = lytAdoptCheckRoom;
    this.lytAdoptCheckRoomInfo = lytAdoptCheckRoomInfo;
    this.lytAdoptCheckRoomInfoCopy = lytAdoptCheckRoomInfoCopy;
    this.lytInHousingMode = lytInHousingMode;
    this.lytInProblemMode = lytInProblemMode;
    this.lytNoAcceptRoom = lytNoAcceptRoom;
    this.pbAcceptRoom = pbAcceptRoom;
    this.pbAdoptCheckRoom = pbAdoptCheckRoom;
    this.pbNoAcceptRoom = pbNoAcceptRoom;
    this.viewflow = viewflow;
  }

  /**
   * Returns the LinearLayout type rather than View, so callers can use LinearLayout methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is only created and the caller must add it to a
   * container.
   */
  @NonNull
  public static LayoutCheckRoomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckRoomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because attaching would make inflate return the
    // parent instead of the layout root that bind needs; parent is still passed so the root gets
    // layout params suited to that container.
    View root = inflater.inflate(R.layout.layout_check_room_tab, parent, false);
    // The root is added after inflation when requested, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, provided its tree holds every ID below; rootView
   * itself must be a LinearLayout because of the cast when constructing.
   */
  @NonNull
  public static LayoutCheckRoomTabBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource ID.
    int id;
    // Lookups run in field order and each sets id before searching. For example, if both first
    // buttons are found but btn_adopt_check_room_info is absent, the block is left with id equal
    // to that ID, the later thirteen lookups never run, and the message names that resource.
    missingId: {
      id = R.id.btn_accept_room;
      Button btnAcceptRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptRoom == null) {
        break missingId;
      }

      id = R.id.btn_adopt_check_room;
      Button btnAdoptCheckRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnAdoptCheckRoom == null) {
        break missingId;
      }

      id = R.id.btn_adopt_check_room_info;
      Button btnAdoptCheckRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAdoptCheckRoomInfo == null) {
        break missingId;
      }

      id = R.id.btn_adopt_check_room_info_copy;
      Button btnAdoptCheckRoomInfoCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnAdoptCheckRoomInfoCopy == null) {
        break missingId;
      }

      id = R.id.btn_no_accept_room;
      Button btnNoAcceptRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAcceptRoom == null) {
        break missingId;
      }

      id = R.id.lyt_accept_room;
      FrameLayout lytAcceptRoom = ViewBindings.findChildViewById(rootView, id);
      if (lytAcceptRoom == null) {
        break missingId;
      }

      id = R.id.lyt_adopt_check_room;
      FrameLayout lytAdoptCheckRoom = ViewBindings.findChildViewById(rootView, id);
      if (lytAdoptCheckRoom == null) {
        break missingId;
      }

      id = R.id.lyt_adopt_check_room_info;
      FrameLayout lytAdoptCheckRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (lytAdoptCheckRoomInfo == null) {
        break missingId;
      }

      id = R.id.lyt_adopt_check_room_info_copy;
      FrameLayout lytAdoptCheckRoomInfoCopy = ViewBindings.findChildViewById(rootView, id);
      if (lytAdoptCheckRoomInfoCopy == null) {
        break missingId;
      }

      id = R.id.lyt_in_housing_mode;
      LinearLayout lytInHousingMode = ViewBindings.findChildViewById(rootView, id);
      if (lytInHousingMode == null) {
        break missingId;
      }

      id = R.id.lyt_in_problem_mode;
      FrameLayout lytInProblemMode = ViewBindings.findChildViewById(rootView, id);
      if (lytInProblemMode == null) {
        break missingId;
      }

      id = R.id.lyt_no_accept_room;
      FrameLayout lytNoAcceptRoom = ViewBindings.findChildViewById(rootView, id);
      if (lytNoAcceptRoom == null) {
        break missingId;
      }

      id = R.id.pb_accept_room;
      ProgressBar pbAcceptRoom = ViewBindings.findChildViewById(rootView, id);
      if (pbAcceptRoom == null) {
        break missingId;
      }

      id = R.id.pb_adopt_check_room;
      ProgressBar pbAdoptCheckRoom = ViewBindings.findChildViewById(rootView, id);
      if (pbAdoptCheckRoom == null) {
        break missingId;
      }

      id = R.id.pb_no_accept_room;
      ProgressBar pbNoAcceptRoom = ViewBindings.findChildViewById(rootView, id);
      if (pbNoAcceptRoom == null) {
        break missingId;
      }

      id = R.id.viewflow;
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views.
      return new LayoutCheckRoomTabBinding((LinearLayout) rootView, btnAcceptRoom,
          btnAdoptCheckRoom, btnAdoptCheckRoomInfo, btnAdoptCheckRoomInfoCopy, btnNoAcceptRoom,
          lytAcceptRoom, lytAdoptCheckRoom, lytAdoptCheckRoomInfo, lytAdoptCheckRoomInfoCopy,
          lytInHousingMode, lytInProblemMode, lytNoAcceptRoom, pbAcceptRoom, pbAdoptCheckRoom,
          pbNoAcceptRoom, viewflow);
    }
    // Turns the numeric ID into its full resource name so the message identifies the view by its
    // layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
