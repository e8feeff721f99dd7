package app.daltara.ui

import app.model.Alarm
import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the alarm through the view model's DAO.
 */
private suspend fun DaltaraViewModel.deleteAlarm(alarm: Alarm) {
    placeDaoWrapper.target.delete(alarm)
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
