package app.daltara.ui

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * Waits 300 ms before scrolling the list to the top. cancel() then cancels the whole receiver
 * scope, not just this call.
 */
private suspend fun CoroutineScope.scrollListToTop(fragment: DaltaraFragment) {
    delay(300)
    fragment.binding!!.list.scrollToPosition(0)
    cancel()
}

/**
 * The block DaltaraObserver observerId 0 launches: scrollListToTop in the launched coroutine's scope.
 */
class DaltaraResetCoroutine(private val fragment: DaltaraFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.scrollListToTop(fragment)
}
