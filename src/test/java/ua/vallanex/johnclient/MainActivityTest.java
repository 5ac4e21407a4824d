/*
 * Robolectric tests that build MainActivity and then drive it through its options menu, its
 * WebView client callbacks and the back key. Each test checks what the ShadowWebView recorded: the
 * last loaded URL, goBack/goForward counts and cache clearing, plus the latest toast text. start()
 * gives every test a fresh activity, whose creation has already loaded HOME. The history entries a
 * test pushes decide whether back and forward navigation is possible.
 */
package ua.vallanex.johnclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String HOME = "http://johncms.com", PAGE = HOME + "/forum/";
    MainActivity activity;
    WebView webView;
    ShadowWebView web;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the menu, WebView and clients exist before any
        // assertion.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        web = shadowOf(webView);
    }

    /**
     * Routes the id through the activity's option-item handling, as a real tap would.
     */
    void click(int id) {
        shadowOf(activity).clickMenuItem(id);
    }

    @Test
    public void startLoadsHome() {
        assertEquals(HOME, web.getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getUseWideViewPort());
        assertEquals("Клиент johncms для андроида от DemoDev, Safari", settings.getUserAgentString());
        assertEquals("MyWebViewClient", web.getWebViewClient().getClass().getSimpleName());
        assertTrue(web.getWebChromeClient() instanceof MainActivity.ProgressClient);
    }

    @Test
    public void menuHomeBackForward() {
        Menu menu = new RoboMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(6, menu.size());
        assertEquals("Чё за?", menu.findItem(6).getTitle());
        // With empty history the back item must not call goBack, so the count stays 0.
        click(2);
        assertEquals(0, web.getGoBackInvocations());
        // History becomes HOME then PAGE with PAGE current, so back is possible; after going back,
        // forward becomes possible too.
        web.pushEntryToHistory(HOME);
        webView.loadUrl(PAGE);
        web.pushEntryToHistory(PAGE);
        click(1);
        assertEquals(HOME, web.getLastLoadedUrl());
        click(2);
        assertEquals(1, web.getGoBackInvocations());
        click(3);
        assertEquals(1, web.getGoForwardInvocations());
    }

    @Test
    public void linkStaysAndRefreshReloadsIt() {
        web.performSuccessfulPageLoadClientCallbacks();
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, PAGE));
        // Idling the main looper runs any posted work before the URL check.
        idleMainLooper();
        assertEquals(PAGE, web.getLastLoadedUrl());
        webView.loadData("x", "text/html", null);
        click(4);
        assertEquals(PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void clearCacheAboutAndErrorToasts() {
        click(5);
        assertTrue(web.wasClearCacheCalled() && web.didClearCacheIncludeDiskFiles());
        click(6);
        assertEquals("Привет, это клиент для johncms.com от DemoDev", getTextOfLatestToast());
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR", PAGE);
        assertEquals("Ошибка:  net::ERR " + PAGE, getTextOfLatestToast());
    }

    @Test
    public void backKeyWalksHistoryThenFinishes() {
        // With two entries, the first press steps back to HOME; the second has nothing left to go
        // back to, so the activity finishes.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(PAGE);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressBarShowsWhileLoading() {
        View bar = activity.findViewById(R.id.ProgressBar);
        web.getWebViewClient().onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(HOME);
        // The bar must be GONE only after the load completes and queued work has run.
        idleMainLooper();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
