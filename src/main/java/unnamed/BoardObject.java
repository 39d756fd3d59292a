package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * What the player, the balls and the enemy share: a cell on the board's tiled layer and, for
 * those not drawn as tiles, a sprite.
 */
public class BoardObject {

    protected int row;
    protected int column;
    /**
     * rows, columns and tiledLayer must be set before cellAt is used; while rows or columns is 0,
     * every cell reads as a wall.
     */
    protected int rows;
    protected int columns;
    protected int step;
    protected TiledLayer tiledLayer;
    protected Sprite sprite;
    private boolean active = false;
    private boolean cycleFrames = false;
    private int x;
    private int y;

    public BoardObject(int x, int y, int row, int column) {
        this.x = x;
        this.y = y;
        this.row = row;
        this.column = column;
    }

    /**
     * Cuts the image into frames side by side; with cycle set, every draw shows the next frame.
     */
    public void setImage(Image image, int frames, int cycle) {
        // Frame width is the image width divided by frames. Sprite throws IllegalArgumentException
        // unless that width divides the image exactly.
        sprite = new Sprite(image, image.getWidth() / frames, image.getHeight());
        // Only the sprite tracks the pixel position after this; x and y keep their constructor
        // values.
        sprite.setPosition(x, y);
        // Any nonzero cycle turns cycling on.
        cycleFrames = cycle != 0;
    }

    public void draw(Graphics g) {
        // Nothing is drawn until setActive(true), or ever for an object given no image.
        if (sprite != null && active) {
            if (cycleFrames) {
                sprite.nextFrame();
            }
            sprite.paint(g);
        }
    }

    /**
     * The tile at a cell; outside the board it is a wall.
     */
    protected int cellAt(int cellRow, int cellColumn) {
        // Off-board cells answer WALL, so callers need no bounds check and getCell never sees an
        // index outside the layer.
        if (cellRow < 0 || cellColumn < 0 || cellRow >= rows || cellColumn >= columns) {
            return Board.WALL;
        }
        return tiledLayer.getCell(cellColumn, cellRow);
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTiledLayer(TiledLayer tiledLayer) {
        this.tiledLayer = tiledLayer;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
