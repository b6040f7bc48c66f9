/*
 * Forwards every broadcast the V3 connector registered for to its supplicant-state handler via
 * dispatchSupplicantState, with no filtering of its own.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.content.Intent;

class WifiV3Receiver implements WifiEventListener
{
    final WifiV3DoorConnector owner;

    public WifiV3Receiver(WifiV3DoorConnector owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        WifiV3DoorConnector.dispatchSupplicantState(owner, intent);

    }

}
