/*
 * Full-screen menu with four views chosen by menuState: 0 shows five image buttons, 1 the
 * disclaimer lines, 2 the help text in a scrolling TextPanel, and 3 the about lines with a
 * privacy-policy link. Sizes come from the screen as read in the constructor, and the midlet's
 * loading SplashCanvas is drawn as the backdrop. keyPressed holds the navigation logic.
 * pointerPressed hit-tests the same layout the draw methods use and turns taps into the same key
 * codes. Both forward every event to the ad banner, which paint draws over the view.
 */
package com.dortavex.scrapper;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.CommonUtil;

public final class MenuCanvas extends Canvas implements smapps.BannerListener {

    private smapps.AdBanner adBanner;
    
    private Image privacyLink;
     private Image privacyLinkSelected;
    public Image menuBackground;

    private Image backButton;
    private Image buttonNormal;
    private Image buttonSelected;

    /**
     * Normal button images, indexed like menuItems; selectedButtons holds the highlighted ones at
     * the same size, and their heights set the row step for both drawing and hit-testing.
     */
    private Image[] menuButtons;
    private Image[] selectedButtons;

   

    /**
     * Used only in the About view: true while the privacy link, rather than a banner, has key
     * focus.
     */
    private boolean privacySelected = false;
    private int screenWidth;
    /**
     * Read in the constructor after setFullScreenMode, since full screen changes it; MicroEmulator
     * keeps the first height a canvas answers, so it is not read before.
     */
    private int screenHeight;

    /**
     * Twelve percent of the screen height; all ten menu button images are resized to it.
     */
    private int menuButtonHeight;
    private int backButtonWidth;

    private int buttonCount = 5;

    /**
     * Highlighted menu row, from 0 to buttonCount - 1; keyPressed never moves it outside that
     * range.
     */
    private int selectedIndex = 0;
    private String[] menuItems = {"Start",  "Disclaimer", "Help", "About", "Exit"};

