/*
 * Runs the puzzle screen as a state machine held in gameState, which decides what paint draws and
 * how keys and touches act. A level grid goes into the board, and placeObjects turns its player,
 * ball and enemy codes into sprites. On each paint the sprites are drawn and the level clock is
 * counted. The game moves to game over on a timeout or an enemy touch, or to a full-screen ad and
 * then level complete once the player and the balls are home. Touches on the drawn keypad and
 * corner buttons become key codes for keyPressed, which also passes every key to the player, menu
 * and ad banner. start must run before play so the tick timer exists.
 */
package unnamed;

import com.dortavex.scrapper.BallInHoleMidlet;
import com.dortavex.scrapper.MenuCanvas;
import com.dortavex.scrapper.TextPanel;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Acts as the GameHost handed to the board and player, and as the ad listener whose onAdCallback
 * receives ad events.
 */
public final class GameCanvas extends Canvas implements GameHost, smapps.AdListener {

	private int screenWidth;
	private int screenHeight;
	/**
	 * Grid size in tiles; placeObjects reads every cell of a rows by columns level array, so
	 * loaded levels must be at least this large.
	 */
	private int columns = 16;
	private int rows = 16;
	public Board board;
	/**
	 * Zero-based index into both levelTimeLimits and levelFiles.
	 */
	private int levelIndex = 0;
	private int levelCount = 15;
	private int iconSize;
	private int lineHeight;
	// 0 playing, 1 paused, 2 level complete, 3 game over,
	// 5 level finished (full screen ad), 7 instructions, 8 menu
	private int gameState = 7;
	/**
	 * Clock count shown as elapsed/limit during play; reset on level complete and when leaving
	 * through the right soft key.
	 */
	private int elapsedTime = 0;
	/**
	 * Paint counter; elapsedTime advances only on paints where this is a multiple of ten during
	 * play.
	 */
	private int frameTick;
	/**
	 * One limit per level index; paint enforces only indexes 0 to 9, and later limits are only
	 * displayed.
	 */
	private int[] levelTimeLimits = { 75, 150, 180, 210, 240, 300, 300, 300,
			330, 360, 300, 300, 300, 330, 360 };

	private Image levelMessageImage;
	private Image gameOverImage;
	private Image splashImage;
	private Image pauseImage;
	private Image resumeImage;
	private Image innerImage;

	/**
	 * Set by the constructor, so it refers to the last canvas created.
	 */
	public static GameCanvas instance;
	Player player;
	private smapps.AdManager adBanner;
	private LevelLoader levelLoader;

	private Timer timer;

	private int fontHeight;

	/**
	 * Ball slots; ballIndex is the next free slot, static and so shared, and is reset to 0 before
	 * each level's objects are placed.
	 */
	private static int maxBalls = 15;
	private static int ballIndex = 0;
	private Ball[] balls = new Ball[maxBalls];

	private Menu menu;
	private String instructions = "Player is free to move everywhere and has the motto to shift the green ball and move it to the home but be careful with the red ball it can be boon and might be bane i.e it may make your path or it may obstacle your path. once all the green balls are homed player needs to be homed to complete the levels.";
	private String[] levelFiles = new String[] { "/LEVEL/level_1.txt",
			"/LEVEL/level_2.txt", "/LEVEL/level_3.txt",
			"/LEVEL/level_4.txt", "/LEVEL/level_5.txt",
			"/LEVEL/level_6.txt", "/LEVEL/level_7.txt",
			"/LEVEL/level_8.txt", "/LEVEL/level_9.txt",
			"/LEVEL/level_10.txt", "/LEVEL/level_11.txt",
			"/LEVEL/level_12.txt", "/LEVEL/level_13.txt",
			"/LEVEL/level_14.txt", "/LEVEL/level_15.txt"

	};
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	/**
	 * Set to 1 when a level is won, so that a later ad-done callback moves to level complete;
	 * before any win such callbacks only repaint.
	 */
	private int adReadyFlag = 0;
	private int maxEnemies = 5;
	/**
	 * placeObjects fills only slot 0, but the draw and collision loops walk every slot and skip
	 * nulls.
	 */
	private Enemy enemies[] = new Enemy[maxEnemies];
	/**
	 * Inset of the clock text from the board's top-right corner, set to one tile height.
	 */
	private int textPadding = 0;
	/**
	 * Order is up, down, left, right, ok; paint and pointerPressed both rely on these indexes.
	 */
	private static Image keypadImages[] = new Image[5];
	private int keypadButtonSize;
	private TextPanel messageBox;
	/**
	 * True only until the first start, which shows the instructions instead of the menu.
	 */
	private boolean introPending = true;

