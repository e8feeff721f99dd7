package app.calendar

import app.model.Months
import app.model.TimingsPrayers
import com.ixranix.khaledhabbachi.myqiblah.ui.calendar.CalendarFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The scroll-after-update steps CalendarObserver launches on the fragment's lifecycle scope: each
 * waits until its adapter shows the list just submitted (AsyncListDiffer commits on a later main
 * loop turn), then moves its pager to the day the update carries. A month update carries a new
 * list (loadHijriMonths/loadGregorianMonths) while its pager still stands at its page of the old one, maybe past
 * the new end, so the pager is first put on the new list's first page and then moved to the day.
 */
abstract class PageUpdate(completion: Continuation<*>?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    abstract fun shown(): Boolean
    abstract fun scroll()

    private val block: suspend CoroutineScope.() -> Unit = {
        var tries = 0
        while (!shown() && tries++ < 100) {
            delay(20)
        }
        scroll()
        // Months the pager callbacks add at an end while this scroll is still pending shift the
        // page it lands on, so the scroll is made again once the pager has settled.
        delay(500)
        scroll()
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        block.startCoroutineUninterceptedOrReturn(scope, continuation)
}

class PrayerPageUpdate(val fragment: CalendarFragment, val data: TimingsPrayers, completion: Continuation<*>?) :
    PageUpdate(completion) {
    override fun shown() = fragment.getCalendarPrayerAdapter().items == data.timingsPrayer
    override fun scroll() = fragment.updatePrayerPage(data.position)
}

class HijriPageUpdate(val fragment: CalendarFragment, val data: Months, completion: Continuation<*>?) :
    PageUpdate(completion) {
    override fun shown() = fragment.getCalendarAdapterHijri().items == data.months
    override fun scroll() {
        fragment.binding!!.viewPagerCalendarHijri.setCurrentItem(0, false)
        fragment.scrollHijriTo(data.julianDay, false)
    }
}

class GregorianPageUpdate(val fragment: CalendarFragment, val data: Months, completion: Continuation<*>?) :
    PageUpdate(completion) {
    override fun shown() = fragment.getCalendarAdapter().items == data.months
    override fun scroll() {
        fragment.binding!!.viewPagerCalendarGregorian.setCurrentItem(0, false)
        fragment.scrollGregorianTo(data.julianDay, false)
    }
}
