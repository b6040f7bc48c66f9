/*
 * Shows DoorLockController results to the user as long toasts on the WorkFragment's context. Start
 * and failure are ignored, an error shows the controller's own message, and success shows a fixed
 * confirmation text.
 */
package com.dornemex.re.housekeeper.improve.work.view.fragment;

import android.widget.Toast;

import com.dornemex.re.housekeeper.improve.utils.DoorLockController;

public class DoorOpenCallback implements DoorLockController.DoorLockCallback {
  private final WorkFragment fragment;

  public DoorOpenCallback(WorkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart() {
    //do nothing
  }

  @Override
  public void onFailure() {
    //do nothing
  }

  @Override
  public void onError(String msg) {
    Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess() {
    Toast.makeText(fragment.getContext(), "开门成功", Toast.LENGTH_LONG).show();
  }
}
