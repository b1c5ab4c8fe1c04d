/*
 * Checks start-up: the logo holds state 0 for 40 frames, -6 answers Yes to sound, the splash
 * ignores taps until 80 more frames have painted, and a tap then reaches the main menu and drops
 * the intro. A second start, answered No, has sound off and four menu items.
 */
package Castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoSoundQuestionSplashThenMainMenu() throws Exception {
        GameCanvas game = Phone.start();
        while (game.intro.frameCounter < 40) {
            assertEquals(0, GameCanvas.screenState);
            Phone.paint(1);
        }
        Phone.paint(1);
        assertEquals(1, GameCanvas.screenState);
        Phone.press(-6);
        assertTrue(game.soundEnabled);
        assertEquals(2, GameCanvas.screenState);
        Phone.tap(120, 160);
        assertEquals("the splash holds for 80 frames", 2, GameCanvas.screenState);
        Phone.paint(80);
        Phone.tap(120, 160);
        assertEquals(3, GameCanvas.screenState);
        assertNull(game.intro);

        Phone.start();
        Phone.toMainMenu();
        assertFalse(Phone.game.soundEnabled);
        assertEquals(3, GameCanvas.screenState);
        assertEquals(4, Phone.game.menuScreen.itemTotal);
    }
}
