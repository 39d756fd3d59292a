/*
 * Parses a level resource into a rows by columns grid of tile ids, filled row by row.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a level resource: tile ids separated by commas, one line a row.
 */
public final class LevelLoader {

    public int[][] loadLevel(String path, int rows, int columns) {
        int[][] level = new int[rows][columns];
        int cell = 0;
        int value = -1;
        try {
            InputStream in = getClass().getResourceAsStream(path);
            int ch;
            // The loop runs once more after the stream ends while a number is pending, so the last
            // value is stored even without a separator after it.
            while ((ch = in.read()) != -1 || value >= 0) {
                // Any non-digit ends a number; values past rows times columns are dropped, and
                // missing cells stay 0.
                if (ch >= '0' && ch <= '9') {
                    value = (value < 0 ? 0 : value * 10) + (ch - '0');
                } else if (value >= 0) {
                    if (cell < rows * columns) {
                        level[cell / columns][cell % columns] = value;
                    }
                    cell++;
                    value = -1;
                }
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return level;
    }
}
