/*
 * Full-screen start screen driven by a RepaintTask on a one-second timer. The first two paints
 * show one image, later paints show the splash with the name image centred, and once showPressKey
 * is on, a bar at the bottom asks for input. After the first frame, a key or a tap with the prompt
 * on cancels the timer and asks the midlet to show the menu. MenuCanvas also calls drawSplash to
 * use the same splash image as its backdrop.
 */
package com.dortavex.scrapper;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.CommonUtil;

public final class SplashCanvas extends Canvas {

    private BallInHoleMidlet midlet;
    private Image splashImage;
    private Image mainImage;
    private Image nameImage;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int screenHeight;
    private int screenWidth;
    private int centerX;
    private int centerY;
    private int anchor;
    private Timer repaintTimer;
    private int frameCount = 0;
    /**
     * Public so the midlet can turn the prompt on later, when the server has not enabled ads.
     */
    public boolean showPressKey = false;
    /**
     * Number of paints to wait before input is accepted and the prompt is drawn; with 1, both
     * start from the second paint.
     */
    private int delayFrames = 1;

    public SplashCanvas(BallInHoleMidlet midlet, boolean isShowKey) {
        setFullScreenMode(true);
        showPressKey = isShowKey;
        this.midlet = midlet;
        screenHeight = getHeight();
        screenWidth = getWidth();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        anchor = Graphics.HCENTER | Graphics.VCENTER;
        try {
            // A failed image load is swallowed and leaves that image null; paint checks each image
            // for null before drawing it.
            splashImage = Image.createImage("/splash/Splash.png");
            mainImage = Image.createImage("/splash/main.png");
            nameImage = Image.createImage("/splash/name.png");
            // On a 240x320 screen the images are used at their own size; otherwise splash and main
            // are stretched to the screen, and the name image to width - 20 by a quarter of the
            // height.
            if ((screenHeight == 320) && (screenWidth == 240)) {

            } else {
               splashImage =   CommonUtil.resizeImage(splashImage, screenWidth, screenHeight);
               mainImage =     CommonUtil.resizeImage(mainImage, screenWidth, screenHeight);
               nameImage =     CommonUtil.resizeImage(nameImage, screenWidth-20, screenHeight / 4);
            }
        } catch (Exception ex) {
        }
        //start timer
        startTimer();
    }

    private void startTimer() {
        // Guards against starting a second timer; stopTimer nulls the field, so a later start
        // would create a new one.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new RepaintTask(this), 0, 1000);
        }
    }
    private void stopTimer() {
        if (repaintTimer != null) {
            repaintTimer.cancel();
            repaintTimer = null;
        }

    }

    public final void paint(Graphics g) {
        g.setFont(font);
        // frameCount counts every paint, whether it comes from a timer tick or from the system.
        frameCount++;
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (splashImage != null && frameCount > 2) {
            drawSplash(g);
            if (nameImage != null) {
                g.drawImage(nameImage, centerX, centerY, anchor);
            }
        }
        if (frameCount <= 2) {
            if (mainImage != null) {
                g.drawImage(mainImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }

        if (showPressKey && frameCount > delayFrames) {

            // Example with a 14 px font on a 240 by 320 screen: the black bar runs from y 286 to
            // 320 and the text top sits at 296.
            if (screenWidth > 128) {
                g.setColor(0x0);
                g.fillRect(0, screenHeight-(font.getHeight()+20), screenWidth, font.getHeight() + 20);
                g.setColor(0xffffff);
                g.drawString("Press Any Key/Touch Screen", screenWidth / 2, screenHeight - (font.getHeight() + 10), Graphics.TOP | Graphics.HCENTER);
            } else {
                // On screens 128 px wide or less, the bar is only font height + 5 tall and the
                // text starts at its top edge.
                g.setColor(0x0);
                g.fillRect(0, screenHeight-(font.getHeight()+5), screenWidth, font.getHeight() + 5);
                g.setColor(0xffffff);
                g.drawString("Press Any Key", screenWidth / 2, screenHeight - (font.getHeight()+5), Graphics.TOP | Graphics.HCENTER);
            }
        }

    }

    public final void drawSplash(Graphics g) {
        g.drawImage(splashImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected final void pointerPressed(int x, int y) {
        // A tap after the first frame marks MenuCanvas.userTouched even when the prompt is off,
        // but it moves on to the menu only when the prompt is on; keys likewise act only with the
        // prompt on.
        if (frameCount > delayFrames) {
            MenuCanvas.userTouched = true;
            if (showPressKey) {
                stopTimer();
                midlet.callMainCanvas();
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (frameCount > delayFrames && showPressKey) {
            stopTimer();
            midlet.callMainCanvas();
        }
    }
}
