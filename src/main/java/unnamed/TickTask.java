package unnamed;

import java.util.TimerTask;

/**
 * Runs on GameCanvas's Timer thread and only queues a repaint, as RepaintTask does for the splash.
 */
final class TickTask extends TimerTask {
    private GameCanvas canvas;

    public TickTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        // Only queues a paint, which runs on the UI thread, so the timer thread touches no game
        // state.
        canvas.repaint();
    }
}
