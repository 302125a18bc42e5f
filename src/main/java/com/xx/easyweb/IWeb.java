/*
 * Defines five commands sent across Binder to the web process, plus the Stub/Proxy pair that
 * marshals them. Stub.asInterface gives callers in the same process the Stub itself, and callers
 * in other processes a Proxy. Each Proxy call writes the interface token and the arguments into a
 * Parcel and calls transact with the matching code. Stub.onTransact checks the token, reads the
 * arguments in the same order and calls the implementation, then writes the no-exception header
 * that the Proxy reads back. Every call passes flags 0, so the caller blocks until the remote
 * method returns.
 */
package com.xx.easyweb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

/**
 * Calls into the web process (hand-written Binder interface).
 */
public interface IWeb extends IInterface {

    void loadUrl(String url) throws RemoteException;

    void postUrl(String url, byte[] postData) throws RemoteException;

    void loadData(String data, String mimeType, String encoding) throws RemoteException;

    void setContent(RemoteViews remoteViews) throws RemoteException;

    void closeAll() throws RemoteException;

    abstract class Stub extends Binder implements IWeb {
        /**
         * Every Proxy request writes this token and enforceInterface checks it, so both processes
         * must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.xx.easyweb.IWeb";
        /**
         * Both sides must agree on these codes. Their order here is the wire protocol, so new
         * commands go after the last one.
         */
        static final int TRANSACTION_loadUrl = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_postUrl = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_loadData = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setContent = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_closeAll = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object as the local IWeb so that queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeb asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when obj is a Stub living in this process. Calls then go straight to
            // it, with no Parcel marshalling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWeb) {
                return (IWeb) local;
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
                    // The descriptor query replies without the exception header that the other
                    // codes write.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_loadUrl:
                    // enforceInterface throws SecurityException when the token in the parcel
                    // differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    loadUrl(data.readString());
                    break;
                case TRANSACTION_postUrl:
                    data.enforceInterface(DESCRIPTOR);
                    postUrl(data.readString(), data.createByteArray());
                    break;
                case TRANSACTION_loadData:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads data, mimeType and encoding in the order Proxy.loadData wrote them.
                    loadData(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_setContent:
                    data.enforceInterface(DESCRIPTOR);
                    // An int flag comes before the RemoteViews, with 0 standing for null,
                    // mirroring Proxy.setContent.
                    setContent(data.readInt() != 0 ? RemoteViews.CREATOR.createFromParcel(data) : null);
                    break;
                case TRANSACTION_closeAll:
                    data.enforceInterface(DESCRIPTOR);
                    closeAll();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Reached only for the five command codes. Proxy.call's readException expects this
            // header first in the reply.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IWeb {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void loadUrl(String url) throws RemoteException {
                Parcel data = obtain();
                data.writeString(url);
                call(TRANSACTION_loadUrl, data);
            }

            @Override
            public void postUrl(String url, byte[] postData) throws RemoteException {
                Parcel data = obtain();
                data.writeString(url);
                data.writeByteArray(postData);
                call(TRANSACTION_postUrl, data);
            }

            @Override
            public void loadData(String data, String mimeType, String encoding) throws RemoteException {
                Parcel parcel = obtain();
                parcel.writeString(data);
                parcel.writeString(mimeType);
                parcel.writeString(encoding);
                call(TRANSACTION_loadData, parcel);
            }

            @Override
            public void setContent(RemoteViews remoteViews) throws RemoteException {
                Parcel data = obtain();
                // The flag tells onTransact whether a RemoteViews parcel follows.
                if (remoteViews != null) {
                    data.writeInt(1);
                    remoteViews.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(TRANSACTION_setContent, data);
            }

            @Override
            public void closeAll() throws RemoteException {
                call(TRANSACTION_closeAll, obtain());
            }

            /**
             * Every request starts with the descriptor token, which onTransact checks before
             * reading the arguments.
             */
            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Rethrows any exception the remote side wrote into the reply. Both parcels are
             * recycled even when transact or readException throws, so the data parcel must not be
             * touched after call.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
