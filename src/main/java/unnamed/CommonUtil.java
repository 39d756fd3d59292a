/*
 * Small helpers used by the board, the menu and the text panel: integer percentages of a size,
 * nearest-neighbour scaling of an image to a new width and height, and word wrapping measured in a
 * font's pixel widths.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Layout helpers shared by the splash, the menu and the game canvas.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static int getPercentage(int value, int percent) {
        // Multiplies before dividing so small percentages keep precision, and the result is
        // truncated: 10 percent of 325 is 3250 / 100 = 32.
        return (value * percent) / 100;
    }

    /**
     * Nearest-neighbour scaling; the alpha channel is kept.
     */
    public static Image resizeImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Each target pixel takes the source pixel at the same proportional position,
            // multiplied before dividing; scaling 16 pixels wide to 32, target x 5 reads source x
            // 5 * 16 / 32 = 2, so each source pixel appears twice.
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * Word-wraps text into lines no wider than width; a word wider than width stands alone.
     */
    public static String[] splitText(String text, Font font, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // A line is closed only when it already holds a word, so a word wider than width goes
            // on a line of its own and no empty line is emitted before it.
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            // Skips the space just found; after the last word, end is the text length, so start
            // passes it and the loop stops.
            start = end + 1;
        }
        // The last line is flushed here, and empty text gives an empty array.
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
