/*
 * Ends the app's task. As soon as it is created, finishAffinity closes it together with every
 * activity beneath it that shares its affinity.
 */
package com.tools.apps.speak.calculator.voicecalculator.welcome;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes every screen of the app, so that back on home leaves it.
 */
public class ExitMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
