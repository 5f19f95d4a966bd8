/*
 * Exercises the screen that MainActivity shows after ll_five is clicked. Every setUp starts a
 * fresh process and sets consent to true. Rows open other pages through Intents that nextStarted
 * reads back. webPage asserts each such Intent targets WebActivity and hands it back, so the
 * caller can check its url extra. Revoking consent and unregistering both write agreement_status
 * false into the app_config preferences, toast, and finish every open activity three seconds
 * later. A channel value in the application's meta-data hides the unregister row.
 */
package com.hk.norrerix.lxtj.mine;

import static com.hk.norrerix.lxtj.activity.Jobs.idle;
import static com.hk.norrerix.lxtj.activity.Jobs.idleFor;
import static com.hk.norrerix.lxtj.activity.Jobs.nextStarted;
import static com.hk.norrerix.lxtj.activity.Jobs.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.Jobs;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.mine.activity.AboutUsActivity;
import com.hk.norrerix.lxtj.wb.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mine.dialog.DeleteAccountDialog;
import mine.dialog.UnregisterAccountDialog;

/** The "mine" tab, and its agreement and ICP filing rows. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Jobs.freshProcess();
        Jobs.setConsent(true);
    }

    /**
     * openMine is kept out of setUp so the channel test can change package metadata before
     * MainActivity is created.
     */
    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_five).performClick();
        idle();
    }

    @Test
    public void versionShowsHereAndOnAboutAndUpdateCheckSaysLatest() {
        openMine();
        assertEquals("V1.0.0", ((TextView) main.findViewById(R.id.tv_code)).getText().toString());
        main.findViewById(R.id.cl_version).performClick();
        // The toast is read straight after the click with no idle.
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.cl_about).performClick();
        Intent about = nextStarted(main);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("V1.0.0", ((TextView) page.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void agreementAndFilingRowsOpenTheirPages() {
        openMine();
        assertEquals("user_agreement", webPage(R.id.rl_xy).getStringExtra("url"));
        assertEquals("privacy_agreement", webPage(R.id.cl_privacy).getStringExtra("url"));
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", webPage(R.id.tv_setting_bah).getStringExtra("url"));
    }

    @Test
    public void revokingConsentClearsItAndClosesEveryScreenAfterThreeSeconds() {
        openMine();
        // A second activity is opened before the revoke, so the test can show that every open
        // screen closes, not only the main one.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        main.findViewById(R.id.rl_delete_user).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteAccountDialog);
        String notice = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(notice.contains("如果您撤回对" + main.getString(R.string.app_name) + "隐私政策的同意"));

        dialog.findViewById(R.id.tv_sure).performClick();
        // A default of true makes this pass only if the key was written as false.
        assertFalse(prefs("app_config").getBoolean("agreement_status", true));
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        // 2900 ms and then 100 more pin the exit to the three-second mark. At 2900 nothing has
        // finished, and at 3000 both activities are finishing.
        idleFor(2900);
        assertFalse(main.isFinishing());
        idleFor(100);
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
    }

    @Test
    public void deletingTheAccountTakesTwoStepsThenLeavesLikeRevoking() {
        openMine();
        main.findViewById(R.id.rl_account_unregist).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("注销账号", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.findViewById(R.id.tv_sure).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // The confirm on the first dialog opens a separate UnregisterAccountDialog instead of
        // acting at once.
        assertTrue(second instanceof UnregisterAccountDialog && second != first);
        assertEquals("确认注销", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // Consent is still set after the first step, so only the second confirm clears it.
        assertTrue(prefs("app_config").getBoolean("agreement_status", false));

        second.findViewById(R.id.tv_sure).performClick();
        assertFalse(prefs("app_config").getBoolean("agreement_status", true));
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast());
        // A single idleFor(3000) reaches the same delay as in the revoke case.
        idleFor(3000);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteAccountRowIsHiddenOnAVivoChannel() throws Exception {
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "vivo_store");
        // The channel is read from the application's meta-data bundle, so it is written into
        // Robolectric's package info before openMine builds the screen. With it set, only the
        // unregister row is hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = meta;
        openMine();
        assertEquals(View.GONE, main.findViewById(R.id.rl_account_unregist).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_delete_user).getVisibility());
    }

    /**
     * Clicks a row and asserts that the next started Intent targets WebActivity. The url extra is
     * left for the caller to check.
     */
    private Intent webPage(int row) {
        main.findViewById(row).performClick();
        Intent intent = nextStarted(main);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
