package app.alerts;

import com.ixranix.khaledhabbachi.mylibraryprayer.alerts.MyAlarm;

/**
 * The graph's member injection of the alarm receiver (AppComponentImpl implements it).
 */
public interface MyAlarmInjector {
    void injectAlarm(MyAlarm myAlarm);
}
