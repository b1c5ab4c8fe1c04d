/*
 * Walks the main menu's four items by key: Up wraps from the first to the last, the second toggles
 * sound, and the third and fourth open screens that -7 leaves with the cursor kept. The help text
 * under the third item is scrolled to both ends and closed by a tap near the bottom-right corner.
 */
package Castle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest {
    @Test
    public void soundInfoHelpAboutAndExitQuestion() throws Exception {
        GameCanvas game = Phone.start();
        Phone.toMainMenu();
        Phone.press(-1);
        assertEquals("up from the first item wraps to the last", 3, game.menuScreen.cursor);
        Phone.press(-2, -2);
        assertEquals(1, game.menuScreen.cursor);
        Phone.press(-6);
        // Sound starts off because toMainMenu answers No to the sound question.
        assertTrue(game.soundEnabled);
        Phone.press(-6);
        assertFalse(game.soundEnabled);

        Phone.press(-2, -6);
        assertEquals(5, GameCanvas.screenState);
        Phone.press(-6);
        assertEquals(7, GameCanvas.screenState);
        TextPanel help = game.textPanel;
        assertTrue("the help text is wrapped past one screen", help.totalLines > help.lastLine);
        Phone.press(-1);
        assertEquals(0, help.firstLine);
        Phone.press(-2, -2);
        assertEquals(2, help.firstLine);
        // One Down per wrapped line is always enough to reach the end, whatever the line count.
        for (int i = 0; i < help.totalLines; i++) {
            Phone.press(-2);
        }
        assertEquals("scrolling stops at the last line", help.totalLines, help.lastLine);
        int last = help.firstLine;
        Phone.press(-1);
        assertEquals(last - 1, help.firstLine);
        Phone.tap(230, 310);
        assertEquals(5, GameCanvas.screenState);

        Phone.press(-2, -6);
        assertEquals(10, GameCanvas.screenState);
        Phone.press(-7);
        assertEquals(5, GameCanvas.screenState);
        Phone.press(-7);
        assertEquals(3, GameCanvas.screenState);
        assertEquals(2, game.menuScreen.cursor);

        Phone.press(-2, -6);
        assertEquals(6, GameCanvas.screenState);
        Phone.press(-7);
        assertEquals(3, GameCanvas.screenState);
    }
}
