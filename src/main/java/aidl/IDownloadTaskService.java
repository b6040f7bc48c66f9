/*
 * Cross-process interface with two queries: how many download tasks there are and whether anything
 * is downloading. Stub is the server side: a service subclasses it and implements both methods,
 * and onTransact turns each numbered transaction into one of those calls. Proxy is the client side
 * that asInterface returns for a remote binder: it writes the interface token, sends the
 * transaction, rethrows any remote exception and reads the reply. Both sides must agree on
 * DESCRIPTOR and on the transaction codes.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of service.CheckRoomProjectInsertDbServiceV4, written as the AIDL compiler
 * writes it: the running building downloads can be counted and checked from a bound client.
 */
public interface IDownloadTaskService extends IInterface {

    int getTaskCount() throws RemoteException;

    boolean isDownloading() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadTaskService {
        private static final String DESCRIPTOR = "aidl.IDownloadTaskService";
        /**
         * Proxy and onTransact must use the same numbers, so a new method needs the next free
         * code, and the existing codes keep their numbers.
         */
        static final int TRANSACTION_getTaskCount = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isDownloading = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it when the
            // caller runs in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadTaskService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process gives back the Stub itself, so calls skip parceling;
            // any other binder is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadTaskService) {
                return (IDownloadTaskService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getTaskCount:
                    // Rejects a parcel whose interface token is not DESCRIPTOR before the
                    // implementation is called.
                    data.enforceInterface(DESCRIPTOR);
                    int count = getTaskCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                case TRANSACTION_isDownloading:
                    data.enforceInterface(DESCRIPTOR);
                    boolean downloading = isDownloading();
                    reply.writeNoException();
                    // A boolean crosses the binder as the int 1 or 0; Proxy.isDownloading reads
                    // any non-zero value as true.
                    reply.writeInt(downloading ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloadTaskService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getTaskCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getTaskCount, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply, instead of
                    // reading a result that was never written.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isDownloading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isDownloading, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
