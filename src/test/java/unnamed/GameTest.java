/*
 * Drives one GameCanvas, reached as a player reaches it, through menus, play, winning, pausing,
 * losing and leaving. JUnit runs the tests by name, so y and z come after i whatever their place
 * in the file. Each test starts from the screen and state the test before it left. Levels are
 * built from text rows by play and handed to loadLevel, moves go in as key codes, and the private
 * gameState and timer are read through Phone.field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.dortavex.scrapper.BallInHoleMidlet;
import com.dortavex.scrapper.MenuCanvas;
import com.dortavex.scrapper.Phone;

/**
 * The game jobs and rules, through the GameCanvas the MIDlet makes, entered as a player does: the
 * splash touched, then Start. Board tiles are 15 px from (0, 2).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * Shared by every test; nothing resets it between them, so changing the test order changes
     * what each test starts from.
     */
    private static GameCanvas game;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(Phone.JAD);
        game = (GameCanvas) Phone.touchSplashAndStart();
        // Only the test's own paints tick the clock and move the enemy.
        ((java.util.Timer) Phone.field(game, "timer")).cancel();
    }

    /**
     * gameState is boxed on read. The tests treat 0 as playing, 1 as paused, 2 as won, 3 as over,
     * 7 as the instructions and 8 as the level menu.
     */
    private static int state() throws Exception {
        return ((Integer) Phone.field(game, "gameState")).intValue();
    }

    private static void keys(String moves) {
        for (int i = 0; i < moves.length(); i++) {
            // Maps each letter to a negative key code by its place in "UDLR". For example, "RD"
            // sends -4 and then -2. A letter outside "UDLR" gives index -1 and sends key code 0.
            game.keyPressed(-1 - "UDLR".indexOf(moves.charAt(i)));
        }
    }

    private static void paint(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // Each pixel read paints one frame. With the timer cancelled, that is the only way the
            // clock and the enemy advance, so the coordinates do not matter here.
            Phone.pixel(game, 0, 0);
        }
    }

    /** Plays a level drawn with # wall, . floor, O hole, H home, P player, g/r balls, E enemy. */
    private static void play(int index, String[] rows) {
        // Builds a fixed 16 by 16 grid. Any cell past the given rows or past the end of a row
        // becomes a wall, so short drawings are enclosed.
        int[][] level = new int[16][16];
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                char c = i < rows.length && j < rows[i].length() ? rows[i].charAt(j) : '#';
                // Looks up the tile code by the character's place in the legend. For example, 'H'
                // is at index 4 and becomes 3. A character outside the legend gives index -1 and
                // throws.
                level[i][j] = new int[] {1, 0, 2, 3, 21, 37, 39, 45}["#.OHPgrE".indexOf(c)];
            }
        }
        game.loadLevel(level, index);
    }

    private static int cell(int row, int column) {
        // getCell takes the column first, so the helper swaps its row and column arguments.
        return game.board.getTiledLayer().getCell(column, row);
    }

    @Test
    public void a_instructionsSkipToTheLevelMenu() throws Exception {
        assertEquals(7, state());
        assertEquals(0x22334d, Phone.pixel(game, 120, 300));
        game.keyPressed(-7);
        assertEquals(8, state());
        assertEquals(0xff9900, Phone.pixel(game, 60, 32));
    }

    @Test
    public void b_levelMenuChoosesByKeyOrTapAndStarts() throws Exception {
        // Down moves the menu highlight to the second entry, drawn at y 64.
        game.keyPressed(-2);
        assertEquals(0xff9900, Phone.pixel(game, 60, 64));
        game.keyPressed(-1);
        // After Up, the first tap at y 64 only highlights the second entry, and the second tap
        // starts it as levelIndex 1.
        game.pointerPressed(120, 64);
        assertEquals(0xff9900, Phone.pixel(game, 60, 64));
        game.pointerPressed(120, 64);
        assertEquals(0, state());
        assertEquals(1, Phone.field(game, "levelIndex"));
        // Leaving play and coming back through callGameCanvas lands on the level menu. A paint is
        // needed before the confirm key starts the highlighted level.
        game.keyPressed(-7);
        assertTrue(Phone.await(MenuCanvas.class) instanceof MenuCanvas);
        BallInHoleMidlet.midlet.callGameCanvas();
        assertEquals(8, state());
        paint(1);
        game.keyPressed(-5);
        assertEquals(0, state());
        assertEquals(1, Phone.field(game, "levelIndex"));
    }

    @Test
    public void c_levelOneIsWonAndTheNextLevelFollows() throws Exception {
        game.loadLevel(new LevelLoader().loadLevel("/LEVEL/level_1.txt", 16, 16), 0);
        keys("DRRRRRRR");
        assertTrue(Ball.isBallAtHome);
        keys("LLLLLLDDDDDDDDDDRRRRRRRRRRRR");
        assertTrue(game.player.isPlayerAtHome);
        paint(2);
        // The win is only noticed on a paint, and two paints are enough here.
        assertEquals(2, state());
        game.keyPressed(-6);
        assertEquals(0, state());
        assertEquals(1, Phone.field(game, "levelIndex"));
        assertFalse(Ball.isBallAtHome);
        // This level is won and continued from. The enemy slot must then be empty for the next
        // level, which has no E.
        play(0, new String[] {"PgO", "..H", "#", "E."});
        keys("RDR");
        paint(2);
        game.keyPressed(-6);
        assertNull(((Object[]) Phone.field(game, "enemies"))[0]);
    }

    @Test
    public void d_pushRules() throws Exception {
        // Two balls in a row can't be pushed, and a hole can't be walked into.
        play(0, new String[] {"Pgg."});
        keys("R");
        assertEquals(0, game.player.getColumn());
        play(0, new String[] {"PO"});
        keys("R");
        assertEquals(0, game.player.getColumn());
        // A red ball pushed into a hole fills it, so the cell becomes floor and the player walks
        // over it.
        play(0, new String[] {"PrO."});
        keys("RR");
        assertEquals(Board.FLOOR, cell(0, 2));
        assertEquals(2, game.player.getColumn());
        // A green ball pushed into the hole is removed and leaves the hole open. The home flag
        // stays false, and reaching H then does not count.
        play(0, new String[] {"Pg.O", "g..H"});
        keys("RR");
        paint(1);
        assertNull(game.getBallAt(0, 3));
        assertEquals(Board.HOLE, cell(0, 3));
        assertFalse(Ball.isBallAtHome);
        keys("DR");
        assertFalse(game.player.isPlayerAtHome);
    }

    @Test
    public void e_everyLevelLoadResetsTheBallsAndTheHomeFlag() throws Exception {
        play(0, new String[] {"Pg.O"});
        keys("RR");
        assertTrue(Ball.isBallAtHome);
        // Loaded twice to show the reset holds on every load, not only the first.
        String[] crowded = new String[] {"P.H", "#.#rrrrrrrrrr", "#g#", "#O#"};
        play(0, crowded);
        play(0, crowded);
        assertFalse(Ball.isBallAtHome);
        keys("RDD");
        assertTrue(Ball.isBallAtHome);
        keys("UUR");
        assertTrue(game.player.isPlayerAtHome);
    }

    @Test
    public void f_theEnemyMovesAndATouchEndsTheGame() throws Exception {
        play(0, new String[] {"........", "........", "...E....", "........", "........", ".....P.."});
        int x = game.player.getSprite().getX();
        Enemy enemy = (Enemy) ((Object[]) Phone.field(game, "enemies"))[0];
        paint(1);
        // The enemy starts at column 3, which is x 3 * 15 = 45, so one paint must carry it right
        // of that.
        assertTrue(enemy.getSprite().getX() > 45);
        paint(10);
        assertEquals(3, state());
        assertEquals(x, game.player.getSprite().getX());
        // A touch from the enemy clears the timer. start() makes a new one, which is cancelled at
        // once to keep frames under the test's control.
        assertNull(Phone.field(game, "timer"));
        game.keyPressed(-7);
        Phone.await(MenuCanvas.class);
        game.start();
        assertNotNull(Phone.field(game, "timer"));
        ((java.util.Timer) Phone.field(game, "timer")).cancel();
        assertEquals(8, state());
        paint(1);
        game.keyPressed(-5);
        assertEquals(0, state());
    }

    @Test
    public void y_theClockRunningOutEndsTheGame() throws Exception {
        // The level can't be finished unaided, so only the clock can end it: still playing after
        // 600 frames, over by 800.
        play(0, new String[] {"Pg.OH"});
        paint(600);
        assertEquals(0, state());
        paint(200);
        assertEquals(3, state());
        game.keyPressed(-7);
    }

    @Test
    public void g_pauseAndResumeBySoftKeyOrTap() throws Exception {
        play(0, new String[] {"P....", "....."});
        game.keyPressed(-6);
        assertEquals(1, state());
        keys("R");
        assertEquals(0, game.player.getColumn());
        game.keyPressed(-6);
        assertEquals(0, state());
        // A tap near the bottom-left corner toggles pause just as the soft key does.
        game.pointerPressed(5, 315);
        assertEquals(1, state());
        game.pointerPressed(5, 315);
        assertEquals(0, state());
    }

    @Test
    public void h_theTouchKeypadMovesThePlayer() throws Exception {
        play(0, new String[] {"#######", "#.....#", "#.....#", "#..P..#", "#.....#", "#.....#", "#######"});
        // The keypad sits above a text line of the small monospace font. Its centre is at (120,
        // bottom - 54), with the arrows 36 px away on each side.
        int bottom = 320 - Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        assertEquals(0x99aabb, Phone.pixel(game, 120, bottom - 18));
        game.pointerPressed(120, bottom - 18);
        assertEquals(4, game.player.getRow());
        game.pointerPressed(120, bottom - 90);
        assertEquals(3, game.player.getRow());
        game.pointerPressed(84, bottom - 54);
        assertEquals(2, game.player.getColumn());
        game.pointerPressed(156, bottom - 54);
        assertEquals(3, game.player.getColumn());
    }

    @Test
    public void z_backInPlayReturnsToTheMainMenu() throws Exception {
        play(0, new String[] {"P."});
        // Back during play leaves for the main menu and leaves the game on the level menu.
        game.keyPressed(-7);
        assertTrue(Phone.await(MenuCanvas.class) instanceof MenuCanvas);
        assertEquals(8, state());
    }

    @Test
    public void i_afterTheLastLevelTheGameEndsInTheLevelMenu() throws Exception {
        // Index 14 is the last level, so continuing after the win goes to the level menu instead
        // of loading another level.
        play(14, new String[] {"PgO", "..H"});
        keys("RDR");
        paint(2);
        game.keyPressed(-6);
        assertEquals(8, state());
    }
}
