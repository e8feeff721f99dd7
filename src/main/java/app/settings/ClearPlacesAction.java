/*
 * Coroutine body that deletes every stored place and then every alarm through the settings
 * fragment's PlaceDao. Being a SuspendLambda of arity 2, invoke builds a fresh copy through create
 * and calls invokeSuspend on it with Unit. The body has no suspension point, so both DAO calls run
 * directly on the thread that starts it.
 */
package app.settings;

import app.data.PlaceDao;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment$onCreatePreferences$1$builder$1$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearPlacesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;

    public ClearPlacesAction(SettingsFragment fragment, Continuation<? super ClearPlacesAction> continuation) {
        // Arity 2 matches Function2; the continuation is the completion that receives the result.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored; each copy shares the same fragment.
        return (Continuation<Unit>) (Continuation) new ClearPlacesAction(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in on resumption is rethrown before anything is deleted.
        ResultKt.throwOnFailure(result);
        PlaceDao placeDao = this.fragment.placeDao;
        // A null placeDao means the fragment has not been injected; this throws
        // UninitializedPropertyAccessException, and the throw null after it is never reached.
        if (placeDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("placeDao");
            throw null;
        } else {
            // deleteAllPlaces runs first, then deleteAllAlarms, on the same DAO.
            placeDao.deleteAllPlaces();
            // The field is read again rather than reused. If deleteAllPlaces throws, the alarms
            // are left in place.
            PlaceDao sameDao = this.fragment.placeDao;
            if (sameDao == null) {
                Intrinsics.throwUninitializedPropertyAccessException("placeDao");
                throw null;
            } else {
                sameDao.deleteAllAlarms();
                return Unit.INSTANCE;
            }
        }
    }

    @Override // Function2
    public Object invoke(Object scope, Object completion) {
        // Builds a fresh instance through create, then runs it with the unit value.
        return ((ClearPlacesAction) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
