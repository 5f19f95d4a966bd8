/*
 * Checks FeedbackActivity against the AppServer that Jobs.server() returns after a fresh process.
 * fill builds the screen and types a phone and a content. Each test then presses tv_commit and
 * reads the latest toast, whether the screen is finishing, and the feedback list the server holds.
 * Refused input must leave that list's size unchanged. An accepted post must land as its last
 * entry with every field set. A second identical post must be answered with the server's message
 * while the screen stays open. The last test covers the customer-service dialog and the clipboard.
 */
package com.hk.norrerix.lxtj.mine;

import static com.hk.norrerix.lxtj.activity.Jobs.prefs;
import static com.hk.norrerix.lxtj.activity.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.Jobs;
import com.hk.norrerix.lxtj.mine.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;

/** Feedback checks, posting to the app's server, its error answer, and copying the service number. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        Jobs.freshProcess();
        server = Jobs.server();
    }

    @Test
    public void wrongPhoneOrEmptyContentIsRefusedBeforeSending() throws Exception {
        // The size is taken before any click, so the final comparison shows that none of the three
        // attempts reached the server, whatever the list already held.
        int sent = server.feedback().size();
        // Ten digits, refused with the phone toast.
        FeedbackActivity page = fill("1234567890", "有建议");
        page.findViewById(R.id.tv_commit).performClick();
        Jobs.idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // Eleven digits and still refused with the same toast, so the right length alone does not
        // pass the phone check.
        fill(page, "12345678901", "有建议");
        page.findViewById(R.id.tv_commit).performClick();
        Jobs.idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // Content of spaces only counts as empty and gets the empty-content toast.
        fill(page, "13800138000", "   ");
        page.findViewById(R.id.tv_commit).performClick();
        Jobs.idle();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.feedback().size());
        assertFalse(page.isFinishing());
    }

    @Test
    public void validFeedbackReachesTheServerThenTheScreenCloses() throws Exception {
        FeedbackActivity page = fill("13800138000", "字体太小了");
        ((RadioButton) page.findViewById(R.id.rb_ts)).setChecked(true);
        page.findViewById(R.id.tv_commit).performClick();
        // The post completes off the click, so the test polls until the screen finishes instead of
        // idling once.
        waitUntil(page::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> all = server.feedback();
        JsonObject bean = all.get(all.size() - 1);
        assertEquals("字体太小了", bean.get("content").getAsString());
        assertEquals("13800138000", bean.get("phone").getAsString());
        // Checking rb_ts before the submit is what yields feedbackType 2 here.
        assertEquals(2, bean.get("feedbackType").getAsInt());
        assertEquals("1.0.0", bean.get("appVersion").getAsString());
        // deviceId must equal the KEY_UDID value kept in the Utils preferences, so the post and
        // the stored id agree.
        assertEquals(prefs("Utils").getString("KEY_UDID", null), bean.get("deviceId").getAsString());
    }

    @Test
    public void aRefusedSubmitShowsTheServersMessageAndKeepsTheScreen() throws Exception {
        FeedbackActivity first = fill("13800138000", "同一条反馈");
        first.findViewById(R.id.tv_commit).performClick();
        waitUntil(first::isFinishing);

        // Same phone and content as the accepted post. The server answers this duplicate, and its
        // message appears as the toast while the screen stays open.
        FeedbackActivity again = fill("13800138000", "同一条反馈");
        again.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> "请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void customerServiceCopiesTheNumber() {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        page.findViewById(R.id.tv_lxkf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds a fresh screen on each call, so every submit in a test starts from new fields. The
     * three-argument overload refills a screen that already exists.
     */
    private static FeedbackActivity fill(String phone, String content) {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        fill(page, phone, content);
        return page;
    }

    private static void fill(FeedbackActivity page, String phone, String content) {
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_idea)).setText(content);
    }
}
