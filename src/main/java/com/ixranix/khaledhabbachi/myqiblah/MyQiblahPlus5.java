/*
 * Application subclass that keeps its own instance in a static field for global access and passes
 * a connectivity listener into ReceiverConnection's static slot.
 */
package com.ixranix.khaledhabbachi.myqiblah;

import android.app.Application;

import com.ixranix.khaledhabbachi.myqiblah.service.interfaceandclass.ConnectivityReceiverListener;
import com.ixranix.khaledhabbachi.myqiblah.service.interfaceandclass.ReceiverConnection;

public class MyQiblahPlus5 extends Application {
    private static MyQiblahPlus5 mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyQiblahPlus5 getInstance() {
        return mInstance;
    }

    /**
     * Overwrites any previous listener, so only one is held at a time.
     */
    public void setConnectivityListener(ConnectivityReceiverListener listener){
        ReceiverConnection.connectivityReceiverListener = listener;
    }
}
