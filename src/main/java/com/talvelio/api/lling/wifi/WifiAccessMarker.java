package com.talvelio.api.lling.wifi;

// 仅作为 ThreadedStateReceiver 构造方法的区分参数
class WifiAccessMarker {}
