/*
 * Broadcast-style callback that the connectors register through registerActions; WifiStateReceiver
 * and WifiV3Receiver implement it.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.Intent;

public interface WifiEventListener
{
    public void onReceive(Context context, Intent intent);
}
