/*
 * Moves a sprite around the board by itself. Each draw first tries to move it speed times step
 * pixels along its direction, reversing an axis when its box would leave the board or screen or
 * overlap a wall or ball cell, then paints it. The tiled layer, rows, columns, step and screen
 * size are all read by the collision test, so they are set before moving is turned on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Moves by itself at every draw, speed steps at a time on each axis, turning back from walls,
 * balls and the edge of the board or screen.
 */
public final class Enemy extends BoardObject {

    private int directionX;
    private int directionY;
    private int speed;
    private int screenWidth;
    private int screenHeight;
    private boolean moving = false;

    public Enemy(int x, int y, int row, int column) {
        super(x, y, row, column);
    }

    public void draw(Graphics g) {
        if (moving && sprite != null) {
            int distance = speed * step;
            int x = sprite.getX();
            int y = sprite.getY();
            // Each axis is tried alone first, so a wall met head-on flips only that axis; the
            // diagonal is checked after both flips, and if it is still blocked, as in a corner,
            // both axes reverse again and the sprite stays put this draw.
            if (isBlocked(x + directionX * distance, y)) {
                directionX = -directionX;
            }
            if (isBlocked(x, y + directionY * distance)) {
                directionY = -directionY;
            }
            if (isBlocked(x + directionX * distance, y + directionY * distance)) {
                directionX = -directionX;
                directionY = -directionY;
            } else {
                sprite.setPosition(x + directionX * distance, y + directionY * distance);
            }
        }
        super.draw(g);
    }

    private boolean isBlocked(int x, int y) {
        int cellWidth = tiledLayer.getCellWidth();
        int cellHeight = tiledLayer.getCellHeight();
        int left = x - tiledLayer.getX();
        int top = y - tiledLayer.getY();
        // Minus one makes right and bottom the last pixel inside the sprite, so a 16-pixel sprite
        // at left 16 on 16-pixel cells touches only column 1, not column 2.
        int right = left + sprite.getWidth() - 1;
        int bottom = top + sprite.getHeight() - 1;
        if (left < 0 || top < 0 || right >= columns * cellWidth || bottom >= rows * cellHeight
                || x + sprite.getWidth() > screenWidth || y + sprite.getHeight() > screenHeight) {
            return true;
        }
        // Every cell the box overlaps is checked; floor, hole and home cells let the sprite pass.
        for (int i = top / cellHeight; i <= bottom / cellHeight; i++) {
            for (int j = left / cellWidth; j <= right / cellWidth; j++) {
                int cell = cellAt(i, j);
                if (cell == Board.WALL || cell == Board.GREEN_BALL || cell == Board.RED_BALL) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setDirectionX(int directionX) {
        this.directionX = directionX;
    }

    public void setDirectionY(int directionY) {
        this.directionY = directionY;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }
}
