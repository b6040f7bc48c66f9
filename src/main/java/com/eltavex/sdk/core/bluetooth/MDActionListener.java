/*
 * Callback set that the app implements to follow the open, scan and init stages; the int type
 * names the stage, and errors come either alone or with the key involved.
 */
package com.eltavex.sdk.core.bluetooth;

import com.dalretec.eltavex.sdk.core.model.BigSurprise;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.util.List;

/**
 * EltavexKeyAgent 向应用回报开门过程的接口 (setMDActionListener)。
 * type 1008 = 开门, 1009 = 扫描, 1010 = 初始化。
 */
public interface MDActionListener {

    void onComplete(int type, MDVirtualKey key);

    void findAvaliableKey(MDVirtualKey key);

    void onError(int type, int errorCode);

    void onError(int type, int errorCode, MDVirtualKey key);

    void onOpendoorGetSurpirsed(List<BigSurprise> surprises);

    void scaningDevices();

    void onDisconnect();
}
