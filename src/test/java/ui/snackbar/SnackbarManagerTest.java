/*
 * Posts two what-0 messages to the manager's handler, one carrying a record with a weakly held
 * callback and one with no object. It then drains the main looper and checks that exactly one
 * TIMEOUT event arrived. The message without a record must pass without an exception for the
 * assertion to run.
 */
package ui.snackbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** A dismiss message reports a timeout to its record's callback; one without a record is skipped. */
@RunWith(RobolectricTestRunner.class)
public class SnackbarManagerTest {

    @Test
    public void dismissNotifiesTheRecordsCallbackAndSkipsAMissingRecord() {
        SnackbarManager manager = new SnackbarManager();
        List<Integer> events = new ArrayList<>();
        // The callback stays in a local, so its weak reference remains reachable until the
        // assertion.
        SnackbarManager.DismissCallback callback = events::add;
        SnackbarManager.SnackbarRecord record = new SnackbarManager.SnackbarRecord();
        record.callback = new WeakReference<>(callback);
        manager.handler.obtainMessage(0, record).sendToTarget();
        manager.handler.obtainMessage(0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(SnackbarManager.DismissEvent.TIMEOUT), events);
    }
}
