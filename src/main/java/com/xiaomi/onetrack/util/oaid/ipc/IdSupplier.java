/*
 * Client-side proxy for a remote supplier with two calls: getOaid on transaction code 1, returning
 * a string, and isLimited on code 2, returning a flag. Failures are caught in both methods, so
 * getOaid yields null and isLimited yields false instead of throwing.
 */
package com.xiaomi.onetrack.util.oaid.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import stringprotect.runtime.codec.core.impl.StringDecoder;
import stringprotect.runtime.codec.core.impl.TaskExecutor;

public interface IdSupplier extends IInterface {

	boolean isLimited();

	String getOaid();

	public static final class Proxy implements IdSupplier {
		private IBinder remote;

		public Proxy(IBinder remote) {
			this.remote = remote;
		}

		public IBinder asBinder() {
			return remote;
		}

		//数据封装
		public String getOaid() {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			String _result = null;

			try {
				String descriptor = StringDecoder.decode(new byte[] {}, 200);
				_data.writeInterfaceToken(descriptor);
				remote.transact(1, _data, _reply, 0);
				_reply.readException();
				_result = _reply.readString();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			_data.recycle();
			_reply.recycle();

			return _result;
		}

		public boolean isLimited() {

			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			boolean _result = false;

			try {
				String descriptor = TaskExecutor.decode(new byte[] {}, 99);
				_data.writeInterfaceToken(descriptor);
				remote.transact(2, _data, _reply, 0);
				_reply.readException();
				// The remote flag arrives as an int: any non-zero value means true, and 0 means
				// false.
				_result = (0 != _reply.readInt());
			} catch (Throwable e) {
			}

			_reply.recycle();
			_data.recycle();
			return _result;
		}
	}
}
