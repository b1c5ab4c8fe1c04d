/*
 * Plays Room-2's first level to a win and to a loss by spent moves, then works each end dialog. As
 * the asserts show, -6 alone picks Menu, Right once picks Replay or Retry, and Right twice picks
 * Next.
 */
package Castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinLossTest {
    private static final int L = -3, R = -4, U = -1, D = -2;

    /**
     * Room-2, level 1: dig under the three rings so they rest on the door, step on the switch to
     * open it, and walk onto the tunnel once the rings have dropped in.
     */
    private static void winRoom2Level1() {
        Phone.press(R, D, D, L, R, D, D, L, R, D, D, L, R);
        Phone.press(D, R, R, U, U, U, R, R, U, U, U, U, L, U, U, L, L, L, L);
        Phone.press(R, R, R, R, D, D, D, D, D, D, D, D, D, L, L, L, L);
        Phone.paint(1);
    }

    @Test
    public void aWinRaisesThatRoomsProgressAndTheDialogActs() throws Exception {
        GameCanvas game = Phone.openLevel(1, 0);
        PuzzleLevel level = game.puzzleLevel;
        assertEquals("Room-2's first layout has two crates", 10, game.crates[1].posX);
        winRoom2Level1();
        assertTrue(level.levelWon);
        // Only Room-2's progress rises, from 0 to 1.
        assertEquals(0, game.saveData.values[0]);
        assertEquals(1, game.saveData.values[1]);

        Phone.press(R, R, -6);
        assertEquals("Next", 1, level.levelIndex);
        assertEquals(16, GameCanvas.screenState);
        assertFalse(level.levelWon);

        // Back, then Left and -6, reopen the first level from the grid.
        Phone.press(-7, L, -6);
        winRoom2Level1();
        Phone.press(R, -6);
        assertEquals("Replay", 0, level.levelIndex);
        assertFalse(level.levelWon);

        winRoom2Level1();
        Phone.press(-6);
        assertEquals("Menu", 31, GameCanvas.screenState);
        assertEquals(1, game.menuScreen.cursor);
    }

    @Test
    public void runningOutOfMovesLosesAndOffersRetryOrMenu() throws Exception {
        GameCanvas game = Phone.openLevel(1, 0);
        PuzzleLevel level = game.puzzleLevel;
        // The pairs go nowhere but use up moves: the level is still live after 25 pairs and lost
        // after the 26th.
        for (int i = 0; i < 26; i++) {
            assertFalse(level.levelLost);
            Phone.press(R, L);
        }
        assertTrue(level.levelLost);
        // Retry restarts the same level with the loss cleared.
        Phone.press(R, -6);
        assertEquals("Retry", 16, GameCanvas.screenState);
        assertFalse(level.levelLost);
        assertEquals(0, level.levelIndex);

        for (int i = 0; i < 26; i++) {
            Phone.press(R, L);
        }
        // Menu, the default choice, returns to the room menu on Room-2's row.
        Phone.press(-6);
        assertEquals("Menu", 31, GameCanvas.screenState);
        assertEquals(1, game.menuScreen.cursor);
    }
}
