/*
 * Binder interface for a remote identifier service with five calls. Stub.asInterface returns the
 * local implementation when the binder already holds one, and otherwise wraps the binder in Proxy.
 * Proxy writes each call into a Parcel under a fixed transaction code, and Stub.onTransact
 * dispatches the same codes to the abstract methods: 1 getOaid, 2 getVaid, 3 isSupported, 4
 * getOaidFor, 5 getAaidFor. Proxy methods swallow failures and return null or false, so callers
 * must handle those values.
 */
package com.xiaomi.onetrack.util.oaid.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringprotect.runtime.codec.core.impl.StringDecoder;
import stringprotect.runtime.codec.core.impl.TaskExecutor;

/**
 * interface for transact methods
 */
public interface DeviceIdService extends IInterface {

	boolean isSupported();

	String getOaid();

	String getOaidFor(final String packageName);

	String getAaidFor(final String packageName);

	String getVaid();

	abstract class Stub extends Binder implements DeviceIdService {
		public static DeviceIdService asInterface(final IBinder binder) {
			if (binder == null) {
				return null;
			}

			// A non-null result here means the service lives in this process, so calls go to it
			// directly with no Parcel marshalling.
			final IInterface iInterface = binder.queryLocalInterface(TaskExecutor.decode(new byte[] {}, 111));
			if (iInterface != null && iInterface instanceof DeviceIdService) {
				return (DeviceIdService) iInterface;
			}
			return new DeviceIdService.Stub.Proxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = StringDecoder.decode(new byte[] {}, 41);
			switch (code) {
				// INTERFACE_TRANSACTION answers the framework's descriptor query; each other case
				// first runs enforceInterface to check the token written by Proxy.
				case INTERFACE_TRANSACTION:
					reply.writeString(descriptor);
					return true;
				case 3:
					data.enforceInterface(descriptor);
					final boolean supported = isSupported();
					// writeNoException must come before the payload, because the caller calls
					// readException and then reads the value in that order.
					reply.writeNoException();
					// The boolean travels as an int, 1 or 0, matching the non-zero test in
					// Proxy.isSupported.
					reply.writeInt(supported ? 1 : 0);
					return true;
				case 1:
					data.enforceInterface(descriptor);
					final String oaid = getOaid();
					reply.writeNoException();
					reply.writeString(oaid);
					return true;
				case 4:
					data.enforceInterface(descriptor);
					final String oaidFor = getOaidFor(data.readString());
					reply.writeNoException();
					reply.writeString(oaidFor);
					return true;
				case 2:
					data.enforceInterface(descriptor);
					final String vaid = getVaid();
					reply.writeNoException();
					reply.writeString(vaid);
					return true;
				case 5:
					data.enforceInterface(descriptor);
					final String aaidFor = getAaidFor(data.readString());
					reply.writeNoException();
					reply.writeString(aaidFor);
					return true;
			}
			// Codes not listed here fall through to the default Binder handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements DeviceIdService {
			private IBinder remote;

			public Proxy(final IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return null;
			}

			@Override
			public boolean isSupported() {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				boolean supported = false;
				try {
					data.writeInterfaceToken(StringDecoder.decode(new byte[] {}, 27));
					// Any Throwable, including a remote failure, leaves supported false. The
					// finally block recycles both Parcels on every path.
					remote.transact(3, data, reply, 0);
					reply.readException();
					supported = reply.readInt() != 0;
				} catch (final Throwable e) {
					//ignore
				} finally {
					reply.recycle();
					data.recycle();
				}
				return supported;
			}

			@Override
			public String getOaid() {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String oaid = null;
				try {
					data.writeInterfaceToken(TaskExecutor.decode(new byte[] {}, 250));
					remote.transact(1, data, reply, 0);
					reply.readException();
					oaid = reply.readString();
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return oaid;
			}

			@Override
			public String getOaidFor(String packageName) {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String oaid = null;
				try {
					data.writeInterfaceToken(StringDecoder.decode(new byte[] {}, 177));
					// The package name is written after the interface token, in the same order
					// that case 4 of onTransact reads it back.
					data.writeString(packageName);
					remote.transact(4, data, reply, 0);
					reply.readException();
					oaid = reply.readString();
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return oaid;
			}

			@Override
			public String getVaid() {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String vaid = null;
				try {
					data.writeInterfaceToken(StringDecoder.decode(new byte[] {}, 158));
					remote.transact(2, data, reply, 0);
					reply.readException();
					vaid = reply.readString();
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return vaid;
			}

			@Override
			public String getAaidFor(String packageName) {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String aaid = null;
				try {
					data.writeInterfaceToken(TaskExecutor.decode(new byte[] {}, 33));
					data.writeString(packageName);
					remote.transact(5, data, reply, 0);
					reply.readException();
					aaid = reply.readString();
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return aaid;
			}
		}
	}
}
