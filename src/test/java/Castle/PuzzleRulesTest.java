package Castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PuzzleRulesTest {
    private static final int L = -3, R = -4, U = -1, D = -2;

    @Test
    public void aBoulderPushedOverAGapFalls() throws Exception {
        GameCanvas game = Phone.openLevel(0, 4);
        Point boulder = game.spritesA[0];
        Phone.press(U, L, L, L, D, L, L);
        assertEquals(3, boulder.posX);
        assertEquals("held by the wall under it", 2, boulder.posY);
        Phone.press(L);
        assertEquals(2, boulder.posX);
        assertTrue(boulder.posY > 2);
    }

    @Test
    public void aCrateFallsOnceTheDirtUnderItIsDug() throws Exception {
        GameCanvas game = Phone.openLevel(1, 0);
        Point crate = game.spritesC[1];
        Phone.press(R, D, D, D, D, D, D, D, R, R, U, U, U, R, R, U, U, U, U);
        assertEquals(1, crate.posY);
        Phone.press(U, D, D);
        assertTrue(crate.posY > 1);
        assertFalse(game.optionsMenu.levelLost);
    }

    @Test
    public void steppingBesideTheLeverBlastsThePlayer() throws Exception {
        GameCanvas game = Phone.openLevel(1, 1);
        Phone.press(R, U, U, U, U);
        assertFalse(game.optionsMenu.levelLost);
        Phone.press(L);
        assertTrue(game.optionsMenu.levelLost);
        assertNull(Phone.player());
    }
}
