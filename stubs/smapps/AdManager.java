// Stand-in for the ad service's SDK: ads are not rebuilt here. It shows no ads: banners take no
// height, no full-screen ad is ever ready, and the start and exit ads hand straight on to the
// application listener.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdManager {

    public static final int AD_DONE = 1;

    private AppListener appListener;

    public AdManager(MIDlet midlet, int appId, String stats, AppListener appListener) {
        this.appListener = appListener;
    }

    public static AdManager create(MIDlet midlet, int width, int height, Canvas canvas,
            AdListener listener, String flag) {
        return new AdManager(midlet, 0, null, null);
    }

    public void showStartAd() {
        appListener.startMainApp();
    }

    public void showExitAd() {
        appListener.ExisMainApp();
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void drawBanner(Graphics g, int x, int y) {
    }

    public boolean drawFullScreen(Graphics g) {
        return false;
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void handlePointer(int x, int y) {
    }

    public void handleKey(int keyCode) {
    }

    public int getTopHeight() {
        return 0;
    }

    public int getBottomHeight() {
        return 0;
    }
}
