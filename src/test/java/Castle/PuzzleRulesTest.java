/*
 * Plays short key sequences on set levels to check the board rules: a pushed boulder falls once no
 * wall holds it, a blocked push spends no move, a crate falls once the dirt below it is dug, and
 * stepping beside a lever blasts the player unless the lever is gone.
 */
package Castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PuzzleRulesTest {
    /**
     * The same codes KeyMapper gives the arrow actions.
     */
    private static final int L = -3, R = -4, U = -1, D = -2;

    @Test
    public void aBoulderPushedOverAGapFalls() throws Exception {
        GameCanvas game = Phone.openLevel(0, 4);
        Point boulder = game.boulders[0];
        Phone.press(U, L, L, L, D, L, L);
        assertEquals(3, boulder.posX);
        assertEquals("held by the wall under it", 2, boulder.posY);
        Phone.press(L);
        assertEquals(2, boulder.posX);
        assertTrue(boulder.posY > 2);
    }

    @Test
    public void aBoulderIsPushedOntoTenAndABlockedPushCostsNoMove() throws Exception {
        GameCanvas game = Phone.openLevel(0, 4);
        Phone.press(U, L, L, L, D, R, R);
        Phone.grid()[2][10] = 10; // a background cell beyond the boulder
        Phone.press(R);
        assertEquals(10, game.boulders[1].posX);
        // Right is held over 70 painted frames against the blocked boulder; were each frame to
        // spend a move, the level would be lost.
        game.keyPressed(R);
        Phone.paint(70);
        game.keyReleased(R);
        assertFalse("holding Right against the wall spends no moves", game.puzzleLevel.levelLost);
    }

    @Test
    public void aCrateFallsOnceTheDirtUnderItIsDug() throws Exception {
        GameCanvas game = Phone.openLevel(1, 0);
        Point crate = game.crates[1];
        Phone.press(R, D, D, D, D, D, D, D, R, R, U, U, U, R, R, U, U, U, U);
        assertEquals(1, crate.posY);
        // These steps dig under the crate, which must then drop without the level being lost.
        Phone.press(U, D, D);
        assertTrue(crate.posY > 1);
        assertFalse(game.puzzleLevel.levelLost);
    }

    @Test
    public void steppingBesideTheLeverBlastsThePlayer() throws Exception {
        GameCanvas game = Phone.openLevel(1, 1);
        Phone.press(R, U, U, U, U);
        assertFalse(game.puzzleLevel.levelLost);
        Phone.press(L);
        assertTrue(game.puzzleLevel.levelLost);
        assertNull(Phone.player());

        game = Phone.openLevel(1, 1);
        Phone.press(R, U, U, U, U);
        Phone.grid()[1][3] = 7; // the lever is gone, as a blast leaves it
        Phone.press(L);
        assertFalse("a lever that is gone blasts nobody", game.puzzleLevel.levelLost);
    }
}
