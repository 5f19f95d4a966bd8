package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import appserver.AppServer;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.LaunchActivity;
import com.hk.norrerix.lxtj.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a fresh install, with Robolectric as the Android host: the stub server, then MyApplication and
 * LaunchActivity from the manifest. Writes app/target/screenshots/1-launch.png (the privacy dialog over the launch
 * screen) and, after agreeing, 2-main.png. Run: see README "Start" (excluded from the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port. The API host property must be set before the app starts.
        AppServer server = AppServer.start(0).useAsApiHost();
        try {
            Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Runs the posted work, so the privacy dialog of a fresh install is showing.
            ShadowLooper.idleMainLooper();
            Dialog privacy = ShadowDialog.getLatestDialog();
            write(launch, privacy, "1-launch.png");

            privacy.findViewById(R.id.tv_agree).performClick();
            // Advances the main looper by three seconds, so delayed work after agreeing runs
            // before the started activity is read.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(launch).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ShadowLooper.idleMainLooper();
            write(main, null, "2-main.png");
        } finally {
            // Stops the server even when a step fails.
            server.stop();
        }
    }

    /** Draws the activity's window, and the dialog's over it when there is one, to a PNG. */
    private static void write(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360 × 640 dp at xhdpi, which is 720 × 1280 px. A decor view with no
        // size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Dims the launch screen under the dialog with black at 0x99 alpha.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a 600 px wide dialog on the 720 px screen is
            // shifted 60 px.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // The path is relative to the working directory.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name).getAbsolutePath());
    }
}
