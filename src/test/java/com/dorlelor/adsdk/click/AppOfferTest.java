package com.dorlelor.adsdk.click;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.toolbox.Volley;
import com.dorlelor.adsdk.AdListener;
import com.dorlelor.adsdk.core.AdSession;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppOfferTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * Counts onAdClosed calls; JUnit makes a new instance for each test, so it starts at zero
     * every time.
     */
    private int closed;
    private final AdListener listener = new AdListener() {
        @Override
        public void onAdClosed() {
            closed++;
        }
    };

    @Before
    public void freshSession() {
        // AdSession.webView is static and outlives a test; clearing it makes the next load build a
        // new WebView with a new client.
        AdSession.webView = null;
    }

    private AppOffer load(String appLink, String clickUrl) throws Exception {
        JSONObject json = new JSONObject().put("packageName", "com.example.game")
                .put("app_link", appLink).put("click_record_url", clickUrl);
        AppOffer offer = new AppOffer(json, Volley.newRequestQueue(app));
        offer.load(app, listener);
        return offer;
    }

    private WebViewClient client() {
        // Returns whichever client the last load installed on the shared WebView, so after a
        // second load it reaches the second offer's handler.
        return shadowOf(AdSession.webView).getWebViewClient();
    }

    private String storeUrl() {
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once and null proves nothing was opened since the last call.
        Intent intent = shadowApp.getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void redirectToStoreOpensStoreAndRecordsClick() throws Exception {
        AtomicInteger clicks = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back when the click URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/click", exchange -> {
            clicks.incrementAndGet();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            load("https://ads.example.com/r/1", "http://127.0.0.1:" + server.getAddress().getPort() + "/click?id=1");
            WebView webView = AdSession.webView;
            assertEquals("https://ads.example.com/r/1", shadowOf(webView).getLastLoadedUrl());
            // True means the offer handled the navigation itself: a non-store URL is loaded into
            // the same WebView and no activity is started.
            assertTrue(client().shouldOverrideUrlLoading(webView, "https://ads.example.com/r/2"));
            assertEquals("https://ads.example.com/r/2", shadowOf(webView).getLastLoadedUrl());
            assertNull(storeUrl());

            assertTrue(client().shouldOverrideUrlLoading(webView, "https://play.google.com/store/apps/details?id=com.example.game"));
            assertEquals("market://details?id=com.example.game", storeUrl());
            assertEquals(1, closed);
            assertNull(AdSession.timer);

            // The click request is delivered off the test thread; idling the main looper lets
            // Volley hand back its response, for up to 500 rounds of 10 ms, stopping once the
            // server has counted a hit.
            for (int i = 0; i < 500 && clicks.get() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, clicks.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void directLinkTimeoutAndLoadErrorOpenTheStore() throws Exception {
        // Nothing is expected to listen on loopback port 1, so click requests fail; these cases
        // only check how the store is opened.
        String noServer = "http://127.0.0.1:1/click";
        load("https://play.google.com/store/apps/details?id=com.example.game", noServer);
        assertEquals("market://details?id=com.example.game", storeUrl());
        assertNull(AdSession.webView);
        assertNull(AdSession.timer);

        // Timeout: store by package name; a later store redirect is swallowed without a second open.
        load("https://ads.example.com/slow", noServer);
        // Runs the timeout by hand instead of waiting, then cancels the real timer so it cannot
        // fire later in the test.
        AdSession.timeoutTask.run();
        AdSession.timer.cancel();
        assertEquals("market://details?id=com.example.game", storeUrl());
        assertTrue(client().shouldOverrideUrlLoading(AdSession.webView, "market://details?id=other"));
        assertNull(storeUrl());

        // Load error: store by package name, timer stopped.
        AdSession.webView = null;
        load("https://ads.example.com/broken", noServer);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        client().onReceivedError(AdSession.webView, -2, "host lookup", "https://ads.example.com/broken");
        assertEquals("market://details?id=com.example.game", storeUrl());
        assertNull(AdSession.timer);
        assertNull(AdSession.timeoutTask);
        // One close for each of the three cases: direct link, timeout and load error.
        assertEquals(3, closed);
    }

    @Test
    public void secondOfferFollowsItsOwnRedirectsInTheSharedWebView() throws Exception {
        load("https://ads.example.com/first", "http://127.0.0.1:1/click");
        JSONObject json = new JSONObject().put("packageName", "com.example.other")
                .put("app_link", "https://ads.example.com/second").put("click_record_url", "http://127.0.0.1:1/click");
        // The second offer reuses the WebView the first one created; its error must open its own
        // package and close the ad once, while the first offer never finishes.
        new AppOffer(json, Volley.newRequestQueue(app)).load(app, listener);
        client().onReceivedError(AdSession.webView, -2, "host lookup", "https://ads.example.com/second");
        assertEquals("market://details?id=com.example.other", storeUrl());
        assertEquals(1, closed);
    }
}
