/*
 * Binds the views of the layout_check_room_status_filter layout to typed fields so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind finds 35 child views by resource ID in a fixed order and, only when every one is
 * present, hands them with the root to the private constructor; otherwise it throws an exception
 * naming the first ID it could not find. Once built, the object holds nothing but final view
 * references, and getRoot returns the root so it can be added to a hierarchy or set as content.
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
import com.dornemex.re.housekeeper.R;

/**
 * Each instance wraps exactly one inflated view tree; the fields point into that tree, so a new
 * tree needs a new binding from bind.
 */
public final class LayoutCheckRoomStatusFilterBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it, so the layout's top element
   * must be a LinearLayout or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven LinearLayout fields, one per status group (0, 10, 1, a second 1, 2, 9 and All), each
   * pair with a Header, Content, Left and Right TextView of the same group, giving seven groups of
   * five views.
   */
  @NonNull
  public final LinearLayout lytCheckProblemStatus0Header;

  @NonNull
  public final LinearLayout lytCheckProblemStatus10Header;

  @NonNull
  public final LinearLayout lytCheckProblemStatus1Header;

  /**
   * The trailing 1 in this field name marks the view whose ID has an underscore before the digit
   * (status_1_header), as distinct from lytCheckProblemStatus1Header, which maps to
   * status1_header; the other fields ending in 1 follow the same rule.
   */
  @NonNull
  public final LinearLayout lytCheckProblemStatus1Header1;

  @NonNull
  public final LinearLayout lytCheckProblemStatus2Header;

  @NonNull
  public final LinearLayout lytCheckProblemStatus9Header;

  @NonNull
  public final LinearLayout lytCheckProblemStatusAllHeader;

  /**
   * From here on, the 28 TextView fields, four per group (Content, Header, Left, Right), listed in
   * the same order bind looks them up.
   */
  @NonNull
  public final TextView tvCheckProblemStatus0Content;

  @NonNull
  public final TextView tvCheckProblemStatus0Header;

  @NonNull
  public final TextView tvCheckProblemStatus0Left;

  @NonNull
  public final TextView tvCheckProblemStatus0Right;

  @NonNull
  public final TextView tvCheckProblemStatus10Content;

  @NonNull
  public final TextView tvCheckProblemStatus10Header;

  @NonNull
  public final TextView tvCheckProblemStatus10Left;

  @NonNull
  public final TextView tvCheckProblemStatus10Right;

  @NonNull
  public final TextView tvCheckProblemStatus1Content;

  /**
   * Maps to tv_check_problem_status_1_content, not tv_check_problem_status1_content; mixing up the
   * two leaves the wrong view behind the field.
   */
  @NonNull
  public final TextView tvCheckProblemStatus1Content1;

  @NonNull
  public final TextView tvCheckProblemStatus1Header;

  @NonNull
  public final TextView tvCheckProblemStatus1Header1;

  @NonNull
  public final TextView tvCheckProblemStatus1Left;

  @NonNull
  public final TextView tvCheckProblemStatus1Left1;

  @NonNull
  public final TextView tvCheckProblemStatus1Right;

  @NonNull
  public final TextView tvCheckProblemStatus1Right1;

  @NonNull
  public final TextView tvCheckProblemStatus2Content;

  @NonNull
  public final TextView tvCheckProblemStatus2Header;

  @NonNull
  public final TextView tvCheckProblemStatus2Left;

  @NonNull
  public final TextView tvCheckProblemStatus2Right;

  @NonNull
  public final TextView tvCheckProblemStatus9Content;

  @NonNull
  public final TextView tvCheckProblemStatus9Header;

  @NonNull
  public final TextView tvCheckProblemStatus9Left;

  @NonNull
  public final TextView tvCheckProblemStatus9Right;

  @NonNull
  public final TextView tvCheckProblemStatusAllContent;

  @NonNull
  public final TextView tvCheckProblemStatusAllHeader;

  @NonNull
  public final TextView tvCheckProblemStatusAllLeft;

  @NonNull
  public final TextView tvCheckProblemStatusAllRight;

  private LayoutCheckRoomStatusFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytCheckProblemStatus0Header,
      @NonNull LinearLayout lytCheckProblemStatus10Header,
      @NonNull LinearLayout lytCheckProblemStatus1Header,
      @NonNull LinearLayout lytCheckProblemStatus1Header1,
      @NonNull LinearLayout lytCheckProblemStatus2Header,
      @NonNull LinearLayout lytCheckProblemStatus9Header,
      @NonNull LinearLayout lytCheckProblemStatusAllHeader,
      @NonNull TextView tvCheckProblemStatus0Content, @NonNull TextView tvCheckProblemStatus0Header,
      @NonNull TextView tvCheckProblemStatus0Left, @NonNull TextView tvCheckProblemStatus0Right,
      @NonNull TextView tvCheckProblemStatus10Content,
      @NonNull TextView tvCheckProblemStatus10Header,
      @NonNull TextView tvCheckProblemStatus10Left, @NonNull TextView tvCheckProblemStatus10Right,
      @NonNull TextView tvCheckProblemStatus1Content,
      @NonNull TextView tvCheckProblemStatus1Content1,
      @NonNull TextView tvCheckProblemStatus1Header, @NonNull TextView tvCheckProblemStatus1Header1,
      @NonNull TextView tvCheckProblemStatus1Left, @NonNull TextView tvCheckProblemStatus1Left1,
      @NonNull TextView tvCheckProblemStatus1Right,
      @NonNull TextView tvCheckProblemStatus1Right1, @NonNull TextView tvCheckProblemStatus2Content,
      @NonNull TextView tvCheckProblemStatus2Header, @NonNull TextView tvCheckProblemStatus2Left,
      @NonNull TextView tvCheckProblemStatus2Right, @NonNull TextView tvCheckProblemStatus9Content,
      @NonNull TextView tvCheckProblemStatus9Header, @NonNull TextView tvCheckProblemStatus9Left,
      @NonNull TextView tvCheckProblemStatus9Right,
      @NonNull TextView tvCheckProblemStatusAllContent,
      @NonNull TextView tvCheckProblemStatusAllHeader,
      @NonNull TextView tvCheckProblemStatusAllLeft,
      @NonNull TextView tvCheckProblemStatusAllRight) {
    // Plain field assignments with no checks or copies, in the same order as the parameter list,
    // which bind fills positionally.
    this.rootView = rootView;
    this.lytCheckProblemStatus0Header = lytCheckProblemStatus0Header;
    this.lytCheckProblemStatus10Header = lytCheckProblemStatus10Header;
    this.lytCheckProblemStatus1Header = lytCheckProblemStatus1Header;
    this.lytCheckProblemStatus1Header1 = lytCheckProblemStatus1Header1;
    this.lytCheckProblemStatus2Header = lytCheckProblemStatus2Header;
    this.lytCheckProblemStatus9Header = lytCheckProblemStatus9Header;
    this.lytCheckProblemStatusAllHeader = lytCheckProblemStatusAllHeader;
    this.tvCheckProblemStatus0Content = tvCheckProblemStatus0Content;
    this.tvCheckProblemStatus0Header = tvCheckProblemStatus0Header;
    this.tvCheckProblemStatus0Left = tvCheckProblemStatus0Left;
    this.tvCheckProblemStatus0Right = tvCheckProblemStatus0Right;
    this.tvCheckProblemStatus10Content = tvCheckProblemStatus10Content;
    this.tvCheckProblemStatus10Header = tvCheckProblemStatus10Header;
    this.tvCheckProblemStatus10Left = tvCheckProblemStatus10Left;
    this.tvCheckProblemStatus10Right = tvCheckProblemStatus10Right;
    this.tvCheckProblemStatus1Content = tvCheckProblemStatus1Content;
    this.tvCheckProblemStatus1Content1 = tvCheckProblemStatus1Content1;
    this.tvCheckProblemStatus1Header = tvCheckProblemStatus1Header;
    this.tvCheckProblemStatus1Header1 = tvCheckProblemStatus1Header1;
    this.tvCheckProblemStatus1Left = tvCheckProblemStatus1Left;
    this.tvCheckProblemStatus1Left1 = tvCheckProblemStatus1Left1;
    this.tvCheckProblemStatus1Right = tvCheckProblemStatus1Right;
    this.tvCheckProblemStatus1Right1 = tvCheckProblemStatus1Right1;
    this.tvCheckProblemStatus2Content = tvCheckProblemStatus2Content;
    this.tvCheckProblemStatus2Header = tvCheckProblemStatus2Header;
    this.tvCheckProblemStatus2Left = tvCheckProblemStatus2Left;
    this.tvCheckProblemStatus2Right = tvCheckProblemStatus2Right;
    this.tvCheckProblemStatus9Content = tvCheckProblemStatus9Content;
    this.tvCheckProblemStatus9Header = tvCheckProblemStatus9Header;
    this.tvCheckProblemStatus9Left = tvCheckProblemStatus9Left;
    this.tvCheckProblemStatus9Right = tvCheckProblemStatus9Right;
    this.tvCheckProblemStatusAllContent = tvCheckProblemStatusAllContent;
    this.tvCheckProblemStatusAllHeader = tvCheckProblemStatusAllHeader;
    this.tvCheckProblemStatusAllLeft = tvCheckProblemStatusAllLeft;
    this.tvCheckProblemStatusAllRight = tvCheckProblemStatusAllRight;
  }

  /**
   * Returns the same root instance that bind received, typed as LinearLayout instead of the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * parent; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static LayoutCheckRoomStatusFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, attaches it to parent only if asked, then runs bind on the new root, so a
   * missing view surfaces here as the exception from bind.
   */
  @NonNull
  public static LayoutCheckRoomStatusFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, even when attachToParent is true.
    // That way inflate returns the layout's own root instead of parent, and bind receives the
    // LinearLayout it expects; parent is still used for layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.layout_check_room_status_filter, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws for a missing view, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, whether or not inflate produced it. rootView must
   * be a LinearLayout holding every listed ID among its descendants, and calling it again on the
   * same root builds a second binding to the same views.
   */
  @NonNull
  public static LayoutCheckRoomStatusFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error code
    // at the end, with id still holding the ID that failed, so there is no per-view error
    // handling.
    missingId: {
      // id is set before each lookup so that, on a break, it holds exactly the ID that was not
      // found. For example, if status0_header is found but status10_header is not, the block exits
      // with id equal to R.id.lyt_check_problem_status10_header.
      id = R.id.lyt_check_problem_status0_header;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this ID; the assignment also casts to the declared type, so a view of another class under
      // this ID would throw ClassCastException.
      LinearLayout lytCheckProblemStatus0Header = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemStatus0Header == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_status10_header;
      LinearLayout lytCheckProblemStatus10Header = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemStatus10Header == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_status1_header;
      LinearLayout lytCheckProblemStatus1Header = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemStatus1Header == null) {
        break missingId;
      }

      // Looks up the underscored ID status_1_header, which is a separate view from status1_header
      // looked up just above; both must exist.
      id = R.id.lyt_check_problem_status_1_header;
      LinearLayout lytCheckProblemStatus1Header1 = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemStatus1Header1 == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_status2_header;
      LinearLayout lytCheckProblemStatus2Header = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemStatus2Header == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_status9_header;
      LinearLayout lytCheckProblemStatus9Header = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemStatus9Header == null) {
        break missingId;
      }

      id = R.id.lyt_check_problem_status_all_header;
      LinearLayout lytCheckProblemStatusAllHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckProblemStatusAllHeader == null) {
        break missingId;
      }

      // The TextView lookups follow, group by group, in the same Content, Header, Left, Right
      // order as the fields; changing this order only changes which missing ID is reported first.
      id = R.id.tv_check_problem_status0_content;
      TextView tvCheckProblemStatus0Content = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus0Content == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status0_header;
      TextView tvCheckProblemStatus0Header = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus0Header == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status0_left;
      TextView tvCheckProblemStatus0Left = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus0Left == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status0_right;
      TextView tvCheckProblemStatus0Right = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus0Right == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status10_content;
      TextView tvCheckProblemStatus10Content = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus10Content == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status10_header;
      TextView tvCheckProblemStatus10Header = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus10Header == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status10_left;
      TextView tvCheckProblemStatus10Left = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus10Left == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status10_right;
      TextView tvCheckProblemStatus10Right = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus10Right == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status1_content;
      TextView tvCheckProblemStatus1Content = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Content == null) {
        break missingId;
      }

      // Second Content view of group 1, under the underscored ID; status1 and status_1 lookups
      // alternate through this group.
      id = R.id.tv_check_problem_status_1_content;
      TextView tvCheckProblemStatus1Content1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Content1 == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status1_header;
      TextView tvCheckProblemStatus1Header = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Header == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status_1_header;
      TextView tvCheckProblemStatus1Header1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Header1 == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status1_left;
      TextView tvCheckProblemStatus1Left = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Left == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status_1_left;
      TextView tvCheckProblemStatus1Left1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Left1 == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status1_right;
      TextView tvCheckProblemStatus1Right = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Right == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status_1_right;
      TextView tvCheckProblemStatus1Right1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus1Right1 == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status2_content;
      TextView tvCheckProblemStatus2Content = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus2Content == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status2_header;
      TextView tvCheckProblemStatus2Header = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus2Header == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status2_left;
      TextView tvCheckProblemStatus2Left = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus2Left == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status2_right;
      TextView tvCheckProblemStatus2Right = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus2Right == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status9_content;
      TextView tvCheckProblemStatus9Content = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus9Content == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status9_header;
      TextView tvCheckProblemStatus9Header = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus9Header == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status9_left;
      TextView tvCheckProblemStatus9Left = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus9Left == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status9_right;
      TextView tvCheckProblemStatus9Right = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatus9Right == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status_all_content;
      TextView tvCheckProblemStatusAllContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatusAllContent == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status_all_header;
      TextView tvCheckProblemStatusAllHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatusAllHeader == null) {
        break missingId;
      }

      id = R.id.tv_check_problem_status_all_left;
      TextView tvCheckProblemStatusAllLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatusAllLeft == null) {
        break missingId;
      }

      // Last of the 35 lookups; reaching the constructor means all of them succeeded.
      id = R.id.tv_check_problem_status_all_right;
      TextView tvCheckProblemStatusAllRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckProblemStatusAllRight == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout and passes the 35 found views positionally, so the argument
      // order must match the constructor's parameter order exactly or views end up behind the
      // wrong fields.
      return new LayoutCheckRoomStatusFilterBinding((LinearLayout) rootView,
          lytCheckProblemStatus0Header, lytCheckProblemStatus10Header, lytCheckProblemStatus1Header,
          lytCheckProblemStatus1Header1, lytCheckProblemStatus2Header, lytCheckProblemStatus9Header,
          lytCheckProblemStatusAllHeader, tvCheckProblemStatus0Content, tvCheckProblemStatus0Header,
          tvCheckProblemStatus0Left, tvCheckProblemStatus0Right, tvCheckProblemStatus10Content,
          tvCheckProblemStatus10Header, tvCheckProblemStatus10Left, tvCheckProblemStatus10Right,
          tvCheckProblemStatus1Content, tvCheckProblemStatus1Content1, tvCheckProblemStatus1Header,
          tvCheckProblemStatus1Header1, tvCheckProblemStatus1Left, tvCheckProblemStatus1Left1,
          tvCheckProblemStatus1Right, tvCheckProblemStatus1Right1, tvCheckProblemStatus2Content,
          tvCheckProblemStatus2Header, tvCheckProblemStatus2Left, tvCheckProblemStatus2Right,
          tvCheckProblemStatus9Content, tvCheckProblemStatus9Header, tvCheckProblemStatus9Left,
          tvCheckProblemStatus9Right, tvCheckProblemStatusAllContent, tvCheckProblemStatusAllHeader,
          tvCheckProblemStatusAllLeft, tvCheckProblemStatusAllRight);
    }
    // Turns the failing numeric ID into its full resource name using the root's Resources, so the
    // message names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name attached, so a layout that lacks a
    // view fails at binding time and never yields a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
