// Stand-in for the ad service's SDK: ads are not rebuilt here. The banner shows nothing, takes no
// height and never has a selection.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdBanner {

    public static AdBanner create(MIDlet midlet, int width, int height, Canvas canvas,
            BannerListener listener, String flag) {
        return new AdBanner();
    }

    public int getTopHeight() {
        return 0;
    }

    public int getBottomHeight() {
        return 0;
    }

    public void paint(Graphics g, int x, int y) {
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void keyPressed(int keyCode) {
    }

    public int getSelectedIndex() {
        return -1;
    }
}
