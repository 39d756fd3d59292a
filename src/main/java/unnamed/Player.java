package unnamed;

/**
 * The player: the arrow keys move it a cell at a time onto floor or home, pushing a ball that
 * stands in the way.
 */
public final class Player extends BoardObject {

    /**
     * Per player, unlike the static Ball.isBallAtHome.
     */
    public boolean isPlayerAtHome = false;
    private GameHost host;
    private int tileWidth;
    private int tileHeight;

    public Player(int x, int y, int row, int column, GameHost host) {
        super(x, y, row, column);
        this.host = host;
    }

    /**
     * Raw key codes: -1 up, -2 down, -3 left, -4 right. Keys count only while the game is played.
     */
    public void handleKey(int keyCode) {
        int rowStep = 0;
        int columnStep = 0;
        switch (keyCode) {
            case -1:
                rowStep = -1;
                break;
            case -2:
                rowStep = 1;
                break;
            case -3:
                columnStep = -1;
                break;
            case -4:
                columnStep = 1;
                break;
            default:
                return;
        }
        // Non-arrow keys have already returned, so the host is asked only about moves.
        if (!host.isPlaying()) {
            return;
        }
        Ball ball = host.getBallAt(row + rowStep, column + columnStep);
        // A ball in a hole is ignored. A ball that cannot move stops the player.
        if (ball != null && !ball.isInHole() && !ball.push(rowStep, columnStep)) {
            return;
        }
        // Read after the push, so the cell the ball left now reads as floor.
        int cell = cellAt(row + rowStep, column + columnStep);
        if (cell != Board.FLOOR && cell != Board.HOME) {
            return;
        }
        row += rowStep;
        column += columnStep;
        // setTileWidth and setTileHeight must be called first; until then the sprite does not
        // move.
        sprite.move(columnStep * tileWidth, rowStep * tileHeight);
        sprite.nextFrame();
        // Home counts only once no green ball is left. Any later step that lands off home sets
        // this back to false.
        isPlayerAtHome = cell == Board.HOME && Ball.isBallAtHome;
    }

    public int getWidthInTiles() {
        return 1;
    }

    public int getHeightInTiles() {
        return 1;
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }
}
