/*
 * One download task per equipment type, holding its page index, month, progress, status and error.
 * It is parcelled so a list can travel to the download service in an Intent, while the Rx
 * subscription stays in memory only.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.disposables.Disposable;

/**
 * 拉取巡查数据关联类
 */
public class InspectDownloadBean implements Parcelable {

    /**
     * 该ID 表示：设备类型ID
     */
    public String ID;
    /**
     * Values that the download service assigns: 1 queued, 5 request under way, 3 page saved with
     * more pending, 4 finished, 2 failed.
     */
    public int status;
    public String errMsg;

    /**
     * 当前页数
     */
    public int index = 1;

    /**
     * 下载进度
     */
    public int progressCount;
    /**
     * 数据总数
     */
    public int total;
    /**
     * 月份
     */
    public int month = 1;

    /**
     * Transient and never parcelled, so a bean read from a parcel has a null disposable until its
     * request is subscribed.
     */
    public transient Disposable disposiable;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeInt(this.status);
        dest.writeString(this.errMsg);
        dest.writeInt(this.index);
        dest.writeInt(this.progressCount);
        dest.writeInt(this.total);
        dest.writeInt(this.month);
    }

    public InspectDownloadBean() {
    }

    public InspectDownloadBean(Parcel in) {
        this.ID = in.readString();
        this.status = in.readInt();
        this.errMsg = in.readString();
        this.index = in.readInt();
        this.progressCount = in.readInt();
        this.total = in.readInt();
        this.month = in.readInt();
    }

    public static final Creator<InspectDownloadBean> CREATOR = new Creator<InspectDownloadBean>() {
        @Override
        public InspectDownloadBean createFromParcel(Parcel source) {
            return new InspectDownloadBean(source);
        }

        @Override
        public InspectDownloadBean[] newArray(int size) {
            return new InspectDownloadBean[size];
        }
    };
}
