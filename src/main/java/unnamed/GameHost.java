package unnamed;

/**
 * What the pieces on the board ask of the game canvas.
 */
public interface GameHost {

    /**
     * The player treats null as no ball to push.
     */
    public Ball getBallAt(int row, int column);

    public boolean isPlaying();
}
