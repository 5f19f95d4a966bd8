/*
 * Tests how WebActivity loads agreement pages. With no cached URL it fetches the agreement config
 * from the stub server, caches the privacy URL in MMKV and loads the asked page. A cached URL
 * loads directly, and an unreachable host or an unknown key loads the error page. Before each
 * test, setUp calls Jobs.freshProcess and reads the stub server's base URL.
 */
package com.hk.norrerix.lxtj.wb;

import static com.hk.norrerix.lxtj.activity.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.Jobs;
import com.hk.norrerix.lxtj.mine.api.ConstantsKt;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The agreement pages (cache, fetch, no answer) and the ICP filing page on WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        Jobs.freshProcess();
        base = Jobs.server().baseUrl();
    }

    @Test
    public void withoutCacheTheConfigIsFetchedCachedAndTheRightPageLoaded() throws Exception {
        WebView web = open("user_agreement");
        // The page URL is set only after the config answer arrives, so the test waits for it.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(base + "agreement/user.html", shadowOf(web).getLastLoadedUrl());
        // Both URLs come from one config answer, so the privacy URL is cached even though only the
        // user page was asked for.
        assertEquals(base + "agreement/privacy.html", MMKV.defaultMMKV().decodeString("privacy_agreement"));

        WebView privacy = open("privacy_agreement");
        // There is no wait here, because the privacy URL is already cached from the first fetch.
        assertEquals(base + "agreement/privacy.html", shadowOf(privacy).getLastLoadedUrl());
    }

    @Test
    public void aCachedUrlIsLoadedAsIs() {
        MMKV.defaultMMKV().encode("privacy_agreement", "http://cached.example/p.html");
        assertEquals("http://cached.example/p.html", shadowOf(open("privacy_agreement")).getLastLoadedUrl());
    }

    @Test
    public void withNoAnswerTheErrorPageIsLoaded() throws Exception {
        // Port 1 on loopback normally refuses connections, so the config request fails.
        System.setProperty(ConstantsKt.API_HOST_PROPERTY, "http://127.0.0.1:1/");
        WebView web = open("user_agreement");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://error/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theFilingUrlAndUnknownPagesLoadAsRouted() {
        String beian = "https://beian.miit.gov.cn/#/Integrated/recordQuery";
        assertEquals(beian, shadowOf(open(beian)).getLastLoadedUrl());
        // A key that is neither an agreement name nor the filing URL routes to the error page.
        assertEquals("https://error/", shadowOf(open("other")).getLastLoadedUrl());
    }

    private static WebView open(String url) {
        // The key travels in the "url" extra; setup() creates and resumes the activity before the
        // WebView is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.webView);
    }
}
