/*
 * A Binder carries one call, notifyState, from a client to the object that implements Stub.
 * asInterface hands a client the Stub itself when it lives in the same process and otherwise a
 * Proxy, which writes the arguments into a Parcel under the interface token and waits for the
 * reply. Stub.onTransact checks the token, reads the arguments back in the same order and calls
 * notifyState. The write order in Proxy and the read order in onTransact must stay identical.
 */
package offline.music.songs.free.music.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Java form of the play service's AIDL interface: one call that reports the player state.
 */
public interface IPlayAidlInterface extends IInterface {

    void notifyState(int state, long position, boolean isReady, float speed, double buffered,
                     String errorMessage) throws RemoteException;

    abstract class Stub extends Binder implements IPlayAidlInterface {
        /**
         * Sent as the interface token with each call and checked on receipt, so both ends must use
         * the same string.
         */
        private static final String DESCRIPTOR = "offline.music.songs.free.music.player.IPlayAidlInterface";
        static final int TRANSACTION_notifyState = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in asInterface
            // finds it inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlayAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local object is returned as it is, so calls skip marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlayAidlInterface) {
                return (IPlayAidlInterface) iin;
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
                    // Answers the standard request for the interface name with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyState:
                    // enforceInterface throws a SecurityException when the token differs; the
                    // boolean arrives as an int where any non-zero value means true.
                    data.enforceInterface(DESCRIPTOR);
                    notifyState(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(),
                            data.readDouble(), data.readString());
                    // Marks the reply as successful so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPlayAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyState(int state, long position, boolean isReady, float speed, double buffered,
                                    String errorMessage) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    data.writeLong(position);
                    data.writeInt(isReady ? 1 : 0);
                    data.writeFloat(speed);
                    data.writeDouble(buffered);
                    data.writeString(errorMessage);
                    // Flags 0 make this a two-way call that blocks until the other side has
                    // replied.
                    remote.transact(TRANSACTION_notifyState, data, reply, 0);
                    // Rethrows, in the caller, an exception written into the reply by the other
                    // side.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
