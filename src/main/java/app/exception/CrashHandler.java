/*
 * Handles an uncaught exception by logging it, showing a restart notice as a toast, waiting 1.5
 * seconds, relaunching the app's launch activity in a fresh task, and then passing the exception
 * on to the handler that was the default when this object was built. The stack-trace log and the
 * toast are each wrapped in their own try, so a failure in either does not stop the relaunch or
 * the hand-off.
 */
package app.exception;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  @SuppressLint({"StaticFieldLeak"})
  public static volatile CrashHandler instance;
  public static final CrashHandler.Companion Companion = new CrashHandler.Companion((DefaultConstructorMarker)null);
  public final Context context;
  public final Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler(Context context) {
    this(context, null);
  }

  public CrashHandler(Context context, DefaultConstructorMarker marker) {
    this.context = context;
    // Read once, so the hand-off goes to whichever handler was the default when this object was
    // constructed, not when the crash happens.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    Intrinsics.checkNotNullParameter(t, "t");
    Intrinsics.checkNotNullParameter(e, "e");
    Log.e("AppExceptionHandler", Intrinsics.stringPlus("uncaughtException on thread: ", t.getName()), e);

    try {
      String crash = Log.getStackTraceString(e);
      Log.e("AppExceptionHandler", Intrinsics.stringPlus("========= CRASH LOG =========\n", crash));
    } catch (Exception ignored) {
    }

    try {
      Looper mainLooper = Looper.getMainLooper();
      if (mainLooper != null) {
        Runnable toast = new Runnable() {
          public final void run() {
            CrashHandler.showRestartToast(CrashHandler.this);
          }
        };
        // The main looper no longer runs once the main thread itself has crashed, so the toast
        // then gets a looper thread of its own.
        if (Looper.myLooper() != mainLooper) {
          (new Handler(mainLooper)).post(toast);
        } else {
          // Looper.prepare gives the new thread a message queue for the toast, and Looper.loop
          // keeps that thread running so the toast can be displayed.
          new Thread(() -> { Looper.prepare(); toast.run(); Looper.loop(); }).start();
        }
      }
    } catch (Exception ignored) {
    }

    // give the toast time to show before relaunching
    try {
      Thread.sleep(1500L);
    } catch (InterruptedException ignored) {
    }

    // The relaunch is requested before the hand-off, because the platform's default handler
    // normally ends the process.
    this.restartApp();
    if (this.defaultHandler != null) {
      this.defaultHandler.uncaughtException(t, e);
    }

  }

  private final void restartApp() {
    try {
      // Failures while resolving or starting the launch intent are caught below and logged, so the
      // hand-off in uncaughtException still runs.
      Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
      Intent restartIntent = intent;
      if (intent != null) {
        // CLEAR_TASK only takes effect together with NEW_TASK; it drops the existing task, so the
        // launch activity starts on an empty back stack.
        restartIntent = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      }

      this.context.startActivity(restartIntent);
    } catch (Exception e) {
      Log.e("AppExceptionHandler", "restartApp failed", e);
    }

  }

  public static final void showRestartToast(CrashHandler handler) {
    Intrinsics.checkNotNullParameter(handler, "this$0");
    Toast.makeText(handler.context, "应用发生异常，即将重启", Toast.LENGTH_SHORT).show();
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
