/*
 * Runs snackbar timeout dismissals on the main thread: a DISMISS message carrying a SnackbarRecord
 * reaches handleDismiss, which, under the shared lock, tells the record's callback it timed out.
 * Records hold callbacks weakly, so a collected callback or null record is skipped.
 */
package ui.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Snackbar 管理器
 */
public class SnackbarManager
{

    public static SnackbarManager instance;

    public final Object lock;

    public final Handler handler;

    public SnackbarManager() {

        lock = new Object();

        // 在主线程处理消息
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback()
        {

            @Override
            public boolean handleMessage(Message message) {

                switch (message.what) {
                    case MessageID.DISMISS:
                        SnackbarRecord record = (SnackbarRecord) message.obj;
                        handleDismiss(record);
                        return true;
                }

                // Any message code other than DISMISS is reported as unhandled.
                return false;
            }
        });
    }

    private void handleDismiss(SnackbarRecord record) {

        synchronized (lock) {

            if (record != null) {
                DismissCallback callback = record.callback.get();

                if (callback != null) {
                    // Pending messages whose token is this record are dropped before notifying, so
                    // no second timeout follows for it.
                    handler.removeCallbacksAndMessages(record);
                    callback.onDismiss(DismissEvent.TIMEOUT);
                }
            }
        }
    }

    public interface DismissCallback
    {

        void onDismiss(int event);
    }

    private static class MessageID
    {

        public static final int DISMISS = 0;
    }

    public static class SnackbarRecord
    {

        /**
         * Weak, so the record does not keep its callback alive; get() may return null.
         */
        public WeakReference<DismissCallback> callback;
    }

    public static class DismissEvent
    {

        // Snackbar超时
        public static final int TIMEOUT = 2;
    }
}
