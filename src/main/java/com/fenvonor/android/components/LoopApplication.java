/*
 * Sets up crash and freeze reporting when the application attaches its base context. ACRA is
 * initialised with a JSON report configuration, and an ANR watchdog forwards main-thread stalls to
 * ACRA's error reporter.
 */
package com.fenvonor.android.components;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.Context;

import com.github.anrwatchdog.ANRWatchDog;
import com.loopgame.android.R;

import org.acra.ACRA;
import org.acra.BuildConfig;
import org.acra.annotation.AcraCore;
import org.acra.annotation.AcraHttpSender;
import org.acra.annotation.AcraScheduler;
import org.acra.annotation.AcraToast;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

@AcraCore(buildConfigClass = BuildConfig.class, reportFormat = StringFormat.JSON, sharedPreferencesName = LoopApplication.PREFNAME)
@AcraScheduler(requiresNetworkType = JobInfo.NETWORK_TYPE_ANY, restartAfterCrash = false)
@AcraToast(resText = R.string.acra_notification)
@AcraHttpSender(uri = "https://collector.tracepot.com/YOUR_TRACEPOT_ID", httpMethod = HttpSender.Method.POST)
public class LoopApplication extends Application {
    public static final String TAG = "LoopApplication";
    public static final boolean TESTING_MODE = false;
    public static final String PREFNAME = "preferences";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Reports are JSON and stored under the PREFNAME preferences, and unapproved ones are
        // deleted whenever the app starts.
        CoreConfigurationBuilder builder = new CoreConfigurationBuilder(this)
                .withBuildConfigClass(BuildConfig.class)
                .withDeleteUnapprovedReportsOnApplicationStart(true)
                .withReportFormat(StringFormat.JSON)
                .withSharedPreferencesName(PREFNAME);
        // Flags the main thread as stalled when it fails to respond within 4000 milliseconds.
        ANRWatchDog anrWatchDog = new ANRWatchDog(4000);
        anrWatchDog.start();
        ACRA.init(this, builder, false);
        // Each detected stall is passed to ACRA as a handled exception report.
        anrWatchDog.setANRListener(error -> ACRA.getErrorReporter().handleException(error));
    }
}
