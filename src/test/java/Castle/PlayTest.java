/*
 * Opens Room-1's first level and steps the player with arrow keys, digit keys and drags, checking
 * the player's cell after each, then resets the layout and backs out to the level grid. It also
 * checks that time spent paused is kept off the level clock.
 */
package Castle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {
    @Test
    public void keysDigitsAndSwipesMoveThePlayerResetAndBack() throws Exception {
        GameCanvas game = Phone.openLevel(0, 0);
        assertEquals(16, GameCanvas.screenState);
        // A pause of over a second, then a resume, must leave the clock at 40.
        game.midlet.pauseApp();
        Thread.sleep(1100);
        game.midlet.startApp();
        Phone.paint(1);
        Field clock = PuzzleLevel.class.getDeclaredField("timeRemaining");
        clock.setAccessible(true);
        assertEquals("a pause is not charged to the level clock", 40L, clock.get(game.puzzleLevel));
        assertEquals("Room-1's first layout: one ring, no crate", 2, game.coins[0].posX);
        assertNull(game.coins[1]);
        assertNull(game.crates[0]);
        assertArrayEquals(new int[] {2, 7}, Phone.player());

        Phone.press(-3);
        assertArrayEquals(new int[] {2, 6}, Phone.player());
        // Digit 4 steps left like the Left key; below, 6 steps right and 2 steps up.
        Phone.press(Canvas.KEY_NUM4);
        assertArrayEquals(new int[] {2, 5}, Phone.player());
        // A 30-pixel leftward drag moves one cell left, and the 30-pixel drag down below moves one
        // cell down.
        Phone.swipe(120, 150, 90, 150);
        assertArrayEquals(new int[] {2, 4}, Phone.player());
        Phone.press(Canvas.KEY_NUM6, Canvas.KEY_NUM2);
        assertArrayEquals(new int[] {1, 5}, Phone.player());
        Phone.swipe(120, 150, 120, 180);
        assertArrayEquals(new int[] {2, 5}, Phone.player());

        Phone.press(-6);
        assertArrayEquals("Reset lays the level out again", new int[] {2, 7}, Phone.player());
        Phone.press(-7);
        assertEquals(21, GameCanvas.screenState);
        assertEquals(0, game.levelSelect.selected);
    }
}
