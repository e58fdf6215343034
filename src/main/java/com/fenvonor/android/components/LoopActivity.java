/*
 * Declares an Activity subclass that adds nothing to Activity.
 */
package com.fenvonor.android.components;

import android.app.Activity;

public class LoopActivity extends Activity {
}
