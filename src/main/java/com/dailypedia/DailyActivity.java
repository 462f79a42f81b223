package com.dailypedia;

import android.app.Activity;

/** The screen that Splash opens after its splash and full-screen ad. */
public class DailyActivity extends Activity {
}
