/*
 * Displays the help screen by inflating activity_help in onCreate; the screen has no behaviour
 * beyond that static layout.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how to use the app.
 */
public class ActivityHelp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
