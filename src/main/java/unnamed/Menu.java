package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The level menu: a row a level, scrolled by the keys or a drag. The game canvas hands it every
 * key and tap, so it acts only while it is showing: from a draw until a level is chosen.
 */
public final class Menu {

    private int screenWidth;
    private int screenHeight;
    private int rows;
    private int columns;
    private int levelCount;
    private int selectedIndex = 0;
    private int rowHeight;
    private int scrollY = 0;
    private int lastPointerY;
    private boolean showing = false;
    private LevelLoader levelLoader = new LevelLoader();
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public Menu(int screenWidth, int screenHeight, int columns, int rows, int levelCount) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.rows = rows;
        this.columns = columns;
        this.levelCount = levelCount;
        // Each row is 10 percent of the screen height: 32 pixels at 320.
        rowHeight = CommonUtil.getPercentage(screenHeight, 10);
    }

    public void draw(Graphics g) {
        // Input counts only after this, so keys and taps between startLevel and the next draw are
        // ignored.
        showing = true;
        g.setFont(font);
        for (int i = 0; i < levelCount; i++) {
            g.setColor(i == selectedIndex ? 0xff9900 : 0x444444);
            // The box spans the middle two thirds of the screen, the same x range handlePointer
            // accepts. At 240 that is 40 to 200. Two pixels are left above and below each box.
            g.fillRect(screenWidth / 6, rowY(i) + 2, (2 * screenWidth) / 3, rowHeight - 4);
            g.setColor(0xffffff);
            g.drawString("Level " + (i + 1), screenWidth / 2, rowY(i) + (rowHeight - font.getHeight()) / 2,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Raw key codes: -1 up, -2 down, -5 fire starts the selected level.
     */
    public void handleKey(int keyCode) {
        if (!showing) {
            return;
        }
        // setLevel takes numbers from 1, so selectedIndex is the level above and selectedIndex + 2
        // the level below. From index 3, up selects index 2.
        if (keyCode == -1 && selectedIndex > 0) {
            setLevel(selectedIndex);
        } else if (keyCode == -2 && selectedIndex < levelCount - 1) {
            setLevel(selectedIndex + 2);
        } else if (keyCode == -5) {
            startLevel();
        }
    }

    /**
     * A tap on a level selects it; a tap on the selected level starts it.
     */
    public void handlePointer(int x, int y) {
        if (!showing) {
            return;
        }
        // Recorded even for a tap outside the list, so a following drag is measured from the
        // press.
        lastPointerY = y;
        // Division truncates toward zero, so a y just above the first row would also give 0; the
        // separate y < rowY(0) test rejects it.
        int index = (y - rowY(0)) / rowHeight;
        if (y < rowY(0) || index >= levelCount || x < screenWidth / 6 || x > (5 * screenWidth) / 6) {
            return;
        }
        if (index == selectedIndex) {
            startLevel();
        } else {
            selectedIndex = index;
        }
    }

    /**
     * A drag moves the list with the pointer, within the list's ends.
     */
    public void scroll(int y) {
        if (!showing) {
            return;
        }
        scrollY += y - lastPointerY;
        lastPointerY = y;
        // This keeps scrollY between 0 and the screen height minus levelCount + 1 rows; the extra
        // row covers the half-row margins at each end. At 320 with 32-pixel rows and 20 levels,
        // the floor is -352. When every level fits, scrollY stays 0.
        scrollY = Math.max(Math.min(scrollY, 0), Math.min(0, screenHeight - (levelCount + 1) * rowHeight));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void reset() {
        // Reselects the current level, scrolling it back into view.
        setLevel(selectedIndex + 1);
    }

    /**
     * Selects level n (from 1) and scrolls it into view.
     */
    public void setLevel(int n) {
        selectedIndex = n - 1;
        // Scrolls by the least amount that brings the whole row on screen.
        if (rowY(selectedIndex) < 0) {
            scrollY -= rowY(selectedIndex);
        } else if (rowY(selectedIndex) + rowHeight > screenHeight) {
            scrollY -= rowY(selectedIndex) + rowHeight - screenHeight;
        }
    }

    private int rowY(int index) {
        // The list starts half a row below scrollY.
        return scrollY + rowHeight / 2 + index * rowHeight;
    }

    private void startLevel() {
        // Cleared before loading, so input stops reaching the menu once the game takes over.
        showing = false;
        // Level files are numbered from 1.
        GameCanvas.instance.loadLevel(levelLoader.loadLevel("/LEVEL/level_" + (selectedIndex + 1) + ".txt",
                rows, columns), selectedIndex);
    }
}
