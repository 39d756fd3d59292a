package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The playing field: a TiledLayer of square tiles cut from the sprite sheet, a single row of
 * tileCount tiles. Tile 0 is empty floor; the other tile ids the rules know are below.
 */
public final class Board {

    public static final int FLOOR = 0;
    public static final int WALL = 1;
    public static final int HOLE = 2;
    public static final int HOME = 3;
    /**
     * Ball ids are tile indexes into the sheet. TiledLayer rejects an id above the sheet's tile
     * count, so the sheet needs at least 39 tiles.
     */
    public static final int GREEN_BALL = 37;
    public static final int RED_BALL = 39;

    private TiledLayer tiledLayer;

    /**
     * Tiles are as large as both the width and the height allow; the sheet is scaled to them when
     * its own tiles differ.
     */
    public Board(int width, int height, int rows, int columns, int sheetTileSize, GameHost host,
            Image sheet, int tileCount) {
        // Integer division, so the board may fill less than the area. Width 240 over 10 columns
        // gives 24, and height 300 over 15 rows gives 20, so tiles are 20 and the board is
        // 200x300.
        int tileSize = Math.min(width / columns, height / rows);
        if (tileSize != sheetTileSize) {
            // The scaled sheet is exactly tileCount tiles wide and one tile high, because
            // TiledLayer needs the image to be a whole number of tiles.
            sheet = CommonUtil.resizeImage(sheet, tileCount * tileSize, tileSize);
        }
        // When there are more columns or rows than pixels, tileSize is 0 and TiledLayer throws
        // IllegalArgumentException.
        tiledLayer = new TiledLayer(columns, rows, sheet, tileSize, tileSize);
    }

    public void setMap(int[][] level) {
        // Only cells the level array covers are written; any other cell keeps its earlier tile.
        for (int row = 0; row < level.length; row++) {
            for (int column = 0; column < level[row].length; column++) {
                tiledLayer.setCell(column, row, level[row][column]);
            }
        }
    }

    public void setCell(int column, int row, int tile) {
        tiledLayer.setCell(column, row, tile);
    }

    public void setPosition(int x, int y) {
        tiledLayer.setPosition(x, y);
    }

    public void draw(Graphics g) {
        tiledLayer.paint(g);
    }

    public TiledLayer getTiledLayer() {
        return tiledLayer;
    }

    public int getOriginX() {
        return tiledLayer.getX();
    }

    public int getOriginY() {
        return tiledLayer.getY();
    }

    public int getAreaWidth() {
        return tiledLayer.getWidth();
    }

    public int getAreaHeight() {
        return tiledLayer.getHeight();
    }

    public int getTileWidth() {
        return tiledLayer.getCellWidth();
    }

    public int getTileHeight() {
        return tiledLayer.getCellHeight();
    }

    /**
     * The enemy moves a tile width divided by this at each step.
     */
    public int getStepDivisor() {
        // With 20-pixel tiles this is 4 pixels.
        return 5;
    }
}
