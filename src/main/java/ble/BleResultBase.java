package ble;

import android.os.Handler;

/**
 * Base for per-request callbacks; carries a request name and a Handler.
 */
public abstract class BleResultBase {
    public Handler handler;
    public String name;
    public void setName(String requestName) {
        name = requestName;
    }
    public Handler getHandler() {
        return handler;
    }
    public String getName() {
        return name;
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
