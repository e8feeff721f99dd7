/*
 * Holds the suspended state of LocationViewModel.savePlaceError between resumptions: the two saved
 * locals, the last result and the state label. On resume, invokeSuspend records the result and
 * re-enters savePlaceError with this object, from which the function reloads its state.
 */
package app.location;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.ixranix.khaledhabbachi.mylibraryprayer.ui.location.LocationViewModel", f = "LocationViewModel.kt", l = 158, m = "savePlaceError")
public final class LocationViewModelContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final LocationViewModel model;

    public LocationViewModelContinuation(LocationViewModel locationViewModel, Continuation<? super LocationViewModelContinuation> continuation) {
        super((Continuation) continuation);
        this.model = locationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label so that the re-entered call reuses this
        // continuation rather than starting anew.
        this.label |= Integer.MIN_VALUE;
        return LocationViewModel.savePlaceError(this.model, 0.0d, 0.0d, null, null, 0, 0, this);
    }
}
