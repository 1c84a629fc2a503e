/*
 * Robolectric tests of AdsAssistants that serve an ads config JSON from a local HTTP server and
 * wait for the listener. Each test starts with a reset session and counts onConfigLoaded calls.
 * The tests cover which network is chosen from the config priorities, how a failed download is
 * reported, how resetSession lets StartApp start again, and where the two banner kinds are added.
 */
package com.melrotor.guide.NEIGHBOR.ads;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsAssistantsTest {

    /**
     * Matches the ad unit form that loadAd reports as loaded, so AdMob can be chosen.
     */
    private static final String ADMOB_ID = "ca-app-pub-1234567890123456/1234567890";

    private Activity activity;
    private AdsAssistants adsAssistants;
    /**
     * Counts listener calls; prepareOnline polls it to know when setup has finished.
     */
    private int configLoaded;
    private HttpServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adsAssistants = new AdsAssistants(activity);
        adsAssistants.setAdsLoadListener(new AdsLoadListener() {
            @Override
            public void onConfigLoaded() {
                configLoaded++;
            }
        });
        // The session outlives an instance, so each test clears it to avoid leaking a setup from
        // an earlier test.
        adsAssistants.resetSession();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String serve(String priorityNo1) throws Exception {
        // The object sits under the ADS key; only the first priority varies, and the second is
        // always STARTAPP.
        final byte[] body = ("{\"ADS\": {\"ADS_ADMOB_BANNER\": \"" + ADMOB_ID + "\", \"ADS_ADMOB_INTERSTITIALS\": \"\","
                + " \"ADS_STARTAPP_APPID\": \"200000001\", \"ADS_PRIORITY_NO_1\": \"" + priorityNo1 + "\","
                + " \"ADS_PRIORITY_NO_2\": \"STARTAPP\", \"ADS_MERGE\": 0}}").getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads.json", exchange -> {
            // The body length is known, so a fixed-length response is sent.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json";
    }

    private void prepareOnline(String url) throws InterruptedException {
        adsAssistants.prepareOnlineAdsConfig(url);
        // Waits up to 1000 × 10 ms, or 10 s, idling the main looper each pass so posted callbacks
        // run, and stops as soon as the listener has fired.
        for (int i = 0; i < 1000 && configLoaded == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlineSetupWithAWellFormedAdmobIdChoosesAdmob() throws Exception {
        prepareOnline(serve("ADMOB"));
        assertEquals(1, configLoaded);
        assertEquals(AdsConfig.ADS_ADMOB, adsAssistants.getActivatedAds());
        assertEquals(ADMOB_ID, adsAssistants.getSessionAdsObj().getADS_ADMOB_BANNER());
        assertEquals(AdsConfig.ADS_ADMOB, adsAssistants.getSessionAdsObj().getCurrentActivatedAds());
    }

    @Test
    public void onlineSetupWithStartAppFirstChoosesItAtOnce() throws Exception {
        prepareOnline(serve("STARTAPP"));
        assertEquals(1, configLoaded);
        assertEquals(AdsConfig.ADS_STARTAPP, adsAssistants.getSessionAdsObj().getCurrentActivatedAds());
    }

    @Test
    public void failedDownloadIsReportedToTheListener() throws Exception {
        // Binding and then closing yields a port with no listener, so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        prepareOnline("http://127.0.0.1:" + port + "/ads.json");
        assertEquals(1, configLoaded);
        // The failure still ends in onConfigLoaded, with a toast and no network activated.
        assertTrue(adsAssistants.isFailedLoadOnlineConfig());
        assertEquals("Error Load Ads: Server Connection Error", ShadowToast.getTextOfLatestToast());
        assertNull(adsAssistants.getActivatedAds());
    }

    @Test
    public void resetSessionClearsTheSetupAndLetsStartAppStartAgain() {
        // After one instance has run StartApp, a second instance's runStartApp(false) activates
        // nothing until resetSession clears the shared session.
        adsAssistants.runStartApp(true);
        AdsAssistants next = new AdsAssistants(activity);
        next.runStartApp(false);
        assertNull(next.getActivatedAds());

        next.resetSession();
        assertNull(next.getSessionAdsObj());
        next.runStartApp(false);
        assertEquals(AdsConfig.ADS_STARTAPP, next.getActivatedAds());
    }

    @Test
    public void bannersGoIntoTheirContainers() {
        LinearLayout linearLayout = new LinearLayout(activity);
        // Each banner is added as its container's first child.
        adsAssistants.createAdmobBanner(linearLayout, ADMOB_ID);
        assertTrue(linearLayout.getChildAt(0) instanceof AdView);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        adsAssistants.createStartAppBanner(relativeLayout);
        assertTrue(relativeLayout.getChildAt(0) instanceof Banner);
    }
}
