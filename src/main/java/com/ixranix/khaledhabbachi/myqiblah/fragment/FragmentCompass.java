/*
 * Shows one of five full-size views chosen by the static onview code: compass, GPS status, speed,
 * and text forms of speed and of GPS status. Switching views never changes the current instance. A
 * tap sets onview and replaces the R.id.fr1 container with a new FragmentCompass, whose
 * onCreateView reads the code. Because onview is static, MainFragment sets and saves the same
 * value. The compass view loads four GpsView display flags from the settingsFile preferences, and
 * onPause writes them back.
 */
package com.ixranix.khaledhabbachi.myqiblah.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.settings.SettingsActivity;
import com.ixranix.khaledhabbachi.myqiblah.view.GpsView;
import com.ixranix.khaledhabbachi.myqiblah.view.ViewNet;
import com.ixranix.khaledhabbachi.myqiblah.view.viewcompass.Compass;
import com.ixranix.khaledhabbachi.myqiblah.view.viewgpsstat.GpsStatusView;
import com.ixranix.khaledhabbachi.myqiblah.view.viewgpsstat.GpsTextView;
import com.ixranix.khaledhabbachi.myqiblah.view.viewspeed.GpsSpeedView;
import com.ixranix.khaledhabbachi.myqiblah.view.viewspeed.GpsTextViewSpeed;

public class FragmentCompass extends Fragment {
    /**
     * Shared across instances: 1 compass, 2 GPS status, 3 speed, 4 speed text, 5 GPS status text;
     * any other value shows the compass.
     */
    public static   int onview=1;
    /**
     * Only the fields for the view built by onCreateView are assigned in a given pass; the others
     * may be null.
     */
    public Compass compass;
    public GpsStatusView gpsStatusView;
    public GpsSpeedView gpsSpeedView;
    public GpsTextView gpsTextView;
    public GpsTextViewSpeed gpsTextViewSpeed;

    public FragmentCompass() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView;

        // The code is read when the view is inflated, so callers set it before committing the
        // replacing transaction.
        switch (onview) {
            case 1:
                rootView = getViewCompass(inflater, container);
                break;
            case 2:
                rootView = getViewGpsStatus(inflater, container);
                break;
            case 3:
                rootView = getViewSpeed(inflater, container);
                break;
            case 4:
                rootView = getGpsTextViewSpeed(inflater, container);
                break;
            case 5:
                rootView = getViewGpsStatusText(inflater, container);
                break;
            default:
                rootView = getViewCompass(inflater, container);
                break;
        }

        return rootView;
    }

    @NonNull
    private View getViewCompass(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_compass, container, false);

        compass = (Compass)view.findViewById(R.id.CompassView);
        compass.setIsText(true);
        // Opens the shared settings when no other screen has done so yet; each flag defaults to
        // true when its key is absent.
        if (SettingsActivity.settings==null)
            SettingsActivity.settings = getContext().getSharedPreferences("settingsFile", Context.MODE_PRIVATE);
        GpsView.satt = SettingsActivity.settings.getBoolean("satt",true);
        GpsView.sunD = SettingsActivity.settings.getBoolean("sunD", true);
        GpsView.moon = SettingsActivity.settings.getBoolean("moon", true);
        GpsView.qibla= SettingsActivity.settings.getBoolean("qibla", true);

        final ViewNet btgps = (ViewNet)view.findViewById(R.id.btgps);
        final ViewNet btmoon = (ViewNet)view.findViewById(R.id.btmoon);
        final ViewNet btsun = (ViewNet)view.findViewById(R.id.btsun);
        final ViewNet btq = (ViewNet)view.findViewById(R.id.btq);
        // Each button calls one Compass method; onPause later saves whatever GpsView's static
        // flags hold at that time.
        btgps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compass.setSat();
            }
        });
        btmoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compass.setMoon();

            }
        });
        btsun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compass.setSunD();
            }
        });
        btq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compass.setQibla();
            }
        });
        return view;
    }

    @NonNull
    private View getViewGpsStatus(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_gpsstat, container, false);

        gpsStatusView = (GpsStatusView) view.findViewById(R.id.GpsStatusViewMain);
        gpsStatusView.setIsText(true);
        gpsTextView = (GpsTextView) view.findViewById(R.id.gpsstatTextView);
        // Tapping the text on the graphic GPS status screen switches to the text-only GPS status
        // (code 5).
        gpsTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onview=5;
                FragmentCompass fragmentCompass = new FragmentCompass();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentCompass);
                ft.replace(R.id.fr1,fragmentCompass);
                ft.commit();


            }
        });

        return view;
    }
    @NonNull
    private View getViewGpsStatusText(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_gpsstat_text, container, false);

        gpsTextView = (GpsTextView) view.findViewById(R.id.gpsstatTextViewNet);
        gpsTextView.setIsText(true);
        // Tapping the text-only screen returns to the graphic GPS status (code 2), so codes 2 and
        // 5 toggle.
        gpsTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onview=2;
                FragmentCompass fragmentCompass = new FragmentCompass();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentCompass);
                ft.replace(R.id.fr1,fragmentCompass);
                ft.commit();


            }
        });

        return view;
    }

    @NonNull
    private View getViewSpeed(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_speed, container, false);

        gpsSpeedView = (GpsSpeedView) view.findViewById(R.id.gpsSpeedView);
        gpsSpeedView.setOnclic(true);
        gpsTextViewSpeed = (GpsTextViewSpeed) view.findViewById(R.id.gpsTextSpeedView);
        gpsTextViewSpeed.setOnclic(true);
        // Tapping the speed text switches to the text-only speed screen (code 4); a tap there
        // returns to code 3.
        gpsTextViewSpeed.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onview=4;
                FragmentCompass fragmentCompass = new FragmentCompass();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentCompass);
                ft.replace(R.id.fr1,fragmentCompass);
                ft.commit();


            }
        });

        return view;
    }
    @NonNull
    private View getGpsTextViewSpeed(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_speed_text, container, false);

        gpsTextViewSpeed = (GpsTextViewSpeed) view.findViewById(R.id.gpsTextSpeedViewNet);
        gpsTextViewSpeed.setIsText(true);
        gpsTextViewSpeed.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onview=3;
                FragmentCompass fragmentCompass = new FragmentCompass();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentCompass);
                ft.replace(R.id.fr1,fragmentCompass);
                ft.commit();


            }
        });

        return view;
    }


    /**
     * Writes the four GpsView flags under the same keys getViewCompass reads. It needs
     * SettingsActivity.settings to be non-null; getViewCompass and MainFragment.onCreate open it
     * when it is null. apply() saves in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = SettingsActivity.settings.edit();
        editor.putBoolean("moon", GpsView.moon);
        editor.putBoolean("satt", GpsView.satt);
        editor.putBoolean("sunD", GpsView.sunD);
        editor.putBoolean("qibla", GpsView.qibla);
        editor.apply();
    }
}
