/*
 * Binds the views of the R.layout.fragment_nfc_equ layout to typed fields: a Button, a container
 * LinearLayout, an EditText, a RecyclerView, a SmartRefreshLayout and a TextView. Both inflate
 * overloads create the view tree and pass it to bind. bind looks up each child by ID and either
 * builds the binding or throws, naming the first ID it could not find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentNfcEquBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etEquSearch;

  @NonNull
  public final RecyclerView rvEquList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvSearch;

  private FragmentNfcEquBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
      @NonNull LinearLayout container, @NonNull EditText etEquSearch,
      @NonNull RecyclerView rvEquList, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.container = container;
    this.etEquSearch = etEquSearch;
    this.rvEquList = rvEquList;
    this.smartRefresh = smartRefresh;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNfcEquBinding inflate(@NonNull LayoutInflater inflater) {
    // Covers the case with no container: the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNfcEquBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent. The root is attached only by the addView below, when attachToParent asks for
    // it.
    View root = inflater.inflate(R.layout.fragment_nfc_equ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcEquBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the first view, in this order, that was not found.
    missingId: {
      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_equ_search;
      EditText etEquSearch = ViewBindings.findChildViewById(rootView, id);
      if (etEquSearch == null) {
        break missingId;
      }

      id = R.id.rv_equ_list;
      RecyclerView rvEquList = ViewBindings.findChildViewById(rootView, id);
      if (rvEquList == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // This line runs only after all six lookups succeed. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentNfcEquBinding((LinearLayout) rootView, btnScan, container, etEquSearch,
          rvEquList, smartRefresh, tvSearch);
    }
    // This line runs only after a break. getResourceName turns the numeric ID into a
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
