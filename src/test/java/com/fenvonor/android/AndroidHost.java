package com.fenvonor.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The part of the Android runtime that Robolectric leaves out: a process always has a default
 * uncaught-exception handler, which ACRA wraps when LoopApplication starts.
 */
public class AndroidHost extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
    }
}
