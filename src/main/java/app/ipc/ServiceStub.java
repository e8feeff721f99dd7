/*
 * Receives binder calls for the descriptor given at construction, checks the caller's interface
 * token, then reads each call's parcelable arguments by transaction code. Only code 8 acts on what
 * it reads: it posts a ServiceRunnable holding the l_2 value through the j member of this same
 * object cast to g0_2. The other known codes read their arguments and drop them. Every handled
 * code ends with an empty no-exception reply, and unknown codes return false with nothing written.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import d4.h_2;
import d4.l_2;

import e3.g0_2;

import app.security.ServiceRunnable;

public class ServiceStub extends Binder implements IInterface {
    public ServiceStub(String descriptor) {
        // attachInterface lets queryLocalInterface with this descriptor return this object, and
        // getInterfaceDescriptor below returns the same descriptor for the token check.
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // codes above LAST_CALL_TRANSACTION are handled by the framework
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller's token differs from this
            // descriptor, so no argument is read from a mismatched parcel.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // This cast runs for every transaction, not only code 8, so the concrete object must be a
        // d4.e_2 or each call throws ClassCastException.
        d4.e_2 callbacks = (d4.e_2) this;
        switch (code) {
            case 3:
                // Arguments are read in the order the caller wrote them; reading advances the
                // parcel even though the results are unused.
                Codes2.readParcelable(parcel, c3.b_2.CREATOR);
                Codes2.readParcelable(parcel, d4.b_2.CREATOR);
                break;
            case 4:
            case 6:
                Codes2.readParcelable(parcel, Status.CREATOR);
                break;
            // Although placed mid-switch, default is taken only for codes matching no case, e.g.
            // 1, 2, 5 or 10, and those return without a reply.
            default:
                return false;
            case 7:
                Codes2.readParcelable(parcel, Status.CREATOR);
                Codes2.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                // The l_2 value read here is the one code that is used; the next line hands it to
                // ServiceRunnable.
                l_2 response = Codes2.readParcelable(parcel, l_2.CREATOR);
                ((g0_2) callbacks).j.post(new ServiceRunnable((g0_2) callbacks, response));
                break;
            case 9:
                Codes2.readParcelable(parcel, h_2.CREATOR);
                break;
        }
        // Reached only after a handled case, telling the caller the call succeeded.
        reply.writeNoException();
        return true;
    }
}
