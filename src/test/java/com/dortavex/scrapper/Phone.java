package com.dortavex.scrapper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator with no window (record stores in memory), one MIDlet a
 * test JVM, and reads what its canvases show and what the emulator prints.
 */
public final class Phone {

    public static final String JAD = System.getProperty("jad");
    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public static BallInHoleMidlet start(String jadPath) throws Exception {
        // Output goes both to the console and into printed, which keeps everything since the first
        // start.
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
        // A 240x320 screen, which the pixel coordinates in the tests assume. The system class
        // loader lets the tests read the MIDlet's own static fields.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                "com.dortavex.scrapper.BallInHoleMidlet", "--propertiesjad", jadPath});
        // Returns after five seconds even if no canvas has shown.
        await(Canvas.class);
        return BallInHoleMidlet.midlet;
    }

    /** Touches the splash once its prompt shows, then starts the game from the menu. */
    public static Canvas touchSplashAndStart() throws Exception {
        SplashCanvas splash = BallInHoleMidlet.midlet.loadingCanvas;
        pixel(splash, 0, 0);
        pixel(splash, 0, 0);
        splash.pointerPressed(120, 160);
        ((MenuCanvas) await(MenuCanvas.class)).keyPressed(-5);
        return (Canvas) await(unnamed.GameCanvas.class);
    }

    /** Waits for a screen of that class to be current, as setCurrent switches later. */
    public static Displayable await(Class screen) throws Exception {
        // 100 tries of 50 ms, five seconds at most. Answers whatever is current then, so callers
        // check or cast.
        for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    public static Displayable current() {
        // display is null until the MIDlet has started.
        return BallInHoleMidlet.display == null ? null : BallInHoleMidlet.display.getCurrent();
    }

    /** Waits up to two seconds for the emulator or the MIDlet to print text. */
    public static boolean printed(String text) throws Exception {
        // 40 tries of 50 ms. The search covers all output since start, so an old print also
        // matches.
        for (int i = 0; i < 40 && printed.toString().indexOf(text) < 0; i++) {
            Thread.sleep(50);
        }
        return printed.toString().indexOf(text) >= 0;
    }

    /** Paints the canvas as the screen would, once the emulator's own paints are done, and answers the colour at (x, y). */
    public static int pixel(Canvas canvas, int x, int y) throws Exception {
        // Pending paints are flushed first so they cannot interleave with this one.
        canvas.serviceRepaints();
        Image image = Image.createImage(240, 320);
        // getDeclaredMethod finds paint only when the canvas's own class declares it.
        java.lang.reflect.Method paint = canvas.getClass().getDeclaredMethod("paint", new Class[] {Graphics.class});
        paint.setAccessible(true);
        paint.invoke(canvas, new Object[] {image.getGraphics()});
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so results compare with plain RGB constants.
        return rgb[0] & 0xffffff;
    }

    /** A private field of the game's own code, for state no pixel shows. */
    public static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
