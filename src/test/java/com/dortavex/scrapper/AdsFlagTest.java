/*
 * Checks a first launch in which the ads-flag server answers. A loopback HTTP server is made the
 * JVM's HTTP proxy, so the MIDlet's request reaches it, and the tests then read the stored flag
 * and the screens that follow. Method names fix the run order a, c, d, so later tests see the
 * MIDlet and record store the first one left.
 */
package com.dortavex.scrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * First launch with the ads-flag server answering on loopback, reached as the JVM's HTTP proxy as
 * the README runs it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsFlagTest {

    /**
     * Each handled request adds one line here; IofNoTest reads it too.
     */
    static StringBuffer requests = new StringBuffer();

    /** Answers every POST with Yes and records the app id it was sent. */
    static void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI())
                        .append(' ').append(exchange.getRequestHeaders().getFirst("smAppId")).append('\n');
                exchange.getResponseHeaders().set("VservAppAdsEnabled", "Yes");
                // Length -1 sends the headers with no body; the flag travels only in the response
                // header.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @BeforeClass
    public static void start() throws Exception {
        serve();
        Phone.start(Phone.JAD);
    }

    @Test
    public void a_aYesIsStoredAndTheAdSessionShowsThePressKeySplash() throws Exception {
        // Exactly one POST was made, to the full URL as a proxy sees it, carrying the app id
        // header.
        assertEquals("POST http://www.acmegames.example/vAppAdsController 1234\n", requests.toString());
        assertEquals("Yes", RecordStoreHelper.readValue("CheckADD"));
        SplashCanvas splash = (SplashCanvas) Phone.current();
        assertNotSame(BallInHoleMidlet.midlet.loadingCanvas, splash);
        // This call's colour is ignored; it only paints the splash once before the pixel that is
        // checked.
        Phone.pixel(splash, 0, 0);
        assertEquals(0x000000, Phone.pixel(splash, 5, 310));
        splash.keyPressed(-5);
        assertTrue(Phone.await(MenuCanvas.class) instanceof MenuCanvas);
    }

    @Test
    public void c_writingAKeyAgainReplacesItsValue() {
        RecordStoreHelper.writeValue("level", "3");
        RecordStoreHelper.writeValue("level", "4");
        assertEquals("4", RecordStoreHelper.readValue("level"));
        // The flag stored at launch is still there, and a key never written reads as an empty
        // string.
        assertEquals("Yes", RecordStoreHelper.readValue("CheckADD"));
        assertEquals("", RecordStoreHelper.readValue("never"));
    }

    @Test
    public void d_exitGoesThroughTheExitAd() throws Exception {
        BallInHoleMidlet.midlet.midpStop();
        assertTrue(Phone.printed("notifyDestroyed"));
    }
}
