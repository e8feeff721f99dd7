/*
 * Hosts three small previews that choose what FragmentCompass shows in the R.id.fr1 container. On
 * creation it restores the last view code from the MainFragment2 preference and places a new
 * FragmentCompass. Each preview tap sets FragmentCompass.onview to 1, 2 or 3 and swaps in a fresh
 * instance. onPause saves the current code, including 4 or 5 when those were set from inside
 * FragmentCompass.
 */
package com.ixranix.khaledhabbachi.myqiblah.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixranix.khaledhabbachi.myqiblah.R;
import com.ixranix.khaledhabbachi.myqiblah.settings.SettingsActivity;
import com.ixranix.khaledhabbachi.myqiblah.view.viewcompass.Compass;
import com.ixranix.khaledhabbachi.myqiblah.view.viewgpsstat.GpsStatusView;
import com.ixranix.khaledhabbachi.myqiblah.view.viewspeed.GpsSpeedView;

public class MainFragment extends Fragment {
    /**
     * Tracks the FragmentCompass last placed in fr1; it is reassigned on each swap so the next
     * transaction refers to the current one.
     */
    public FragmentCompass fragmentCompass = new FragmentCompass();
    public Compass compass;
    public GpsStatusView gpsStatusView;
    public GpsSpeedView gpsSpeedView;

    public MainFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the settings if still null; the stored code defaults to 1, the compass.
        if (SettingsActivity.settings==null)
            SettingsActivity.settings = getContext().getSharedPreferences("settingsFile", Context.MODE_PRIVATE);
        FragmentCompass.onview = SettingsActivity.settings.getInt("MainFragment2",1);
        // The code is set before the new instance is placed, so that instance's onCreateView shows
        // the restored screen.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(fragmentCompass);
        fragmentCompass = new FragmentCompass();
        ft.replace(R.id.fr1, fragmentCompass);
        ft.commit();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        compass = (Compass) view.findViewById(R.id.compasspetit);
        // Each preview listener sets its code before building the transaction, because the new
        // FragmentCompass reads onview when it inflates.
        compass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentCompass.onview = 1;
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentCompass);
                fragmentCompass = new FragmentCompass();
                ft.replace(R.id.fr1, fragmentCompass);
                ft.commit();

            }
        });
        gpsStatusView = (GpsStatusView) view.findViewById(R.id.gpsstatuspetit);
        gpsStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentCompass.onview = 2;
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentCompass);
                fragmentCompass = new FragmentCompass();
                ft.replace(R.id.fr1, fragmentCompass);
                ft.commit();

            }
        });
        gpsSpeedView = (GpsSpeedView) view.findViewById(R.id.gpsspeedpetit);
        gpsSpeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentCompass.onview = 3;
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(fragmentCompass);
                fragmentCompass = new FragmentCompass();
                ft.replace(R.id.fr1, fragmentCompass);
                ft.commit();

            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = SettingsActivity.settings.edit();
        // Stores the static code so the next onCreate restores the same screen.
        editor.putInt("MainFragment2", FragmentCompass.onview);
        editor.apply();
    }
}
