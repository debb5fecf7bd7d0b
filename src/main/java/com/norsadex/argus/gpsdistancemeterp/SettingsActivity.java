/*
 * Builds the settings list from R.xml.preferences, and the framework stores each choice as it is
 * made, with no code of its own here.
 */
package com.norsadex.argus.gpsdistancemeterp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The unit (bit_key) and night mode (nm_key) that MainActivity reads on resume from the default
 * shared preferences.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
