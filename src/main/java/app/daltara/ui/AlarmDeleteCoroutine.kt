package app.daltara.ui

import app.data.PlaceDao
import app.model.Alarm
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The cast throws ClassCastException if database.target is not a PlaceDao.
 */
private suspend fun DaltaraViewModel.deleteAlarm(alarm: Alarm) {
    (database.target as PlaceDao).delete(alarm)
}

/**
 * The block AlarmDeleteListener launches in the view model's scope.
 */
class AlarmDeleteCoroutine(
    private val viewModel: DaltaraViewModel,
    private val alarm: Alarm
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.deleteAlarm(alarm)
}
