/*
 * Shows one preference screen, chosen by the integer extra "key" on the launching intent, as the
 * activity's whole content.
 */
package com.ixranix.khaledhabbachi.myqiblah.settings;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ixranix.khaledhabbachi.myqiblah.R;

public final class PrefActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        PreferenceFragment  mPreferenceFragment;

        // A missing extra reads as 0 and, like any value other than 1 or 2, falls through to the
        // general settings screen with the action bar hidden.
        if (getIntent().getIntExtra("key",0) == 1) {
            getActionBar().setTitle(getString(R.string.method_calculating));
            mPreferenceFragment = new CalculationMethodFragment();
        }
        else if (getIntent().getIntExtra("key",0) == 2) {
            getActionBar().setTitle(getString(R.string.timezone_calendar));
            mPreferenceFragment = new TimezoneFragment();
        }
        else {
            getActionBar().hide();
            mPreferenceFragment = new SettingsFragment();
        }

        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Replacing into android.R.id.content fills the window's root content view, so no layout
        // is inflated.
        mFragmentTransaction.replace(android.R.id.content, mPreferenceFragment);
        mFragmentTransaction.commit();
    }
}
