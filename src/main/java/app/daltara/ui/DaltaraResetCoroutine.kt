package app.daltara.ui

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Waits 300 ms before g0(0). cancel() then cancels the whole receiver scope, not just this call.
 */
private suspend fun CoroutineScope.resetDaltara(frag: DaltaraFragment) {
    delay(300)
    frag.binding!!.list.g0(0)
    cancel()
}
