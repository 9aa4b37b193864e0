package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's answer to a login: error code (0 = logged in) and account.
 */
public class LoginResult implements Parcelable {
    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errcode);
        dest.writeParcelable(account, flags);
    }

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel in) {
            return new LoginResult(in.readInt(), in.readParcelable(MiAccountInfo.class.getClassLoader()));
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };

    @Override
    public String toString() {
        return "LoginResult{errcode=" + errcode + ", account=" + account + "}";
    }
}
