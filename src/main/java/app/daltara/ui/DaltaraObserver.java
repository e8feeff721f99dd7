/*
 * LiveData observer whose behaviour depends on observerId. Id 0 passes an alarm list to the
 * fragment's alarm adapter and starts a DaltaraResetCoroutine in the fragment's lifecycle scope.
 * Id 1 handles the prayer alarms: it seeds defaults when the list is empty, and when the list
 * holds exactly six it copies them into the fragment and binds the sound and vibration checkboxes.
 * Any other id, such as the 2 set by the SunMoonFragment constructor, shows sun and moon calendar
 * days.
 */
package app.daltara.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara.DaltaraFragment;
import com.ixranix.khaledhabbachi.mylibraryprayer.view.CalendarImageView;
import com.ixranix.khaledhabbachi.myqiblah.databinding.FragmentSunMoonBinding;
import com.ixranix.khaledhabbachi.myqiblah.ui.sunmoon.SunMoonFragment;

import app.model.Alarm;
import app.model.CoordinatesSunMoon;
import app.model.Prayer;
import app.sunmoon.SunMoonAdapter;
import app.util.Prayers;
import databinding.FragmentAlarmBinding;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.List;

public final class DaltaraObserver implements Observer {

    public final int observerId;
    /**
     * Held as Object and cast in each branch, so it must match the id: a DaltaraFragment for ids 0
     * and 1, a SunMoonFragment for any other id.
     */
    public final Object owner;

    public DaltaraObserver(DaltaraFragment fragment, int observerId) {
        this.observerId = observerId;
        this.owner = fragment;
    }

    public DaltaraObserver(SunMoonFragment fragment) {
        this.observerId = 2;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (observerId) {
            case 0: {
                DaltaraFragment fragment = (DaltaraFragment) this.owner;
                List<Alarm> list = (List<Alarm>) t;
                // toList hands the differ its own copy, so later changes to the observed list do
                // not alter what the differ compares against.
                fragment.getAlarmAdapter().differ.submitList(CollectionsKt.toList(list));
                // Launched on every change, after the list has been submitted.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DaltaraResetCoroutine(fragment));
                break;
            }
            case 1: {
                DaltaraFragment fragment = (DaltaraFragment) this.owner;
                List<Alarm> prayerAlarms = (List<Alarm>) t;
                if (prayerAlarms.isEmpty() ) {
                    // Create the default alarm of each of the six prayers
                    int index = 1;
                    while (index < 7) {
                        int nextIndex = index + 1;
                        Prayer prayer = Prayers.fromIndex(index);
                        // Ids and prayer indices run from 1 to 6. Only index 2 is created with
                        // vibration on and a different last argument; the others have sound and
                        // vibration off, and none has a name.
                        Alarm alarm = index == 2 ? new Alarm(index, prayer, 0, 0, false, true, null, false, 204) :
                                new Alarm(index, prayer, 0, 0, false, false, null, false, 252);
                        fragment.getViewModel().insertAlarm(alarm);
                        index = nextIndex;
                    }
                } else if (prayerAlarms.size() == 6) {
                    // Runs on the main thread. It detaches this view's observers so the binding
                    // below runs once per view lifecycle.
                    final LiveData liveData = fragment.getViewModel().getPrayerAlarms();
                    final LifecycleOwner owner = fragment.getViewLifecycleOwner();
                    liveData.removeObservers(owner);
                    // Copied so the fragment's list does not share the LiveData value.
                    fragment.prayerAlarms = new ArrayList<>(prayerAlarms);

                    List alarms = (List) fragment.getPrayerAlarms();
                    FragmentAlarmBinding binding = fragment.binding;
                    // List positions 0 to 5 map in order to the first to sixth checkbox pairs, so
                    // the list's order must match the prayer order.
                    binding.firstPrayerSound.setChecked(((Alarm)alarms.get(0)).sound);
                    binding.firstPrayerVibration.setChecked(((Alarm)alarms.get(0)).vibrator);
                    binding.secondPrayerSound.setChecked(((Alarm)alarms.get(1)).sound);
                    binding.secondPrayerVibration.setChecked(((Alarm)alarms.get(1)).vibrator);
                    binding.thirdPrayerSound.setChecked(((Alarm)alarms.get(2)).sound);
                    binding.thirdPrayerVibration.setChecked(((Alarm)alarms.get(2)).vibrator);
                    binding.fourthPrayerSound.setChecked(((Alarm)alarms.get(3)).sound);
                    binding.fourthPrayerVibration.setChecked(((Alarm)alarms.get(3)).vibrator);
                    binding.fifthPrayerSound.setChecked(((Alarm)alarms.get(4)).sound);
                    binding.fifthPrayerVibration.setChecked(((Alarm)alarms.get(4)).vibrator);
                    binding.sixthPrayerSound.setChecked(((Alarm)alarms.get(5)).sound);
                    binding.sixthPrayerVibration.setChecked(((Alarm)alarms.get(5)).vibrator);
                    // Listeners are attached only after the setChecked calls above, so restoring
                    // the stored states does not trigger the fragment's onCheckedChanged.
                    binding.firstPrayerSound.setOnCheckedChangeListener(fragment);
                    binding.firstPrayerVibration.setOnCheckedChangeListener(fragment);
                    binding.secondPrayerSound.setOnCheckedChangeListener(fragment);
                    binding.secondPrayerVibration.setOnCheckedChangeListener(fragment);
                    binding.thirdPrayerSound.setOnCheckedChangeListener(fragment);
                    binding.thirdPrayerVibration.setOnCheckedChangeListener(fragment);
                    binding.fourthPrayerSound.setOnCheckedChangeListener(fragment);
                    binding.fourthPrayerVibration.setOnCheckedChangeListener(fragment);
                    binding.fifthPrayerSound.setOnCheckedChangeListener(fragment);
                    binding.fifthPrayerVibration.setOnCheckedChangeListener(fragment);
                    binding.sixthPrayerSound.setOnCheckedChangeListener(fragment);
                    binding.sixthPrayerVibration.setOnCheckedChangeListener(fragment);
                }
                break;
            }
            default: {
                SunMoonFragment sunMoonFragment = (SunMoonFragment) this.owner;
                List<CoordinatesSunMoon> calendarDaysMoon = (List<CoordinatesSunMoon>) t;
                SunMoonAdapter sunMoonAdapter = sunMoonFragment.getSunMoonAdapter();
                // Unlike case 0, the list is submitted as it is, without a copy.
                sunMoonAdapter.getDiffer().submitList(calendarDaysMoon);
                // Every day flagged isToday sets the Hijri image, so with several flagged days the
                // last one wins; with none, the image keeps its previous day.
                for (CoordinatesSunMoon day : calendarDaysMoon) {
                    if (day.isToday) {
                        FragmentSunMoonBinding sunMoonBinding = sunMoonFragment.binding;
                        ((CalendarImageView) sunMoonBinding.ivHomeHijri).setDay(day.hijriDate.day);
                    }
                }
                break;
            }
        }
    }
}
