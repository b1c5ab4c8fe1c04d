package Castle;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator, headless, and drives its canvas the way the phone does. */
final class Phone {
    static GameCanvas game;
    private static Graphics screen;

    /**
     * Ends the previous MIDlet, then starts a new one with an empty record store; its own repaint
     * loop is paused so each test paints every frame.
     */
    static GameCanvas start() throws Exception {
        if (game != null && GameCanvas.screenState != 33) {
            game.midlet.destroyApp(true);
        }
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "Castle.Midlet"});
        Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.canvas;
        while (game.intro.frameCounter == 0) {
            Thread.sleep(10);
        }
        midlet.pauseApp();
        Thread.sleep(200);
        screen = Image.createImage(240, 320).getGraphics();
        return game;
    }

    static void paint(int frames) {
        for (int i = 0; i < frames; i++) {
            game.paint(screen);
        }
    }

    /** Each key is pressed, one frame painted, and released. */
    static void press(int... keys) {
        for (int key : keys) {
            game.keyPressed(key);
            paint(1);
            game.keyReleased(key);
        }
    }

    static void tap(int x, int y) {
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
        paint(1);
    }

    static void swipe(int x, int y, int toX, int toY) {
        game.pointerPressed(x, y);
        game.pointerDragged(toX, toY);
        paint(1);
        game.pointerReleased(toX, toY);
        paint(1);
    }

    /** Logo, sound question answered No, splash, main menu. */
    static void toMainMenu() {
        while (GameCanvas.screenState == 0) {
            paint(1);
        }
        press(-7);
        paint(81);
        press(-6);
    }

    /** From the main menu: New Game, then the room's row. */
    static void openRoom(int room) {
        press(-6);
        if (room == 1) {
            press(-2);
        }
        press(-6);
    }

    /** A new game with the room's progress at that level, opened from the level grid. */
    static GameCanvas openLevel(int room, int index) throws Exception {
        start();
        toMainMenu();
        game.saveData.values[room] = index;
        openRoom(room);
        for (int i = 0; i < index; i++) {
            press(-4);
        }
        press(-6);
        return game;
    }

    static int[][] grid() throws Exception {
        Field grid = PuzzleLevel.class.getDeclaredField("grid");
        grid.setAccessible(true);
        return (int[][]) grid.get(game.puzzleLevel);
    }

    /** Row and column of the player (19) on the board, or null once it is gone. */
    static int[] player() throws Exception {
        int[][] grid = grid();
        for (int row = 0; row < 12; row++) {
            for (int col = 0; col < 12; col++) {
                if (grid[row][col] == 19) {
                    return new int[] {row, col};
                }
            }
        }
        return null;
    }
}
