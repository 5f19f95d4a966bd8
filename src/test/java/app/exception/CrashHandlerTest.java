/*
 * Checks crash recovery end to end by clearing any handler left from earlier tests, rerunning the
 * application's onCreate so it installs a CrashHandler, and letting a worker thread die with an
 * exception. The order of steps matters: an uncaught-exception handler runs on the thread that
 * threw, so the main looper is drained only after join, and only then are the toast and the next
 * started activity read.
 */
package app.exception;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hk.norrerix.lxtj.activity.Jobs;
import com.hk.norrerix.lxtj.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An uncaught exception is handled by the CrashHandler the app installs: a toast, then a relaunch. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionToastsAndRelaunchesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The handler is installed once per process; this test process has run other apps before.
        CrashHandler.instance = null;
        Thread.setDefaultUncaughtExceptionHandler(null);
        // With both the instance and the default handler cleared, this onCreate call is what the
        // next assert sees install a CrashHandler.
        app.onCreate();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // Join returns once the worker's handler call has finished; idle then runs anything that
        // call queued on the main looper before the asserts.
        worker.join();
        Jobs.idle();

        assertEquals("应用发生异常，即将重启", ShadowToast.getTextOfLatestToast());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
        // Masking to the two flags ignores any others the intent carries; the result must equal
        // both flags set together.
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK,
                relaunch.getFlags() & (FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK));
    }
}
