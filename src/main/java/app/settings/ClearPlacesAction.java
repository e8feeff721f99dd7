package app.settings;

import app.data.PlaceDao;
import app.util.ResultUtils;

import com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment;

import p7.p_2;

import q7.i_2;

@k7.e_2(c = "com.ixranix.khaledhabbachi.myqiblah.ui.SettingsFragment$onCreatePreferences$1$builder$1$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearPlacesAction extends k7.h_2 implements p_2 {
    public final SettingsFragment fragment;

    public ClearPlacesAction(SettingsFragment fragment, i7.d_2<? super ClearPlacesAction> continuation) {
        super(2, (i7.d_2) continuation);
        this.fragment = fragment;
    }

    @Override
    public final i7.d_2<f7.k_2> o(Object obj, i7.d_2<?> continuation) {
        // Each run gets a fresh instance bound to its own continuation.
        return (i7.d_2<f7.k_2>) (i7.d_2) new ClearPlacesAction(this.fragment, (i7.d_2) continuation);
    }

    @Override
    public final Object q(Object obj) {
        // A failed incoming result is rethrown before anything is deleted.
        ResultUtils.throwOnFailure(obj);
        PlaceDao placeDao = this.fragment.placeDao;
        // placeDao is re-read and checked before each of the two calls.
        if (placeDao == null) {
            i_2.k("placeDao");
            throw null;
        } else {
            // deleteAll runs first, then deleteExpired, on the same DAO.
            placeDao.deleteAll();
            PlaceDao sameDao = this.fragment.placeDao;
            if (sameDao == null) {
                i_2.k("placeDao");
                throw null;
            } else {
                sameDao.deleteExpired();
                return f7.k_2.a;
            }
        }
    }

    @Override // p7.p_2
    public Object i(Object obj, Object obj2) {
        // Builds a fresh instance through o, then runs it with the unit value.
        return ((ClearPlacesAction) this.o(obj, (i7.d_2) obj2)).q(f7.k_2.a);
    }
}