    private Font font = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN,
            Font.SIZE_SMALL);


    /**
     * Top of the disclaimer and about text, computed to centre a block as tall as helpLines.
     */
    private int textY;
    /**
     * Set by drawAbout to the link's top edge; pointerPressed tests taps against the value from
     * the last paint.
     */
    private int privacyY;

    /**
     * Top of the first menu button, chosen so the five rows sit centred vertically.
     */
    private int menuY = 0;
    private int currentY;
    /**
     * 0 menu, 1 disclaimer, 2 help, 3 about; fire opens a view from the menu and the right soft
     * key returns to 0.
     */
    private int menuState = 0;
    private SplashCanvas splashCanvas;
    private TextPanel textPanel;
    private String[] helpLines = {"Control helicopter by navigation",
        "keys (up , down , left , right).Avoid",
        "collision with monsters and enemies",
        " objectThe deeper you go in the",
        " tunner the more you score."};
    private String[] disclaimerLines = {"This game is developed purely for fun",
        "by AcmeGames"};

    /**
     * Set by SplashCanvas when the screen is touched after its first frame.
     */
    public static boolean userTouched = false;

    private String[] aboutLines = {"",
        "",
        "Developed By",
        "AcmeGames"};
    /**
     * Pixels added above the first text line and between lines.
     */
    private int textGap = 5;

    public MenuCanvas() {
     

        int buttonWidth;
        int buttonHeight;

        setFullScreenMode(true);
        screenHeight = getHeight();
        screenWidth = getWidth();

        try {
            buttonWidth = CommonUtil.getPercentage(screenWidth, 90);
            buttonHeight = CommonUtil.getPercentage(screenHeight, 10);
            // The back button is scaled to half of this width by the 10 percent button height; if
            // 20 percent of a 240 px screen comes to 48 px, the button is 24 px wide.
            backButtonWidth = CommonUtil.getPercentage(getWidth(), 20);
            menuButtonHeight = CommonUtil.getPercentage(getHeight(), 12);

            
            // The banner must exist before the text panel, whose size and position use the
            // banner's top and bottom heights; it also receives the midlet's ads flag.
            adBanner = smapps.AdBanner.create(BallInHoleMidlet.midlet, screenWidth, screenHeight, this, this, BallInHoleMidlet.adsFlag);
            

            backButton = Image.createImage("/game/back.png");
            backButton = CommonUtil.resizeImage(backButton, backButtonWidth/2, buttonHeight);

            
            textPanel = new TextPanel();
            // The panel fills the height left between the two banner areas, inset 5 px at the
            // sides and 5 px below the top banner.
            textPanel.setSize(screenWidth - 10, screenHeight-(adBanner.getTopHeight()+adBanner.getBottomHeight()));
            textPanel.setPosition(5, (5 + adBanner.getTopHeight()));
            textPanel.setText(GameInfo.description);

            // loading buttons
            buttonNormal = Image.createImage("/game/Button_1.png");
            buttonNormal =  CommonUtil.resizeImage(buttonNormal, buttonWidth, buttonHeight);
            buttonSelected = Image.createImage("/game/Button_2.png");
            buttonSelected = CommonUtil.resizeImage(buttonSelected, buttonWidth, buttonHeight);

            topAd = Image.createImage("/defaultAdd/topadd.png");
            topAd = CommonUtil.resizeImage(topAd, screenWidth - 40, buttonHeight);

            bottomAd = Image.createImage("/defaultAdd/bottamad.png");
            bottomAd = CommonUtil.resizeImage(bottomAd, screenWidth - 40, buttonHeight);

            menuBackground = Image.createImage("/game/menubackground.png");
            menuBackground = CommonUtil.resizeImage(menuBackground, screenWidth, screenHeight);

            menuButtons = new Image[buttonCount];
            menuButtons[0] = Image.createImage("/game/menubutton1_1.png");
            // Each menu button is two thirds of the screen width, for example 160 px on a 240 px
            // screen.
            menuButtons[0] = CommonUtil.resizeImage(menuButtons[0], (2 * screenWidth) / 3, menuButtonHeight);
System.out.println("loading images");
            menuButtons[1] = Image.createImage("/game/menubutton2_1.png");
            
            menuButtons[1] = CommonUtil.resizeImage(menuButtons[1], (2 * screenWidth) / 3, menuButtonHeight);

            menuButtons[2] = Image.createImage("/game/menubutton3_1.png");

            menuButtons[2] = CommonUtil.resizeImage(menuButtons[2], (2 * screenWidth) / 3, menuButtonHeight);
           menuButtons[3] = Image.createImage("/game/menubutton4_1.png");

            menuButtons[3] = CommonUtil.resizeImage(menuButtons[3], (2 * screenWidth) / 3, menuButtonHeight);

            menuButtons[4] = Image.createImage("/game/menubutton5_1.png");
            menuButtons[4] = CommonUtil.resizeImage(menuButtons[4], (2 * screenWidth) / 3, menuButtonHeight);

            selectedButtons = new Image[buttonCount];
            selectedButtons[0] = Image.createImage("/game/menubutton1_2.png");
            selectedButtons[0] = CommonUtil.resizeImage(selectedButtons[0], (2 * screenWidth) / 3, menuButtonHeight);
            System.out.println("loading images222"); 
            selectedButtons[1] = Image.createImage("/game/menubutton2_2.png");
            selectedButtons[1] = CommonUtil.resizeImage(selectedButtons[1], (2 * screenWidth) / 3, menuButtonHeight);
            selectedButtons[2] = Image.createImage("/game/menubutton3_2.png");
            selectedButtons[2] = CommonUtil.resizeImage(selectedButtons[2], (2 * screenWidth) / 3, menuButtonHeight);
            selectedButtons[3] = Image.createImage("/game/menubutton4_2.png");
            selectedButtons[3] = CommonUtil.resizeImage(selectedButtons[3], (2 * screenWidth) / 3, menuButtonHeight);
            selectedButtons[4] = Image.createImage("/game/menubutton5_2.png");
            selectedButtons[4] = CommonUtil.resizeImage(selectedButtons[4], (2 * screenWidth) / 3, menuButtonHeight);

            privacyLink = Image.createImage("/game/privacyPolicy.png");
            privacyLink = CommonUtil.resizeImage(privacyLink, CommonUtil.getPercentage(screenWidth, 62), CommonUtil.getPercentage(screenHeight, 8));

            privacyLinkSelected = Image.createImage("/game/privacyPolicy_sel.png");
            privacyLinkSelected = CommonUtil.resizeImage(privacyLinkSelected, CommonUtil.getPercentage(screenWidth, 62), CommonUtil.getPercentage(screenHeight, 8));    


          

            // Reuses the midlet's loading canvas only for its drawSplash backdrop, so the midlet
            // must set loadingCanvas before building this canvas.
            splashCanvas = BallInHoleMidlet.midlet.loadingCanvas;

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        
        // Replaces the fixed disclaimer lines with the same text wrapped to the screen width less
        // 10 px.
        disclaimerLines = CommonUtil.splitText("This game is developed purely for fun by AcmeGames", font, screenWidth - 10);
        // The first two about lines are empty placeholders, filled here with the app name and the
        // version text.
        aboutLines[0] = AppProperties.appName;
        aboutLines[1] = AppProperties.versionText;
        int totalHeight = selectedButtons[1].getHeight() * buttonCount;
        // Example: buttons 38 px tall on a 320 px screen give a totalHeight of 190 and a menuY of
        // (320 - 190) / 2 = 65.
        menuY = (screenHeight - totalHeight) / 2;


        int textHeight = font.getHeight() * helpLines.length;
        // Example: five help lines in a 13 px font take 65 px, so textY is (320 - 65) / 2 = 127 on
        // a 320 px screen.
        textY = (screenHeight - textHeight) / 2;

    }

    protected final void paint(Graphics g) {
        
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setFont(font);

        if (menuState == 0) {
            System.out.println("drawing menu");
            drawMenuScreen(g);
        }
        if (menuState == 1) {
            drawDisclaimer(g);
        } else if (menuState == 2) {
            drawHelp(g);
        } else if (menuState == 3) {
            splashCanvas.drawSplash(g);
            drawAbout(g);
        }
        // The banner is drawn after the view so it stays on top, and the back button is drawn
        // after the banner in every view but the menu.
        adBanner.paint(g, 0, 0);
        if (menuState != 0) {
            drawBackButton(g);
        }
    }

    protected final void pointerPressed(int x, int y) {

        if (menuState == 0) {
            //check all buttons


            // Rows are stepped and matched as drawMenuScreen draws the buttons. Edges are
            // exclusive.
            int ycord = menuY;
            int selIndex = -1;
            for (int i = 0; i < buttonCount; i++) {
                // A hit needs x strictly inside the centred button width and y strictly inside the
                // row; ycord advances by each row's height whether or not x matched.
                if ((x > ((screenWidth / 2) - (menuButtons[i].getWidth() / 2)))
                        && (x < ((screenWidth / 2) + (menuButtons[i].getWidth() / 2)))) {
                    if ((y > ycord) && (y < ycord + (selectedButtons[i].getHeight()))) {
                        selIndex = i;
                        break;
                    }
                }
                ycord += selectedButtons[i].getHeight();
            }

            // The first tap on a row only highlights it, and a second tap on the row already
            // highlighted sends fire (-5), which opens it. Focus is taken off the banner first,
            // because fire acts only while adBanner.getSelectedIndex() is -1.
            if (selIndex != -1) {
                adBanner.setFocus(false, false);
             if (selectedIndex == selIndex) {
                keyPressed(-5);
            }
                selectedIndex = selIndex;

            }

            repaint();
        } else {



            // The back button box is the bottom-right corner, as wide and tall as the image, where
            // drawBackButton puts it. A hit sends the right soft key and returns early, so the
            // banner never sees that tap.
            if (x > screenWidth - backButton.getWidth()
                    && y > screenHeight - backButton.getHeight()) {

                System.out.println(" Touch On Back Button ");
                keyPressed(-7);
                repaint();
                return;
            }
        }
        // privacyY comes from the last drawAbout call, so the link area tested here matches what
        // is on screen.
        if (menuState == 3) {
             if (privacyLink != null && (x > ((screenWidth / 2) - (privacyLink.getWidth() / 2)))
                        && (x < ((screenWidth / 2) + (privacyLink.getWidth() / 2)))) {
                    if ((y > privacyY) && (y < privacyY + (privacyLink.getHeight()))) {
                       BallInHoleMidlet.midlet.iOpenUrl(GameInfo.privacyUrl);
                    }
                }

        }
        // Every other tap also goes to the banner, including taps already handled as menu or link
        // hits.
        adBanner.pointerPressed(x, y);
        repaint();



    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {

            // right soft key: back to the menu
            case -7: {
                // Any view returns to the menu; selectedIndex keeps its value, so the same row
                // stays highlighted.
                if (menuState != 0) {
                    menuState = 0;
                }


                break;
            }
            // down
            case -2: {
                if (menuState == 0) {
                    if (selectedIndex < (menuItems.length - 1)) {
                        selectedIndex++;
                        adBanner.setFocus(false, false);
                        
                    } else {
                        // Down past the last item moves focus to the banner instead of wrapping.
                        // Up past the first item moves focus to the top banner.
                        adBanner.setFocus(false, true);
                    }
                } else if (menuState == 1 || menuState == 2) {
                    // In the text views, up and down scroll the panel and at the same time hand
                    // focus toward the banner on that side.
                    textPanel.scrollDown();
                    adBanner.setFocus(false, true);
                } else if (menuState == 3) {

                    
                    // In About, up and down toggle between the privacy link and a banner: leaving
                    // the link moves focus to the bottom banner on down and to the top banner on
                    // up.
                    if(privacySelected){
                         privacySelected = false;
                        adBanner.setFocus(false, true);
                    }else{
                        privacySelected = true;
                        adBanner.setFocus(false, false);
                    }

                }
                break;
            }
            // up
            case -1: {
                if (menuState == 0) {
                    if (selectedIndex > 0) {
                        selectedIndex--;
                        adBanner.setFocus(false, false);
                        
                    } else {
                        adBanner.setFocus(true, false);
                    }
                } else if (menuState == 1 || menuState == 2) {
                    textPanel.scrollUp();
                    adBanner.setFocus(true, false);
                } else if (menuState == 3) {

                    if(privacySelected){
                        privacySelected = false;
                        adBanner.setFocus(true, false);
                    }else{
                        privacySelected = true;
                        adBanner.setFocus(false, false);
                    }
                    
                }
                break;
            }
            // fire / select
            case -5: {
                // In the menu, fire opens a row only when no banner item is selected: row 0 starts
                // the game, rows 1 to 3 switch views, and row 4 asks the midlet to exit. For
                // example, selectedIndex 2 loads the description and sets menuState to 2.
                if (menuState == 0 && adBanner.getSelectedIndex() == -1) {
                    if (selectedIndex == 0) {
                        BallInHoleMidlet.midlet.callGameCanvas();
                    } else if (selectedIndex ==2) {

                        textPanel.setText(GameInfo.description);
                        menuState = 2;
                    }else if (selectedIndex == 1) {

                        textPanel.setText(GameInfo.disclaimer);
                        menuState = 1;
                    } else if (selectedIndex == 3) {
                        // Entering About always starts with the link unselected.
                        privacySelected=false;
                        menuState = 3;
                    } else if (selectedIndex == 4) {
                        BallInHoleMidlet.midlet.midpStop();
                    }

                } else if (menuState ==3) {
                    if(privacySelected){
                        BallInHoleMidlet.midlet.iOpenUrl(GameInfo.privacyUrl);
                    }
                }
                break;
            }

        }
        // Every key, whether handled above or not, is also passed to the banner before the
        // repaint.
        adBanner.keyPressed(keyCode);
        repaint();
    }

    private void drawDisclaimer(Graphics g) {
        splashCanvas.drawSplash(g);
        drawBackground(g);
        drawBackButton(g);
        // Example: with textY 127, textGap 5 and a 13 px font, lines are drawn at 132, 150, 168
        // and so on, each centred horizontally.
        int baseline = textY;
        g.setColor(0xffffff);
        for (int i = 0; i < disclaimerLines.length; i++) {
            g.drawString(disclaimerLines[i], screenWidth / 2, baseline + textGap, Graphics.TOP | Graphics.HCENTER);
            baseline += (font.getHeight() + textGap);
        }
    }

    private void drawAbout(Graphics g) {
        splashCanvas.drawSplash(g);
        drawBackground(g);
        drawBackButton(g);
        g.setColor(0xffffff);
        int baseline = textY;
        for (int i = 0; i < aboutLines.length; i++) {
            g.drawString(aboutLines[i], screenWidth / 2, baseline + textGap, Graphics.TOP | Graphics.HCENTER);
            baseline += (font.getHeight() + textGap);
        }
        // The link goes right under the last line, and its top is saved for pointer hit-testing.
        privacyY = baseline;
        if(privacySelected){
            g.drawImage(privacyLinkSelected, screenWidth / 2, baseline  ,Graphics.TOP | Graphics.HCENTER);

        }else{
             g.drawImage(privacyLink, screenWidth / 2, baseline  ,Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Anchoring BOTTOM|LEFT at x = width - image width and y = height puts the image flush in the
     * bottom-right corner, the same box that pointerPressed tests.
     */
    public final void drawBackButton(Graphics g) {
        g.setColor(0); // black is 0
        g.drawImage(backButton,
                (getWidth() - backButton.getWidth()), getHeight(), Graphics.BOTTOM | Graphics.LEFT);
    }

    private void drawHelp(Graphics g) {

        try {
            splashCanvas.drawSplash(g);
            drawBackground(g);
            drawBackButton(g);
            g.setColor(0xffffff);
            textPanel.paint(g);
            // Resetting the clip to the whole screen keeps any clip the panel left from cutting
            // off the banner and back button that paint draws next.
            g.setClip(0, 0, screenWidth, screenHeight);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void drawBackground(Graphics g) {
        g.setColor(0xffffff); // white
        // In the text views the background's top sits one eighth of the way down the screen; the
        // menu view draws it at the top instead.
        g.drawImage(menuBackground, getWidth() / 2, getHeight() / 8, Graphics.HCENTER | Graphics.TOP);
    }

    private void drawMenuScreen(Graphics g) {

        splashCanvas.drawSplash(g);
        System.out.println("splash image");
        // Rows advance by the highlighted image height so the layout matches pointerPressed, which
        // steps the same way from menuY.
        currentY = menuY;
        System.out.println("ycord  " + currentY);
        g.drawImage(menuBackground, screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < buttonCount; i++) {
            if (i == selectedIndex) {
                g.drawImage(selectedButtons[i], screenWidth / 2, currentY, Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(menuButtons[i], screenWidth / 2, currentY, Graphics.HCENTER | Graphics.TOP);
            }
            currentY += selectedButtons[i].getHeight();
        }

    }
  private static Image    topAd;
  private static Image   bottomAd;

    /**
     * Banner callbacks are accepted and ignored.
     */
    public final void onAdCallback(int i) {
        
    }
}
