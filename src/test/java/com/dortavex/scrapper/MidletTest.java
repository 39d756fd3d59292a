/*
 * Drives the MIDlet through its splash, main menu, text screens, game start and exit on a 240x320
 * emulator screen. It checks pixel colours from off-screen paints and private fields read by
 * reflection. Method names fix the run order, and each test starts from the screen the previous
 * one left, with menu set by the first.
 */
package com.dortavex.scrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.GameCanvas;

/**
 * The splash and main menu jobs, through the MIDlet as the emulator starts it with the shipped
 * descriptor and no ads server reachable. At 240x320 the menu buttons are 160x38 from y 65.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest {

    /**
     * Fill colour of the selected menu button.
     */
    private static final int SELECTED = 0xff9900;
    private static BallInHoleMidlet midlet;
    private static MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start(Phone.JAD);
    }

    /**
     * Samples the centre of a button: x 120 is mid-screen, and button 2 is read at y 65 + 76 + 19
     * = 160.
     */
    private static int button(int index) throws Exception {
        return Phone.pixel(menu, 120, 65 + 38 * index + 19);
    }

    private static int privacyLink() throws Exception {
        Phone.pixel(menu, 0, 0);
        // Samples three pixels below the link's top, which is taken from the menu's own privacyY
        // field.
        return Phone.pixel(menu, 120, ((Integer) Phone.field(menu, "privacyY")).intValue() + 3);
    }

    /**
     * Goes back with soft key -7, presses up five times, steps down index times and presses fire;
     * five presses up is more than the highest index used here, 4.
     */
    private static void choose(int index) {
        menu.keyPressed(-7);
        for (int i = 0; i < 5; i++) {
            menu.keyPressed(-1);
        }
        for (int i = 0; i < index; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
    }

    @Test
    public void a_splashWaitsForAKeyThenShowsTheMenu() throws Exception {
        SplashCanvas splash = (SplashCanvas) Phone.current();
        // No ads server is reachable, so no flag has been stored yet.
        assertEquals("", RecordStoreHelper.readValue("CheckADD"));
        Phone.pixel(splash, 0, 0);
        assertEquals(0x000000, Phone.pixel(splash, 5, 310));
        splash.keyPressed(-5);
        menu = (MenuCanvas) Phone.await(MenuCanvas.class);
        assertSame(midlet.mainCanvas, menu);
        assertEquals(SELECTED, button(0));
    }

    @Test
    public void b_keysMoveTheSelectionAndASecondTapActs() throws Exception {
        menu.keyPressed(-2);
        assertEquals(SELECTED, button(1));
        menu.keyPressed(-1);
        assertEquals(SELECTED, button(0));
        // The first tap on button 3 only selects it; the same tap again acts on it, opening a
        // screen that shows the privacy link.
        menu.pointerPressed(120, 65 + 3 * 38 + 19);
        assertEquals(SELECTED, button(3));
        menu.pointerPressed(120, 65 + 3 * 38 + 19);
        assertEquals(0x88bbee, privacyLink());
    }

    @Test
    public void c_textScreensGoBackBySoftKeyOrTap() throws Exception {
        choose(1);
        assertEquals(1, Phone.field(menu, "menuState"));
        // Choosing button 1 leaves menuState at 1 with the bottom-right corner drawn in 0xaa3333,
        // and soft key -7 then returns with button 1 still selected.
        assertEquals(0xaa3333, Phone.pixel(menu, 235, 315));
        menu.keyPressed(-7);
        assertEquals(SELECTED, button(1));
        choose(2);
        assertEquals(2, Phone.field(menu, "menuState"));
        // A tap near the bottom-right corner goes back as the soft key does.
        menu.pointerPressed(230, 310);
        assertEquals(SELECTED, button(2));
    }

    @Test
    public void d_aboutShowsTheDescriptorAndOpensThePrivacyLink() throws Exception {
        assertEquals("BallInHole", AppProperties.appName);
        assertEquals("Version 1.0.0", AppProperties.versionText);
        choose(3);
        // After a press down the link is expected in 0xffdd33; fire and then a tap on the link
        // each make the emulator print the URL it was handed.
        menu.keyPressed(-2);
        assertEquals(0xffdd33, privacyLink());
        menu.keyPressed(-5);
        assertTrue(Phone.printed("handle the following URL: " + GameInfo.privacyUrl));
        // Cleared so the next check can match only output from the tap.
        Phone.printed.reset();
        menu.pointerPressed(120, ((Integer) Phone.field(menu, "privacyY")).intValue() + 3);
        assertTrue(Phone.printed("handle the following URL: " + GameInfo.privacyUrl));
    }

    @Test
    public void e_startOpensTheGameOnItsInstructions() throws Exception {
        choose(0);
        GameCanvas game = (GameCanvas) Phone.await(GameCanvas.class);
        assertEquals(7, Phone.field(game, "gameState"));
    }

    @Test
    public void f_textPanelWrapsToItsWidthAndScrollsALineAtATime() throws Exception {
        javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getFont(
                javax.microedition.lcdui.Font.FACE_MONOSPACE, javax.microedition.lcdui.Font.STYLE_PLAIN,
                javax.microedition.lcdui.Font.SIZE_SMALL);
        // The lines are joined with single spaces and must give the description back, so no word
        // is lost or split, and each line must fit the 120-pixel width.
        String[] lines = unnamed.CommonUtil.splitText(GameInfo.description, font, 120);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(font.stringWidth(lines[i]) <= 120);
            joined.append(i > 0 ? " " : "").append(lines[i]);
        }
        assertEquals(GameInfo.description, joined.toString());
        TextPanel panel = new TextPanel();
        // Two lines high, so scrolling stops at lines.length - 2: with 10 lines, ten scrolls down
        // stop at 8, and one scroll up gives 7.
        panel.setSize(120, 2 * font.getHeight());
        panel.setText(GameInfo.description);
        panel.scrollUp();
        assertEquals(0, Phone.field(panel, "firstLine"));
        for (int i = 0; i < lines.length; i++) {
            panel.scrollDown();
        }
        assertEquals(lines.length - 2, Phone.field(panel, "firstLine"));
        panel.scrollUp();
        assertEquals(lines.length - 3, Phone.field(panel, "firstLine"));
    }

    @Test
    public void z_exitDestroysTheMidlet() throws Exception {
        // Named with z so it runs last, since exit ends the MIDlet the earlier tests share.
        choose(4);
        assertTrue(Phone.printed("notifyDestroyed"));
    }
}
