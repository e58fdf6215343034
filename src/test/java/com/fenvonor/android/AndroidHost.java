package com.fenvonor.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.security.Permission;

/**
 * The part of the Android runtime that Robolectric leaves out: a process always has a default
 * uncaught-exception handler, which ACRA wraps when LoopApplication starts. When ACRA ends the
 * app's process after a crash (exit code 10), on a device only that app goes; here the exit is
 * reported and the test JVM, which hosts every test, goes on.
 */
public class AndroidHost extends RunListener {
    private static final int APP_PROCESS_ENDED = 10;

    @Override
    @SuppressWarnings("removal")
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                if (status == APP_PROCESS_ENDED) {
                    new Throwable("the app's process was ended after a crash").printStackTrace();
                    throw new SecurityException("app process ended");
                }
            }
        });
    }
}
