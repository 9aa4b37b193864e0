package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One purchase: the game's order id and the amount in fen.
 */
public class MiBuyInfo implements Parcelable {
    private String cpOrderId;
    private int feeValue;

    public MiBuyInfo() {
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(int feeValue) {
        this.feeValue = feeValue;
    }

    /** An order needs its id and a positive amount. */
    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && feeValue > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpOrderId);
        dest.writeInt(feeValue);
    }

    public static final Creator<MiBuyInfo> CREATOR = new Creator<MiBuyInfo>() {
        @Override
        public MiBuyInfo createFromParcel(Parcel in) {
            MiBuyInfo info = new MiBuyInfo();
            info.cpOrderId = in.readString();
            info.feeValue = in.readInt();
            return info;
        }

        @Override
        public MiBuyInfo[] newArray(int size) {
            return new MiBuyInfo[size];
        }
    };
}
