/*
 * Abstract base for door-opening operators: it keeps the Context given at construction and
 * declares start, which takes devices, a callback and a retry budget, and cancel.
 */
package com.talvelio.api.lling.bluetooth;

import android.content.Context;

import com.talvelio.api.lling.OpenDoorCallback;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;

public abstract class BaseOpenOperator {
  protected Context context = null;

  public abstract void start(List<DeviceDescriptor> list, OpenDoorCallback btStateListener, int reOpenCount);

  public abstract void cancel();

  public BaseOpenOperator(Context context){
    this.context = context;
  }
}