	public GameCanvas() {
		// One try covers all resource loading, so a missing image stops at that point with a
		// printed trace, leaving later images and the board null.
		try {
			this.setFullScreenMode(true);
			instance = this;
			this.screenWidth = this.getWidth();
			this.screenHeight = this.getHeight();

			iconSize = CommonUtil.getPercentage(this.getWidth(), 20);

			levelLoader = new LevelLoader();

			menu = new Menu(screenWidth, screenHeight, columns, rows,
					levelCount);

			CommonUtil.splitText(instructions, font, screenWidth - 25);

			adBanner = smapps.AdManager.create(BallInHoleMidlet.midlet, screenWidth,
					screenHeight, this, this, BallInHoleMidlet.adsFlag);

			lineHeight = CommonUtil.getPercentage(this.getHeight(), 1);

			messageBox = new TextPanel();
			// The message box fills the space between the top and bottom ad banners, inset by 5
			// pixels.
			messageBox.setSize(screenWidth - 10, screenHeight
					- (adBanner.getTopHeight() + adBanner.getBottomHeight()));
			messageBox.setPosition(5, adBanner.getTopHeight() + 5);
			messageBox.setText(instructions);

			keypadImages[0] = Image.createImage("/keypad/up.png");
			keypadImages[1] = Image.createImage("/keypad/down.png");
			keypadImages[2] = Image.createImage("/keypad/left.png");
			keypadImages[3] = Image.createImage("/keypad/right.png");
			keypadImages[4] = Image.createImage("/keypad/ok.png");

			// Keypad button size is 15 percent of the width; pointerPressed uses the same value
			// for hit boxes, so touch areas line up with the drawn buttons.
			keypadButtonSize = CommonUtil.getPercentage(screenWidth, 15);

			keypadImages[0] = CommonUtil.resizeImage(keypadImages[0], keypadButtonSize,
					keypadButtonSize);
			keypadImages[1] = CommonUtil.resizeImage(keypadImages[1], keypadButtonSize,
					keypadButtonSize);
			keypadImages[2] = CommonUtil.resizeImage(keypadImages[2], keypadButtonSize,
					keypadButtonSize);
			keypadImages[3] = CommonUtil.resizeImage(keypadImages[3], keypadButtonSize,
					keypadButtonSize);
			keypadImages[4] = CommonUtil.resizeImage(keypadImages[4], keypadButtonSize,
					keypadButtonSize);
			fontHeight = font.getHeight();
			// Ten percent of the screen height, used as the height of the pause, resume, message
			// and game-over images.
			int margin = CommonUtil.getPercentage(this.screenHeight, 10);
			splashImage = Image.createImage("/splash/Splash.png");
			splashImage = CommonUtil.resizeImage(splashImage, screenWidth, screenHeight);
			innerImage = Image.createImage("/game/inner.png");
			innerImage = CommonUtil.resizeImage(innerImage, this.screenWidth,
					this.screenHeight);

			pauseImage = Image.createImage("/game/pause.png");
			pauseImage = CommonUtil.resizeImage(pauseImage, iconSize / 2, margin);

			resumeImage = Image.createImage("/game/resume.png");
			resumeImage = CommonUtil.resizeImage(resumeImage, iconSize / 2, margin);

			levelMessageImage = Image.createImage("/game/levelmessagebox.png");
			levelMessageImage = CommonUtil.resizeImage(levelMessageImage, screenWidth - 40,
					margin);

			gameOverImage = Image.createImage("/game/gameover.png");
			gameOverImage = CommonUtil.resizeImage(gameOverImage, screenWidth - 40, margin);

			Image spriteSheet = Image.createImage("/game/sprites.png");

			board = new Board(getWidth(), getHeight(), rows, columns, 16, this,
					spriteSheet, 49);
			// The board sits 2 pixels below the top ad banner, and the menu clip in paint starts
			// from this origin.
			board.setPosition(0, adBanner.getTopHeight() + 2);
			textPadding = board.getTileHeight();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void start() {
		// A game over cancels the timer, so each start makes it again.
		if (timer == null) {
			timer = new Timer();

			timer.schedule(new TickTask(this), 0, 200);
		}
		// Later starts reset the menu and show it instead of the instructions.
		if (introPending) {
			gameState = 7;
			introPending = false;
		} else {
			menu.reset();
			gameState = 8;
		}

	}

	/**
	 * Walks the level grid row by row, tracking each cell's pixel position from the board origin
	 * and tile size, and builds a sprite for each player, ball or enemy code. It must run after
	 * board.setMap, because it reads the tiled layer and overwrites player and enemy cells with
	 * floor. With 15-pixel tiles, row 2 column 3 sits at the origin plus (45, 30).
	 */
	private void placeObjects(int[][] level) {
		int newX = board.getOriginX();
		int newY = board.getOriginY();
		System.out.println("objectInitialization **************************");
		for (int i = 0; i < rows; i++) {

			for (int j = 0; j < columns; j++) {
				// The tiled layer is indexed column first and the array row first; any mismatch is
				// only logged.
				if (board.getTiledLayer().getCell(j, i) != level[i][j]) {
					System.out
							.println("value in matrix = "
									+ board.getTiledLayer().getCell(j, i)
									+ " in array = " + level[i][j]);

				}
				switch (level[i][j]) {

				// Code 21 is the player start; the image is resized to three tile-sized frames
				// side by side, matching the frame count of 3 given to setImage.
				case 21: {

					try {

						player = new Player(newX, newY, i, j, this);

						Image img = Image.createImage("/game/player.png");

						img = CommonUtil.resizeImage(img, player.getWidthInTiles()
								* board.getTileWidth() * 3, player.getHeightInTiles()
								* board.getTileHeight());

						player.setImage(img, 3, 0);

						// The start cell becomes floor, so the board shows an empty tile beneath
						// the player sprite.
						board.setCell(j, i, Board.FLOOR);
						player.setRows(rows);
						player.setColumns(columns);
						player.setTiledLayer(board.getTiledLayer());
						player.setTileHeight(board.getTileHeight());
						player.setTileWidth(board.getTileWidth());
						player.setActive(true);
						// Movement step is the tile width divided by the board's divisor,
						// truncated; a 16-pixel tile with a divisor of 5 gives 3.
						player.setStep(board.getTileWidth() / board.getStepDivisor());
					} catch (IOException io) {
						io.printStackTrace();
					}
					break;
				}
				// Both colours share one array in order of discovery, and their cells are left
				// unchanged in the tiled layer. Past maxBalls the index runs off the array, and
				// the caught exception skips that ball.
				case Board.RED_BALL:
				case Board.GREEN_BALL: {
					try {
						if (balls != null) {
							System.out.println("initialize ball  "
									+ level[i][j] + "ballNumber  "
									+ ballIndex);

							balls[ballIndex] = new Ball(newX, newY, i, j,
									level[i][j]);
							balls[ballIndex].setStep(board.getTileWidth()
									/ board.getStepDivisor());
							balls[ballIndex].setTiledLayer(board.getTiledLayer());
							balls[ballIndex].setRows(rows);
							balls[ballIndex].setColumns(columns);
							ballIndex++;
						}
						break;
					} catch (Exception io) {
						io.printStackTrace();
					}
					break;
				}
				// Code 45 places an enemy moving diagonally at speed 2; it always uses slot 0, so
				// the last such cell in the grid wins.
				case 45: {
					try {
						enemies[0] = new Enemy(newX, newY, i, j);
						enemies[0].setDirectionY(1);
						enemies[0].setDirectionX(1);
						enemies[0].setSpeed(2);
						enemies[0].setTiledLayer(board.getTiledLayer());
						enemies[0].setRows(rows);
						enemies[0].setColumns(columns);
						enemies[0].setScreenSize(this.getWidth(), this.getHeight());
						enemies[0].setMoving(true);
						enemies[0].setActive(true);
						board
								.setCell(j, i, Board.FLOOR);
						Image img = Image.createImage("/game/enemy.png");

						img = CommonUtil.resizeImage(img, board.getTileWidth(),
								board.getTileHeight());

						enemies[0].setImage(img, 1, 1);
						enemies[0].setStep(board.getTileWidth() / board.getStepDivisor());
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					break;
				}

				}
				// Advance one tile to the right for the next column.
				newX += board.getTileWidth();

			}

			// Move down one tile and return to the left edge for the next row.
			newY += board.getTileHeight();
			newX = board.getOriginX();
		}
	}

	protected final void paint(Graphics g) {

		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);

		BallInHoleMidlet.midlet.loadingCanvas.drawSplash(g);

		g.setFont(font);
		// The win check runs on every paint: once the player and the shared ball-home flag are
		// both set during play, the game switches to the full-screen ad state and arms
		// adReadyFlag.
		if (player != null && gameState == 0 && player.isPlayerAtHome
				&& Ball.isBallAtHome) {
			gameState = 5;
			adReadyFlag = 1;
			System.out
					.println("playerclass.isPlayerAtHome == true && Ball.isBallAtHome == true");
		}

		g.setClip(0, 0, screenWidth, screenHeight);

		// Draws the banner for instructions, level complete, game over and menu; play draws its
		// own banner below, and pause and level end use full-screen ads.
		if (gameState != 1
				&& gameState != 5
				&& gameState != 0) {
			adBanner.setFullScreen(false);
			adBanner.drawBanner(g, 0, 0);

		}

		if (gameState == 0) {
			g.setColor(0xffffff);
			g.fillRect(board.getOriginX(), board.getOriginY(), board.getAreaWidth(),
					board.getAreaHeight());

			adBanner.setFullScreen(false);

			adBanner.drawBanner(g, 0, 0);

			// The board clip keeps tiles, sprites and the clock inside the play area.
			g.setClip(board.getOriginX(),
					board.getOriginY(),
					board.getAreaWidth(),
					board.getAreaHeight());

			board.draw(g);

			g.setColor(0);
			// The clock reads, for example, "12/75" at the board's top-right corner, one tile in
			// from each edge.
			g.drawString(elapsedTime + "/" + levelTimeLimits[levelIndex],
					board.getOriginX() + board.getAreaWidth() - textPadding,
					board.getOriginY() + textPadding, Graphics.TOP | Graphics.RIGHT);

			if (player != null) {
				player.draw(g);
				// The board's clip would hide the pause button below it.
				g.setClip(0, 0, screenWidth, screenHeight);
				drawPauseButton(g);
			}
			drawBalls(g);
			drawEnemies(g);
			// A hit found here sets game over after this frame is drawn, so the game-over screen
			// appears on the next paint.
			checkEnemyCollision();

			BallInHoleMidlet.midlet.mainCanvas.drawBackButton(g);
		} else if (gameState == 1) {

			// Pause shows a full-screen ad behind the message box, with the resume icon only on
			// touch devices.
			adBanner.setFullScreen(true);
			adBanner.drawFullScreen(g);
			g.drawImage(levelMessageImage, screenWidth / 2,
					screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

			g.drawString("Paused", screenWidth / 2, screenHeight / 2 + 2
					* lineHeight, Graphics.TOP | Graphics.HCENTER);

			if (MenuCanvas.userTouched) {
				g.drawImage(resumeImage, resumeImage.getWidth() / 2,
						screenHeight - resumeImage.getHeight(),
						Graphics.TOP | Graphics.HCENTER);
				BallInHoleMidlet.midlet.mainCanvas.drawBackButton(g);

			}
			drawSoftKeys(g, "Resume", "");

		} else if (gameState == 5) {

			adBanner.setFullScreen(true);

			// When no ad can be shown, the level completes at once through the same callback the
			// ad would trigger.
			boolean isAdReady = adBanner.drawFullScreen(g);
			if (!isAdReady) {
				onAdCallback(smapps.AdManager.AD_DONE);
			}

		} else if (gameState == 2) {

			g.drawImage(levelMessageImage, screenWidth / 2,
					screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
			g.setColor(0x000000);
			g.drawString("LEVEL  COMPLETE", screenWidth / 2, screenHeight
					/ 2 + 2 * lineHeight, Graphics.TOP
					| Graphics.HCENTER);

			// Resetting here, on every level-complete paint, starts the next level's clock from
			// zero.
			elapsedTime = 0;

			drawSoftKeys(g, "Next Level", "");
		} else if (gameState == 3) {

			// Game over redraws the frozen board under the message; the timer is cancelled only
			// when a player exists.
			board.draw(g);
			if (player != null) {
				player.draw(g);
				drawPauseButton(g);
				System.out.println("call logo");
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				BallInHoleMidlet.midlet.mainCanvas.drawBackButton(g);

			}

			drawBalls(g);
			drawEnemies(g);
			g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2,
					Graphics.TOP | Graphics.HCENTER);
			drawSoftKeys(g, "", "Menu");
		} else if (gameState == 7) {
			g.setColor(0xffffff);

			g.drawImage(BallInHoleMidlet.midlet.mainCanvas.menuBackground, screenWidth / 2,
					screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			messageBox.paint(g);

			g.setClip(0, 0, screenWidth, screenHeight);

			if (MenuCanvas.userTouched) {
				BallInHoleMidlet.midlet.mainCanvas.drawBackButton(g);

			}
			drawSoftKeys(g, "", "Skip");
		} else if (gameState == 8) {

			// The menu is clipped to the space between the top and bottom banners.
			int clipHeight = screenHeight - adBanner.getBottomHeight()
					- adBanner.getTopHeight();

			g.setClip(0, board.getOriginY(), screenWidth,
					clipHeight);
			menu.draw(g);

		}
		// The touch keypad is a cross: down rests one font line above the bottom banner, ok one
		// button above it, and up two above, while left and right flank ok, offset by the width of
		// the up image.
		if (MenuCanvas.userTouched && gameState == 0) {
			g.setClip(0, 0, screenWidth, screenHeight);

			try {
				g.drawImage(keypadImages[1], screenWidth / 2, screenHeight
						- (adBanner.getBottomHeight() + fontHeight), Graphics.BOTTOM
						| Graphics.HCENTER);
				g.drawImage(keypadImages[4], screenWidth / 2, screenHeight
						- ((adBanner.getBottomHeight() + fontHeight) + keypadImages[1]
								.getHeight()), Graphics.BOTTOM
						| Graphics.HCENTER);
				g.drawImage(keypadImages[0], screenWidth / 2, screenHeight
						- ((adBanner.getBottomHeight() + fontHeight) + 2 * keypadImages[1]
								.getHeight()), Graphics.BOTTOM
						| Graphics.HCENTER);
				g.drawImage(keypadImages[2], (screenWidth / 2)
						- keypadImages[0].getWidth(), screenHeight
						- ((adBanner.getBottomHeight() + font.getHeight()) + keypadImages[1]
								.getHeight()), Graphics.BOTTOM
						| Graphics.HCENTER);
				g.drawImage(keypadImages[3], (screenWidth / 2)
						+ keypadImages[0].getWidth(), screenHeight
						- ((adBanner.getBottomHeight() + font.getHeight()) + keypadImages[1]
								.getHeight()), Graphics.BOTTOM
						| Graphics.HCENTER);
			} catch (Exception e) {

			}

		}
		// the time limit only counts for the first ten levels
		for (int i = 0; i < 10; i++) {
			if (levelIndex == i) {
				// frameTick advances on each paint until the limit is reached, whatever the state,
				// but elapsedTime only on multiples of ten during play. With level index 0 and a
				// limit of 75, that needs 750 paints spent in play.
				if (elapsedTime < levelTimeLimits[i]) {
					if (((frameTick % 10) == 0)
							&& gameState == 0) {
						elapsedTime++;
					}
					frameTick++;
				}
				// Equality is enough, since elapsedTime stops rising once it reaches the limit.
				if (elapsedTime == levelTimeLimits[i]) {

					gameState = 3;

				}
			}
		}

	}

	/**
	 * Uses pixel-level collision, so only overlapping opaque pixels end the game.
	 */
	private void checkEnemyCollision() {

		for (int i = 0; i < maxEnemies; i++) {
			if (enemies[i] != null && player != null) {
				if (enemies[i].getSprite().collidesWith(player.getSprite(),
						true)) {
					System.out.println("Game OVer");
					gameState = 3;
				}
			}
		}
	}

	/**
	 * A ball that has reached a hole is drawn one last time, then its slot is emptied, so
	 * getBallAt no longer finds it.
	 */
	private void drawBalls(Graphics g) {
		for (int i = 0; i < maxBalls; i++) {
			if (balls[i] != null) {
				balls[i].draw(g);
				if (balls[i].isInHole()) {
					balls[i] = null;
				}
			}
		}
	}

	private void drawEnemies(Graphics g) {
		for (int i = 0; i < maxEnemies; i++) {
			if (enemies[i] != null) {
				enemies[i].draw(g);
			}
		}
	}

	/**
	 * Paints a black strip along the bottom with the left and right labels; an empty label leaves
	 * that side blank.
	 */
	private void drawSoftKeys(Graphics g, String leftSoftKey,
			String rightSoftkey) {
		g.setColor(0);
		g.fillRect(0, screenHeight - font.getHeight() + 2, screenWidth, font
				.getHeight()
				+ 2);

		g.setColor(0xffffff);

		g.drawString(rightSoftkey, screenWidth, screenHeight,
				Graphics.RIGHT | Graphics.BOTTOM);

		g.drawString(leftSoftKey, 0, screenHeight,
				Graphics.LEFT | Graphics.BOTTOM);

	}

	/**
	 * Centring at half the image width puts the left edge at x 0, in the bottom-left corner that
	 * pointerPressed tests.
	 */
	private void drawPauseButton(Graphics g) {
		g.drawImage(pauseImage, pauseImage.getWidth() / 2, screenHeight
				- pauseImage.getHeight(), Graphics.TOP | Graphics.HCENTER);

	}

	/**
	 * Starts a chosen level: it clears balls and enemies, resets the ball counter and the shared
	 * home flag, and sets the map before placing objects. The player is kept and is replaced only
	 * if the grid holds a start cell.
	 */
	public final void loadLevel(int[][] level, int index) {
		for (int i = 0; i < maxBalls; i++) {
			if (balls[i] != null) {

				balls[i] = null;
			}
		}

		for (int i = 0; i < maxEnemies; i++) {
			if (enemies[i] != null) {

				enemies[i] = null;
			}
		}

		levelIndex = index;
		ballIndex = 0;
		Ball.isBallAtHome = false;

		board.setMap(level);
		placeObjects(level);

		gameState = 0;
	}

	/**
	 * During play, taps are tested against the keypad boxes laid out as in paint and mapped to key
	 * codes: -2 down, -5 ok, -3 left, -4 right, -1 up. On a 240-wide screen with 36-pixel buttons,
	 * down covers x from 102 to 138, exclusive.
	 */
	protected final void pointerPressed(int x, int y) {

		if (gameState == 0) {
			int bannerHeight = adBanner.getBottomHeight();
			if ((x > (screenWidth / 2) - (keypadButtonSize / 2)
					&& x < (screenWidth / 2) + (keypadButtonSize / 2)
					&& y < screenHeight
							- (bannerHeight + font.getHeight())
					&& y > screenHeight
							- (bannerHeight + font.getHeight())
							- keypadButtonSize)) {
				System.out.println("click on down");
				keyPressed(-2);

			} else if (x > (screenWidth / 2) - (keypadButtonSize / 2)
					&& x < (screenWidth / 2) + (keypadButtonSize / 2)
					&& y < screenHeight
							- ((bannerHeight + font.getHeight()) + keypadImages[1]
									.getHeight())
					&& y > screenHeight
							- ((bannerHeight + font.getHeight())
									+ keypadImages[1].getHeight()
									+ keypadButtonSize)) {
				keyPressed(-5);
			} else if (x > (screenWidth / 2) - (keypadButtonSize / 2)
					- (keypadButtonSize)
					&& x < (screenWidth / 2) - (keypadButtonSize / 2)
					&& y < screenHeight
							- ((bannerHeight + font.getHeight()) + keypadImages[1]
									.getHeight())
					&& y > screenHeight
							- ((bannerHeight + font.getHeight())
									+ keypadImages[1].getHeight()
									+ keypadButtonSize)) {
				keyPressed(-3);
			} else if (x > (screenWidth / 2)
					+ (keypadButtonSize / 2)
					&& x < ((screenWidth / 2) + (keypadButtonSize / 2) + keypadButtonSize)

					&& y < screenHeight
							- ((bannerHeight + font.getHeight()) + keypadImages[1]
									.getHeight())
					&& y > screenHeight
							- ((bannerHeight + font.getHeight()) + keypadImages[1]
									.getHeight())
							- keypadButtonSize) {
				keyPressed(-4);
			} else if (x > (screenWidth / 2) - (keypadButtonSize / 2)
					&& x < (screenWidth / 2) + (keypadButtonSize / 2)
					&& y < screenHeight
							- ((bannerHeight + font.getHeight()) + 2 * keypadImages[1]
									.getHeight())
					&& y > screenHeight
							- ((bannerHeight + font.getHeight()) + 3 * keypadImages[1]
									.getHeight())) {
				keyPressed(-1);
			}

		}

		// In any state, the bottom corners act as the left soft key (-6) and right soft key (-7),
		// and the early return keeps that tap from reaching the ad banner and menu.
		if (y > screenHeight - pauseImage.getHeight() && y < screenHeight) {
			System.out.println("inside y");
			if (x > 0 && x < pauseImage.getWidth()) {
				System.out.println("click on -6");
				keyPressed(-6);
				return;
			} else if (x > screenWidth - pauseImage.getWidth()
					&& x < screenWidth) {
				keyPressed(-7);
				return;
			}
		}

		// Every other tap goes to both the ad banner and the menu.
		adBanner.handlePointer(x, y);

		menu.handlePointer(x, y);
		this.repaint();

	}

	protected final void pointerDragged(int x, int y) {
		// Drags scroll the menu whatever the state.
		menu.scroll(y);
	}

	/**
	 * -7 is the right soft key, -6 the left soft key, and -1 and -2 move up and down; after this
	 * switch every key also reaches the player, menu and ad banner.
	 */
	protected final void keyPressed(int keycode) {

		switch (keycode) {
		case -7: {
			if (gameState == 0
					|| gameState == 1
					|| gameState == 3) {

				// The display switches to the main canvas, and state 8 means the menu shows when
				// this canvas returns.
				BallInHoleMidlet.display.setCurrent(BallInHoleMidlet.midlet.mainCanvas);

				gameState = 8;
				elapsedTime = 0;

			} else if (gameState == 5) {
				gameState = 0;
			} else if (gameState == 7) {
				gameState = 8;
			}
			break;
		}
		case -6: {

			// On level complete the left key loads the next level; in play and pause it toggles
			// between the two.
			if (gameState == 2) {

				System.out.println("go for nextLevel ");
				this.nextLevel();

				break;
			} else if (gameState == 0) {

				gameState = 1;
			} else if (gameState == 1) {
				gameState = 0;
			}
			break;
		}
		case -2: {

			if (gameState == 7) {
				messageBox.scrollDown();
			}
			// Outside the menu, down moves focus to the bottom banner; in the menu only selections
			// past index 8 do.
			if (gameState != 8) {
				adBanner.setFocus(false, true);
				break;
			}
			int selIndex = menu.getSelectedIndex();
			System.out.println(" selIndex  " + selIndex);
			if (selIndex <= 8) {
				adBanner.setFocus(false, false);
			} else {
				adBanner.setFocus(false, true);
			}
			break;
		}
		case -1: {

			if (gameState == 7) {
				messageBox.scrollUp();
			}
			// Outside the menu, up moves focus to the top banner; in the menu only selection 0
			// does.
			if (gameState != 8) {
				adBanner.setFocus(true, false);
				break;
			}
			int selIndex = menu.getSelectedIndex();
			System.out.println(" selIndex  " + selIndex);
			if (selIndex > 0) {
				adBanner.setFocus(false, false);
			} else {
				adBanner.setFocus(true, false);
			}
			break;
		}
		}

		// Keys reach the player even when not playing; isPlaying exposes whether the state is 0.
		if (player != null) {
			player.handleKey(keycode);
		}

		menu.handleKey(keycode);
		adBanner.handleKey(keycode);
		this.repaint();
	}

	public final boolean isPlaying() {
		return gameState == 0;
	}

	/**
	 * Linear search of the ball slots for a ball at the given cell, returning null if there is
	 * none or it was removed after reaching a hole.
	 */
	public final Ball getBallAt(int row, int column) {
		for (int i = 0; i < maxBalls; i++) {
			if (balls[i] != null) {
				if (balls[i].getRow() == row && balls[i].getColumn() == column) {
					return balls[i];
				}
			}
		}
		return null;
	}

	private void nextLevel() {

		System.out.println("inside nextLevel " + levelIndex);
		// After the last level the game ends in the level menu.
		if (levelIndex + 1 == levelFiles.length) {
			menu.reset();
			gameState = 8;
			return;
		}
		// The menu is given the new index plus one, so moving from index 2 to index 3 passes 4.
		levelIndex++;
		menu.setLevel(levelIndex + 1);
		ballIndex = 0;
		Ball.isBallAtHome = false;

		for (int i = 0; i < maxBalls; i++) {
			if (balls[i] != null) {

				balls[i] = null;
			}
		}
		for (int i = 0; i < maxEnemies; i++) {
			if (enemies[i] != null) {

				enemies[i] = null;
			}
		}
		// The player is dropped so that placeObjects builds a fresh one from the new grid's start
		// cell.
		if(player!=null){
		player = null;
		}
		System.out.println("currentlevel" + levelIndex);
		System.out.println("levelArray[currentLevel]" + levelFiles[levelIndex]);
		// Loads the next file as a rows by columns grid, then sets the map before placing objects,
		// as loadLevel does.
		int[][] loadedLevel = levelLoader.loadLevel(levelFiles[levelIndex],
				rows, columns);
		board.setMap(loadedLevel);
		placeObjects(loadedLevel);
		gameState = 0;
	}

	/**
	 * An ad-done event ends the level only after a win has armed adReadyFlag; otherwise it just
	 * repaints.
	 */
	public final void onAdCallback(int type) {
		if (type == smapps.AdManager.AD_DONE) {
			if (adReadyFlag == 1) {
				System.out.println("in  advertisementsCallBack");
				gameState = 2;
			}

			repaint();
		}
	}
}
