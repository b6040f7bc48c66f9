/*
 * Click action of a widget node: a type string plus a string map of parameters, passed between
 * components as a Parcelable. The map is written as a count followed by key and value pairs, with
 * -1 standing for a null map, and the Parcel constructor reads it back the same way.
 */
package com.garravik.aiworkorder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Widget 节点的点击动作：类型（sys.chat / sys.go_to_url / sys.download）与参数
 */
public class WidgetAction implements Parcelable {

    private String type;
    private Map<String, String> payload;

    public WidgetAction() {
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public Map<String, String> getPayload() { return payload; }
    public void setPayload(Map<String, String> payload) { this.payload = payload; }

    private WidgetAction(Parcel in) {
        type = in.readString();
        // A size of -1 restores a null payload and 0 restores an empty map, so null and empty stay
        // distinct after parceling.
        int size = in.readInt();
        if (size >= 0) {
            payload = new HashMap<>();
            for (int i = 0; i < size; i++) {
                // The key is read before the value, matching the write loop; entries come back in
                // HashMap order, not in the writer's order.
                payload.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        if (payload == null) {
            // Marks a null map; the reader's size >= 0 check depends on it.
            dest.writeInt(-1);
        } else {
            dest.writeInt(payload.size());
            for (Map.Entry<String, String> entry : payload.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public static final Creator<WidgetAction> CREATOR = new Creator<WidgetAction>() {
        @Override
        public WidgetAction createFromParcel(Parcel in) {
            return new WidgetAction(in);
        }

        @Override
        public WidgetAction[] newArray(int size) {
            return new WidgetAction[size];
        }
    };
}
