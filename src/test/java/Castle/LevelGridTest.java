/*
 * Drives the level grid from the room menu with keys, swipes and taps, checking which levels and
 * rooms the save values and flags let the player open, how selection wraps inside a page, and
 * where Back returns.
 */
package Castle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelGridTest {
    @Test
    public void roomsOpenTheirOwnGridAndPagesTurn() throws Exception {
        GameCanvas game = Phone.start();
        LevelSelect grid = game.levelSelect;
        Phone.toMainMenu();
        // Room-2's progress is set high but its flag cleared, so Room-1 opens and Room-2 stays
        // shut.
        game.saveData.values[1] = 14;
        game.saveData.flags[1] = false;
        Phone.openRoom(0);
        assertEquals("Room-1 opens on its own flag", 21, GameCanvas.screenState);
        assertEquals(0, game.menuIndex);
        assertEquals(3, grid.pageCount);
        Phone.press(-4, -6);
        assertEquals("level 2 of Room-1 is locked", 21, GameCanvas.screenState);

        // Five more Rights go from index 1 to 6, the first slot of page 2; Down then adds 3, and
        // Down from the lower row comes back to 6.
        Phone.press(-4, -4, -4, -4, -4);
        assertEquals(6, grid.selected);
        assertEquals(2, grid.page);
        Phone.press(-2);
        assertEquals(9, grid.selected);
        Phone.press(-2);
        assertEquals("down from the bottom row wraps on the page", 6, grid.selected);
        Phone.press(-1);
        assertEquals("up from the top row wraps on the page", 9, grid.selected);
        // A rightward drag turns back a page and keeps the slot: index 9 on page 2 becomes 3 on
        // page 1.
        Phone.swipe(60, 100, 150, 100);
        assertEquals(1, grid.page);
        assertEquals(3, grid.selected);

        Phone.press(-7);
        assertEquals(31, GameCanvas.screenState);
        assertEquals(0, game.menuScreen.cursor);
        Phone.press(-2, -6);
        assertEquals("Room-2's flag is unset", 31, GameCanvas.screenState);
        game.saveData.flags[1] = true;
        Phone.press(-6);
        assertEquals(1, game.menuIndex);
        Phone.swipe(150, 100, 60, 100);
        Phone.swipe(150, 100, 60, 100);
        assertEquals(3, grid.page);
        // The top-left slot of page 3 holds index 12, within Room-2's value of 14.
        Phone.tap(50, 60);
        assertEquals("Room-2's progress opens level 13", 16, GameCanvas.screenState);
        assertEquals(12, game.puzzleLevel.levelIndex);
        Phone.press(-7);
        assertEquals(21, GameCanvas.screenState);
        Phone.press(-7);
        assertEquals(31, GameCanvas.screenState);
        assertEquals(1, game.menuScreen.cursor);
        Phone.swipe(120, 150, 120, 200);
        assertEquals("a drag below the last room stays on it", 1, game.menuScreen.cursor);
    }
}
