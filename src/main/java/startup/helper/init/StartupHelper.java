/*
 * Plants Timber's debug tree once per process, so the app's log calls have somewhere to write.
 */
package startup.helper.init;

import android.app.Application;

import timber.log.Timber;

/**
 * Start-up work of the process: the log tree that the app's Timber calls write to.
 */
public final class StartupHelper {
    private StartupHelper() {
    }

    public static void init(Application application) {
        // Skips planting when any tree already exists, which avoids duplicate log lines.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
