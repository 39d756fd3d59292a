package unnamed;

/**
 * A green or red ball, drawn as its tile in the board's tiled layer. Pushed into a hole, a green
 * ball is homed and a red ball fills the hole; either way it leaves the board.
 */
public final class Ball extends BoardObject {

    /**
     * True once no green ball is left on the board.
     */
    public static boolean isBallAtHome = false;
    /**
     * The tile id this ball draws as, GREEN_BALL or RED_BALL.
     */
    private int type;
    private boolean inHole = false;

    public Ball(int x, int y, int row, int column, int type) {
        super(x, y, row, column);
        this.type = type;
    }

    /**
     * Moves one cell onto floor or into a hole, and answers false when the cell beyond is
     * anything else.
     */
    public boolean push(int rowStep, int columnStep) {
        int toRow = row + rowStep;
        int toColumn = column + columnStep;
        int cell = cellAt(toRow, toColumn);
        if (cell != Board.FLOOR && cell != Board.HOLE) {
            return false;
        }
        // The cell being left becomes floor before the move, so no copy of the ball's tile stays
        // behind.
        tiledLayer.setCell(column, row, Board.FLOOR);
        row = toRow;
        column = toColumn;
        if (cell == Board.FLOOR) {
            tiledLayer.setCell(column, row, type);
            return true;
        }
        inHole = true;
        // A green ball leaves the hole tile in place. A red ball turns the hole into floor that
        // can be walked over.
        if (type == Board.RED_BALL) {
            tiledLayer.setCell(column, row, Board.FLOOR);
        }
        // Static, so it is shared by every ball. It is recomputed only when a ball drops into a
        // hole, by scanning every cell; a board with no green tile left reads as true.
        isBallAtHome = true;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (tiledLayer.getCell(j, i) == Board.GREEN_BALL) {
                    isBallAtHome = false;
                }
            }
        }
        return true;
    }

    public boolean isInHole() {
        return inHole;
    }
}
