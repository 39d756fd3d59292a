/*
 * Entry point that does all start-up in its constructor. It copies application properties into
 * AppProperties, then decides whether ads are on, first from a flag kept through RecordStoreHelper
 * and otherwise from AdsConfigClient. After that it builds the menu and game canvases. A "Yes"
 * from the IOF property or from the server is stored, so later launches skip the server call. The
 * static midlet and display fields let the canvases move between screens through callMainCanvas,
 * callGameCanvas and midpStop, and an AdManager is made for the start ad and again for the exit
 * ad.
 */
package com.dortavex.scrapper;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class BallInHoleMidlet extends MIDlet implements smapps.AppListener {

    /**
     * Set in the constructor before any canvas is built.
     */
    public static BallInHoleMidlet midlet;
    public SplashCanvas loadingCanvas;
    public MenuCanvas mainCanvas;
    private GameCanvas gameCanvas;
    public static Display display;
    private String storeUrl = "http://store.ovi.com/publisher/Jane%20Doe";
    public static String adsOnValue = "Yes";
    private String checkKey = "CheckADD";
    /**
     * Holds the ads decision: it equals adsOnValue, ignoring case, when ads are on; otherwise it
     * holds whatever the record store returned.
     */
    public static String adsFlag = "";
    /**
     * True only when the server's answer turned ads on during this launch; a flag already stored
     * leaves it false.
     */
    private boolean serverAdsEnabled = false;
    private smapps.AdManager adController;

    public BallInHoleMidlet() {

        display = Display.getDisplay(this);
        try {
            AppProperties.versionText = "Version " + getAppProperty("MIDlet-Version");
            AppProperties.appName = getAppProperty("MIDlet-Name");
            AppProperties.smId = getAppProperty("SMID");
            AppProperties.statsFlag = getAppProperty("STATS");
            AppProperties.iofFlag = getAppProperty("IOF");
            // parseInt runs last, so a missing or non-numeric SMID still leaves the other
            // properties filled in, and smIdNumber keeps its previous value.
            AppProperties.smIdNumber = Integer.parseInt(AppProperties.smId);
        } catch (Exception e) {
        }

        midlet = this;
        String appFlag = "";
        try {

            // An IOF property of "No", in any case, stores the ads-on value before the stored flag
            // is read below, so the server is not asked.
            if ("No".equalsIgnoreCase(AppProperties.iofFlag)) {
                adsFlag = adsOnValue;
                RecordStoreHelper.writeValue(checkKey, adsOnValue);

            }

            loadingCanvas = new SplashCanvas(this, false);
            // Overwrites adsFlag with the stored value; on a first launch with no record this
            // gives "", which takes the server path.
            adsFlag = RecordStoreHelper.readValue(checkKey);
            if (!adsFlag.equalsIgnoreCase(adsOnValue)) {
                display.setCurrent(loadingCanvas);
                try {
                    // Any failure of the request is swallowed and treated like an empty answer.
                    appFlag = AdsConfigClient.getInstance().fetchAdsFlag();
                } catch (Exception ex) {
                }

                if (appFlag == null) {
                    appFlag = "";
                }
                // MenuCanvas reads midlet, loadingCanvas and adsFlag in its constructor, so all
                // three must be set before this line.
                mainCanvas = new MenuCanvas();
                initGameCanvas();
                // Example: a server answer of "yes" matches "Yes" ignoring case, so the flag is
                // saved and the start ad is shown; "no", null or an error instead leaves the
                // splash waiting for a key press.
                if (appFlag.equalsIgnoreCase(adsOnValue)) {
                    serverAdsEnabled = true;
                    adsFlag = adsOnValue;
                    RecordStoreHelper.writeValue(checkKey, adsOnValue);
                    startAdSession();
                } else {
                    loadingCanvas.showPressKey = true;
                }
            } else {
                // Ads are already on from storage, so the loading canvas is not shown here and the
                // start ad runs straight away.
                mainCanvas = new MenuCanvas();
                initGameCanvas();
                startAdSession();
            }
        } catch (Exception ex) {
        }
    }

    public void startApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    private void initGameCanvas() {
        gameCanvas = new GameCanvas();
    }

    public void iOpenUrl(String iUrl) {
        System.out.println("iOpenUrl " + iUrl);
        // Expects a non-null URL; an empty one, or one not starting with "http", is replaced by
        // the store URL.
        if (iUrl.length() == 0 || !iUrl.startsWith("http")) {
            iUrl = storeUrl;
        }
        try {
            System.out.println("iOpenUrl " + iUrl);
            platformRequest(iUrl);
        } catch (Exception ex) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        gameCanvas.start();
        display.setCurrent(gameCanvas);
    }

    public void midpStop() {
        // Without ads the app exits at once; with ads a new AdManager shows the exit ad, and the
        // exit then depends on the ad manager.
        if (!adsFlag.equalsIgnoreCase(adsOnValue)) {
            destroyApp(true);
        } else {
            adController = new smapps.AdManager(this, AppProperties.smIdNumber, AppProperties.statsFlag, this);
            adController.showExitAd();
        }
    }

    /**
     * Each call makes a new AdManager and passes this midlet both as the MIDlet and as its
     * listener.
     */
    private void startAdSession() {
        adController = new smapps.AdManager(this, AppProperties.smIdNumber, AppProperties.statsFlag, this);
        adController.showStartAd();
    }

    public void startMainApp() {
        // Both branches build the same SplashCanvas with the prompt already on, so a key or tap on
        // it leads to the menu through callMainCanvas.
        if (adsFlag.equalsIgnoreCase(adsOnValue) && !serverAdsEnabled) {
            SplashCanvas splash = new SplashCanvas(this, true);
            display.setCurrent(splash);
        } else {
            SplashCanvas splash = new SplashCanvas(this, true);
            display.setCurrent(splash);
        }
    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}
