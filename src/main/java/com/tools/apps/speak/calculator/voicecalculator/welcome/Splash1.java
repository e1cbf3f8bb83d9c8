/*
 * Inflates the splash layout and posts a task to the main looper. After a 2000 ms delay the task
 * starts ExitMainActivity and finishes this activity, so the exit only begins once that delay has
 * passed.
 */
package com.tools.apps.speak.calculator.voicecalculator.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tools.apps.speak.calculator.voicecalculator.R;

/**
 * Shown on the way out while ads are on: the app's name for about two seconds, then the exit.
 */
public class Splash1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The delayed runnable is the only way this screen moves on; HomeTest advances the main
        // looper by two seconds to run it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash1.this, ExitMainActivity.class));
                finish();
            }
        }, 2000);
    }
}
