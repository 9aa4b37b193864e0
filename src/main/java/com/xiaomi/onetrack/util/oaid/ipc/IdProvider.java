/*
 * Client-side proxy for a remote service that exposes a single call. getOaid sends transaction
 * code 3 with an interface token and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringprotect.runtime.codec.core.impl.StringDecoder;

public interface IdProvider extends IInterface {
	String getOaid();

	public static final class Proxy implements IdProvider {
		private IBinder remote;

		public Proxy(IBinder ibinder) {
			remote = ibinder;
		}

		public IBinder asBinder() {
			return remote;
		}

		public String getOaid() {
			Parcel parcel = Parcel.obtain();
			Parcel parcel1 = Parcel.obtain();
			String s = null;
			try {
				String s1 = StringDecoder.decode(new byte[] {}, 170);
				parcel.writeInterfaceToken(s1);
				remote.transact(3, parcel, parcel1, 0);
				// Any Throwable is printed and s stays null. Because everything is caught, both
				// Parcels are still recycled below.
				parcel1.readException();
				s = parcel1.readString();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			parcel.recycle();
			parcel1.recycle();
			return s;
		}
	}
}
