package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * The Binder contract of the game-centre service app: connect, login, pay and the anti-addiction switches.
 */
public interface IGameCenterSDK extends IInterface {
    String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

    int ConnServiceNew(MiAppInfo appInfo, Bundle connectParam) throws RemoteException;

    void registCallback(IBinder callback, Bundle connectParam) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    LoginResult miLogin(String version, String reserved, Bundle bundle) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, String version, String reserved) throws RemoteException;

    /** The service side: unpacks each call from its Parcel. */
    abstract class Stub extends Binder implements IGameCenterSDK {
        static final int CONNECT = IBinder.FIRST_CALL_TRANSACTION;
        static final int REGIST_CALLBACK = CONNECT + 1;
        static final int LAST_ERROR = CONNECT + 2;
        static final int DISABLE_ANTI = CONNECT + 3;
        static final int DISABLE_HEARTBEAT = CONNECT + 4;
        static final int LOGIN = CONNECT + 5;
        static final int PAY = CONNECT + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGameCenterSDK) {
                return (IGameCenterSDK) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < CONNECT || code > PAY) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case CONNECT:
                    int ret = ConnServiceNew(data.readParcelable(MiAppInfo.class.getClassLoader()), data.readBundle());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                case REGIST_CALLBACK:
                    registCallback(data.readStrongBinder(), data.readBundle());
                    reply.writeNoException();
                    return true;
                case LAST_ERROR:
                    ErrorInfo info = getLastConnectError(data.readString());
                    reply.writeNoException();
                    reply.writeParcelable(info, 0);
                    return true;
                case DISABLE_ANTI:
                    disableAnti(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case DISABLE_HEARTBEAT:
                    disableHeartBeatReport(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case LOGIN:
                    LoginResult result = miLogin(data.readString(), data.readString(), data.readBundle());
                    reply.writeNoException();
                    reply.writeParcelable(result, 0);
                    return true;
                default:
                    int payRet = miUniPay(data.readParcelable(MiBuyInfo.class.getClassLoader()), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(payRet);
                    return true;
            }
        }

        /** The client side of a remote service: packs each call into a Parcel. */
        private static final class Proxy implements IGameCenterSDK {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int ConnServiceNew(MiAppInfo appInfo, Bundle connectParam) throws RemoteException {
                Parcel data = start();
                data.writeParcelable(appInfo, 0);
                data.writeBundle(connectParam);
                Parcel reply = call(CONNECT, data);
                int ret = reply.readInt();
                reply.recycle();
                return ret;
            }

            @Override
            public void registCallback(IBinder callback, Bundle connectParam) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback);
                data.writeBundle(connectParam);
                call(REGIST_CALLBACK, data).recycle();
            }

            @Override
            public ErrorInfo getLastConnectError(String appId) throws RemoteException {
                Parcel data = start();
                data.writeString(appId);
                Parcel reply = call(LAST_ERROR, data);
                ErrorInfo info = reply.readParcelable(ErrorInfo.class.getClassLoader());
                reply.recycle();
                return info;
            }

            @Override
            public void disableAnti(String packageName, boolean disable) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeInt(disable ? 1 : 0);
                call(DISABLE_ANTI, data).recycle();
            }

            @Override
            public void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeInt(disable ? 1 : 0);
                call(DISABLE_HEARTBEAT, data).recycle();
            }

            @Override
            public LoginResult miLogin(String version, String reserved, Bundle bundle) throws RemoteException {
                Parcel data = start();
                data.writeString(version);
                data.writeString(reserved);
                data.writeBundle(bundle);
                Parcel reply = call(LOGIN, data);
                LoginResult result = reply.readParcelable(LoginResult.class.getClassLoader());
                reply.recycle();
                return result;
            }

            @Override
            public int miUniPay(MiBuyInfo buyInfo, String version, String reserved) throws RemoteException {
                Parcel data = start();
                data.writeParcelable(buyInfo, 0);
                data.writeString(version);
                data.writeString(reserved);
                Parcel reply = call(PAY, data);
                int ret = reply.readInt();
                reply.recycle();
                return ret;
            }
        }
    }
}
