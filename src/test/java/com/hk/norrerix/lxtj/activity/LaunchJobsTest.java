/*
 * Drives LaunchActivity under Robolectric: each test builds it with setup(), which takes it to
 * resumed, then inspects the privacy dialog, the agreement_status flag in app_config preferences,
 * the analytics init flag, the splash view and the next started activity. Time is simulated,
 * because idleFor advances the main looper's clock, so the splash delay is measured without real
 * waiting. Jobs.freshProcess runs before each test since these statics outlive a single test in
 * the shared process.
 */
package com.hk.norrerix.lxtj.activity;

import static com.hk.norrerix.lxtj.activity.Jobs.idleFor;
import static com.hk.norrerix.lxtj.activity.Jobs.nextStarted;
import static com.hk.norrerix.lxtj.activity.Jobs.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.wb.WebActivity;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.privacy.PrivacyDialog;

/** The launch screen: consent on a fresh install, refusal, a returning user, the agreement fetch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    @Before
    public void setUp() throws Exception {
        // Clears the tracked activities, device id and analytics flag, and points the API host at
        // the test server.
        Jobs.freshProcess();
    }

    @Test
    public void freshInstallAgreeStoresConsentStartsAnalyticsAndOpensMainAfterSplash() {
        // No consent is stored yet, so launching must open the privacy dialog straight away.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // Analytics must stay uninitialised until the user agrees.
        assertFalse(UMConfigure.isInit);

        dialog.findViewById(R.id.tv_agree).performClick();

        assertTrue(prefs("app_config").getBoolean("agreement_status", false));
        assertTrue(UMConfigure.isInit);
        assertFalse(dialog.isShowing());
        // Agreeing hides the dialog and shows the splash view, but no screen has been started yet.
        assertEquals(View.VISIBLE, launch.findViewById(R.id.iv_ani).getVisibility());
        assertNull(nextStarted(launch));
        // Advancing the clock 3000 ms lets the splash delay run out, so MainActivity starts and
        // the launch screen finishes.
        idleFor(3000);
        assertEquals(MainActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void refusingClosesTheLaunchScreenAndTheNextStartAsksAgain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        assertTrue(launch.isFinishing());
        // Refusing stores nothing at all, which is why the next launch below shows the dialog
        // again.
        assertFalse(prefs("app_config").contains("agreement_status"));
        assertFalse(UMConfigure.isInit);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void returningUserSeesTheSplashThenMainWithoutDialog() {
        // Stored consent skips the dialog entirely.
        Jobs.setConsent(true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.iv_ani).getVisibility());
        // At 2900 ms nothing has started; 100 ms more, 3000 in all, starts MainActivity, so the
        // delay lies in that last step.
        idleFor(2900);
        assertNull(nextStarted(launch));
        idleFor(100);
        assertEquals(MainActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
    }

    @Test
    public void dialogTextLinksOpenTheAgreementPagesAndOnlyLinksAreColoured() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly two clickable ranges, in text order: privacy policy first, then the user
        // agreement.
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", linkText(spanned, links[0]));
        assertEquals("《用户服务协议》", linkText(spanned, links[1]));
        // Without a movement method the clickable spans would not receive taps.
        assertTrue(text.getMovementMethod() != null);
        // indexOf finds the privacy link followed by the joining character; adding the link's
        // length of 6 lands on that character, which must carry no colour span.
        int and = spanned.toString().indexOf("《隐私政策》和") + "《隐私政策》".length();
        assertEquals(0, spanned.getSpans(and, and + 1, ForegroundColorSpan.class).length);

        links[0].onClick(text);
        Intent privacy = nextStarted(launch);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The extra carries the MMKV key name, the same key the fetch test below reads the cached
        // URL from.
        assertEquals("privacy_agreement", privacy.getStringExtra("url"));
        links[1].onClick(text);
        assertEquals("user_agreement", nextStarted(launch).getStringExtra("url"));
    }

    @Test
    public void launchFetchCachesTheAgreementUrls() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        String base = Jobs.server().baseUrl();
        // The agreement answer arrives on another thread, so the looper is pumped until the key
        // appears, failing after 10 s.
        Jobs.waitUntil(() -> MMKV.defaultMMKV().decodeString("privacy_agreement") != null);
        // Expected values are built from the server's own baseUrl, so they match whatever host and
        // port it reports.
        assertEquals(base + "agreement/privacy.html", MMKV.defaultMMKV().decodeString("privacy_agreement"));
        assertEquals(base + "agreement/user.html", MMKV.defaultMMKV().decodeString("user_agreement"));
    }

    /**
     * Returns the characters a span covers, from its start to its end offset.
     */
    private static String linkText(Spanned spanned, Object span) {
        return spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
    }
}
