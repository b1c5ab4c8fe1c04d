/*
 * Runs one screen of a grid puzzle. loadLevel copies a 12-by-12 layout into grid and records every
 * 20, 12 and 11 cell in the canvas's blockMarks, boulderMarks and barrelMarks arrays. handleKey
 * only records a direction, restarts, or leaves the level. Each paint call advances the game one
 * step and draws it: it applies the held move to grid, then calls drawBoard (which draws the
 * cells, caches positions such as the player's and drops blocks), updateItems and
 * checkPusherContact, then runs boulder gravity, the moving platform, the timer, the HUD and the
 * win or lose box. All state lives in fields shared by these methods, including the loop counters
 * row, col and itemIndex, so the order of steps inside paint decides which cached positions each
 * step sees.
 */
package Castle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * score is never reset by loadLevel, so it keeps adding up over every level played with one
 * instance. progress and levelIndex are both set to the loaded level, and only progress moves on
 * after a win.
 */
public final class LevelBoard {

    /**
     * Fifteen layouts for castleIndex 0, indexed [level][row][column], each 12 rows of 12 values,
     * which loadLevel copies into grid cell by cell. The values are the codes drawBoard switches
     * on; for most codes the frame drawn from sprite.png is the value minus 1. Every layout has 3
     * at row 0, column 0 and 1 at row 1, column 0, which the pusher and parked boulder slots rely
     * on when their position is (0, 0).
     */
    private byte[][][] levelLayouts = {
        {
            {3, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 7, 12, 7, 7, 7, 7, 19, 7, 7, 7, 1},
            {2, 4, 4, 7, 4, 4, 4, 4, 7, 4, 4, 2},
            {1, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 1},
            {1, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 1},
            {2, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 2},
            {1, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 1},
            {1, 2, 2, 7, 2, 2, 2, 2, 7, 2, 2, 1},
            {2, 10, 10, 7, 10, 10, 10, 10, 7, 10, 10, 2},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8}
        },
        {
            {3, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 19, 7, 12, 7, 7, 7, 7, 7, 7, 7, 1},
            {2, 2, 2, 2, 2, 2, 7, 7, 7, 7, 2, 2},
            {1, 10, 10, 10, 10, 2, 7, 7, 7, 7, 2, 1},
            {1, 7, 7, 7, 7, 2, 7, 7, 7, 7, 2, 1},
            {2, 5, 5, 5, 5, 2, 5, 11, 5, 5, 2, 2},
            {1, 5, 5, 5, 5, 2, 5, 5, 5, 5, 2, 1},
            {1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 1},
            {2, 7, 7, 7, 7, 7, 7, 7, 7, 7, 2, 2},
            {1, 8, 9, 8, 8, 7, 8, 8, 8, 8, 8, 8},
            {5, 5, 5, 5, 5, 8, 5, 5, 5, 5, 5, 5}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 5, 5, 11, 7, 13, 7, 14, 7, 7, 7, 1},
            {1, 5, 2, 2, 7, 13, 7, 2, 2, 2, 9, 1},
            {2, 5, 10, 2, 7, 13, 7, 2, 10, 10, 7, 2},
            {1, 5, 7, 2, 7, 13, 7, 2, 16, 2, 7, 1},
            {1, 5, 19, 2, 7, 13, 7, 2, 2, 2, 7, 1},
            {2, 5, 7, 2, 7, 13, 7, 10, 10, 10, 7, 2},
            {1, 5, 7, 2, 7, 13, 7, 2, 2, 2, 2, 1},
            {1, 5, 7, 2, 7, 13, 7, 2, 10, 10, 10, 1},
            {2, 5, 2, 2, 7, 13, 7, 2, 7, 7, 7, 2},
            {1, 5, 5, 5, 7, 13, 7, 10, 7, 7, 7, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 7, 7, 7, 2, 7, 7, 7, 1},
            {1, 7, 7, 7, 7, 7, 7, 2, 7, 7, 7, 1},
            {2, 7, 2, 7, 7, 7, 7, 2, 7, 7, 7, 2},
            {1, 7, 2, 7, 7, 2, 7, 2, 5, 5, 5, 1},
            {1, 7, 2, 7, 16, 2, 7, 10, 7, 2, 7, 1},
            {2, 7, 2, 7, 5, 2, 7, 7, 7, 2, 12, 2},
            {1, 7, 2, 7, 7, 2, 18, 7, 2, 2, 14, 1},
            {1, 19, 2, 7, 7, 2, 7, 7, 2, 10, 10, 1},
            {2, 7, 2, 7, 7, 10, 7, 7, 2, 7, 7, 2},
            {1, 7, 10, 7, 7, 7, 7, 7, 2, 7, 9, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1},
            {1, 7, 7, 7, 7, 20, 7, 20, 7, 19, 7, 1},
            {2, 13, 7, 13, 2, 2, 2, 2, 2, 2, 2, 2},
            {1, 13, 7, 13, 13, 10, 10, 10, 10, 10, 10, 1},
            {1, 13, 7, 13, 13, 7, 7, 7, 7, 7, 7, 1},
            {1, 13, 13, 13, 13, 5, 5, 7, 7, 12, 7, 2},
            {1, 13, 13, 13, 13, 5, 5, 12, 5, 2, 7, 1},
            {1, 13, 13, 13, 13, 5, 5, 2, 2, 2, 7, 1},
            {2, 13, 13, 13, 13, 5, 5, 10, 10, 10, 7, 2},
            {1, 7, 7, 7, 7, 7, 7, 7, 2, 5, 5, 1},
            {8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 19, 7, 11, 7, 2, 5, 5, 5, 5, 5, 1},
            {1, 13, 13, 13, 7, 2, 5, 12, 5, 12, 14, 1},
            {2, 13, 13, 13, 7, 2, 13, 13, 13, 13, 5, 2},
            {1, 13, 13, 13, 7, 2, 20, 7, 7, 7, 7, 1},
            {1, 13, 13, 13, 7, 2, 5, 7, 7, 7, 7, 1},
            {2, 13, 13, 13, 20, 2, 13, 13, 7, 7, 7, 2},
            {1, 20, 11, 20, 11, 2, 16, 13, 7, 7, 7, 1},
            {1, 11, 20, 11, 20, 2, 13, 13, 7, 7, 7, 1},
            {2, 20, 11, 20, 11, 13, 7, 7, 7, 7, 7, 2},
            {1, 11, 20, 11, 20, 13, 5, 5, 5, 5, 9, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 11, 5, 5, 5, 5, 5, 7, 20, 1},
            {1, 7, 7, 5, 7, 5, 5, 5, 5, 5, 5, 1},
            {2, 16, 17, 13, 7, 5, 5, 12, 5, 5, 5, 2},
            {1, 7, 13, 13, 7, 5, 5, 5, 5, 5, 5, 1},
            {1, 13, 13, 13, 7, 19, 7, 12, 7, 7, 7, 1},
            {2, 5, 5, 5, 13, 13, 13, 14, 13, 13, 13, 2},
            {1, 5, 12, 5, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 5, 12, 5, 5, 5, 5, 5, 5, 5, 5, 1},
            {2, 5, 12, 5, 5, 5, 5, 5, 5, 5, 5, 2},
            {1, 2, 2, 2, 2, 2, 5, 9, 5, 2, 2, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 12, 7, 7, 7, 7, 20, 7, 7, 20, 1},
            {1, 5, 5, 12, 5, 7, 7, 5, 7, 5, 5, 1},
            {2, 7, 13, 13, 7, 7, 5, 7, 7, 13, 13, 2},
            {1, 5, 7, 7, 7, 5, 12, 5, 13, 13, 16, 1},
            {1, 7, 19, 13, 13, 5, 13, 5, 12, 5, 5, 1},
            {2, 5, 5, 7, 13, 5, 7, 7, 13, 13, 13, 2},
            {1, 7, 7, 7, 12, 5, 7, 7, 10, 10, 5, 1},
            {1, 7, 5, 7, 13, 5, 7, 7, 5, 7, 7, 1},
            {2, 7, 7, 5, 5, 7, 14, 7, 7, 7, 5, 2},
            {1, 13, 13, 13, 13, 13, 9, 13, 13, 13, 13, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 16, 5, 5, 5, 2, 7, 11, 5, 5, 5, 1},
            {1, 5, 5, 5, 5, 2, 7, 2, 13, 5, 2, 1},
            {2, 5, 5, 2, 2, 2, 7, 2, 5, 5, 2, 2},
            {1, 2, 7, 13, 20, 20, 20, 2, 7, 17, 7, 1},
            {1, 7, 7, 2, 2, 2, 2, 2, 7, 7, 7, 1},
            {1, 7, 7, 7, 2, 2, 5, 2, 7, 7, 7, 2},
            {1, 7, 7, 7, 2, 5, 2, 2, 7, 5, 7, 1},
            {1, 14, 2, 7, 2, 5, 5, 20, 2, 5, 7, 1},
            {2, 7, 12, 7, 2, 5, 5, 5, 2, 5, 7, 2},
            {1, 2, 2, 7, 2, 19, 5, 5, 13, 5, 7, 1},
            {8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 11, 7, 7, 7, 7, 7, 7, 1},
            {1, 20, 7, 7, 5, 7, 11, 19, 7, 7, 7, 1},
            {1, 5, 7, 7, 7, 7, 2, 2, 2, 2, 7, 2},
            {1, 13, 2, 7, 7, 7, 10, 10, 10, 10, 7, 1},
            {1, 16, 2, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 2, 2, 7, 7, 7, 7, 7, 7, 7, 7, 2},
            {1, 10, 10, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 7, 12, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {2, 2, 2, 7, 5, 5, 7, 12, 14, 7, 7, 2},
            {1, 5, 5, 5, 5, 5, 7, 2, 9, 2, 2, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 5, 5, 5, 5, 5, 7, 7, 7, 7, 1},
            {1, 7, 20, 5, 5, 5, 5, 7, 7, 7, 7, 1},
            {2, 2, 2, 2, 14, 2, 5, 11, 7, 7, 7, 2},
            {1, 10, 5, 5, 5, 5, 5, 11, 7, 12, 7, 1},
            {1, 7, 2, 5, 5, 5, 11, 2, 2, 2, 7, 1},
            {1, 7, 2, 13, 13, 13, 2, 2, 2, 2, 7, 2},
            {1, 7, 2, 10, 10, 7, 7, 10, 10, 10, 7, 1},
            {1, 7, 2, 7, 7, 7, 7, 2, 7, 7, 7, 1},
            {2, 7, 2, 7, 7, 7, 7, 2, 7, 7, 7, 2},
            {1, 19, 2, 7, 7, 7, 7, 2, 18, 7, 16, 1},
            {8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 5, 5, 5, 5, 5, 7, 7, 7, 7, 7, 1},
            {1, 5, 5, 20, 5, 5, 7, 7, 7, 19, 7, 1},
            {2, 5, 5, 5, 5, 5, 2, 2, 2, 2, 7, 2},
            {1, 13, 13, 13, 13, 13, 10, 10, 10, 2, 7, 1},
            {1, 7, 7, 7, 7, 7, 7, 12, 7, 2, 7, 1},
            {1, 2, 2, 14, 2, 2, 2, 2, 2, 2, 7, 2},
            {1, 10, 10, 7, 10, 2, 7, 10, 10, 10, 7, 1},
            {1, 7, 7, 7, 7, 2, 5, 5, 5, 5, 5, 1},
            {2, 7, 7, 7, 7, 2, 20, 5, 5, 5, 16, 2},
            {1, 7, 12, 7, 7, 13, 5, 5, 5, 5, 5, 1},
            {8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 2, 16, 7, 7, 7, 2, 7, 7, 7, 1},
            {1, 7, 2, 2, 2, 7, 7, 2, 7, 12, 7, 1},
            {2, 7, 12, 7, 7, 7, 7, 2, 7, 12, 7, 2},
            {1, 7, 12, 7, 2, 2, 2, 2, 7, 5, 7, 1},
            {1, 5, 12, 7, 2, 7, 7, 7, 7, 5, 7, 1},
            {1, 5, 7, 19, 2, 7, 2, 2, 5, 11, 7, 2},
            {1, 5, 11, 7, 2, 7, 18, 2, 5, 5, 7, 1},
            {1, 5, 11, 7, 2, 2, 2, 2, 7, 7, 7, 1},
            {2, 5, 11, 7, 7, 7, 7, 14, 7, 7, 7, 2},
            {1, 5, 5, 9, 2, 2, 2, 2, 2, 7, 2, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 7, 7, 7, 7, 2, 7, 7, 1},
            {1, 7, 7, 7, 7, 7, 7, 7, 2, 7, 7, 1},
            {2, 2, 7, 2, 2, 7, 7, 7, 2, 7, 7, 2},
            {1, 2, 17, 12, 5, 7, 7, 7, 2, 7, 7, 1},
            {1, 5, 7, 16, 2, 7, 7, 7, 2, 12, 7, 1},
            {1, 2, 2, 5, 2, 7, 7, 7, 2, 11, 7, 2},
            {1, 10, 10, 7, 10, 7, 7, 2, 2, 5, 7, 1},
            {1, 2, 2, 11, 12, 13, 7, 10, 10, 7, 7, 1},
            {2, 5, 5, 5, 5, 5, 5, 19, 7, 7, 7, 2},
            {1, 5, 5, 5, 5, 14, 5, 5, 5, 20, 5, 1},
            {8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 2, 16, 5, 12, 5, 5, 12, 5, 5, 2, 1},
            {1, 7, 2, 5, 5, 5, 5, 5, 5, 2, 7, 1},
            {2, 7, 20, 2, 2, 5, 5, 2, 2, 20, 7, 2},
            {1, 7, 5, 5, 5, 5, 5, 5, 5, 5, 7, 1},
            {1, 7, 7, 7, 7, 7, 19, 7, 7, 7, 7, 1},
            {1, 13, 13, 7, 7, 7, 7, 7, 7, 7, 7, 2},
            {1, 13, 13, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 14, 5, 2, 2, 5, 5, 2, 2, 5, 5, 1},
            {2, 9, 2, 5, 5, 5, 5, 5, 5, 2, 5, 2},
            {1, 2, 5, 5, 5, 5, 5, 5, 5, 5, 2, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        }
    };
    /**
     * Fifteen more layouts in the same [level][row][column] form, used when castleIndex is 1.
     * loadLevel's star table gives positions for indices 0 to 14 of this set, matching these
     * entries.
     */
    private byte[][][] levelLayoutsAlt = {
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 11, 7, 7, 7, 16, 7, 7, 7, 7, 11, 1},
            {1, 5, 5, 2, 2, 2, 2, 2, 2, 5, 5, 1},
            {2, 7, 7, 2, 7, 19, 7, 7, 2, 7, 7, 2},
            {1, 7, 7, 2, 7, 12, 7, 7, 2, 7, 7, 1},
            {1, 7, 7, 2, 5, 5, 5, 5, 2, 7, 7, 1},
            {1, 7, 7, 2, 5, 12, 5, 5, 2, 7, 7, 2},
            {1, 7, 5, 7, 2, 5, 5, 2, 7, 5, 5, 1},
            {1, 17, 5, 7, 2, 12, 5, 2, 7, 5, 7, 1},
            {2, 7, 5, 7, 2, 5, 5, 2, 7, 5, 7, 2},
            {1, 7, 5, 7, 7, 14, 7, 7, 7, 5, 7, 1},
            {8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 11, 18, 7, 5, 7, 7, 7, 20, 7, 1},
            {1, 5, 2, 5, 11, 5, 7, 12, 7, 11, 7, 1},
            {2, 5, 5, 2, 2, 5, 5, 11, 5, 2, 13, 2},
            {1, 5, 5, 5, 2, 7, 7, 2, 2, 11, 5, 1},
            {1, 5, 5, 5, 19, 7, 2, 2, 11, 5, 5, 1},
            {1, 5, 12, 7, 7, 7, 10, 2, 5, 7, 16, 2},
            {1, 5, 11, 7, 7, 14, 7, 5, 5, 7, 7, 1},
            {1, 2, 2, 7, 11, 9, 7, 2, 5, 5, 5, 1},
            {2, 10, 10, 2, 2, 2, 7, 2, 2, 5, 2, 2},
            {1, 7, 7, 10, 10, 7, 7, 2, 13, 2, 13, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 2, 7, 7, 7, 7, 7, 18, 7, 1},
            {1, 7, 7, 2, 7, 7, 7, 7, 7, 7, 7, 1},
            {2, 7, 19, 2, 7, 7, 7, 7, 7, 16, 7, 2},
            {1, 7, 5, 2, 5, 5, 5, 5, 5, 5, 5, 1},
            {1, 7, 5, 2, 5, 12, 5, 5, 12, 5, 5, 1},
            {1, 7, 5, 2, 5, 5, 5, 5, 5, 5, 5, 2},
            {1, 7, 2, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {2, 2, 2, 2, 2, 2, 2, 14, 2, 2, 2, 2},
            {1, 5, 5, 5, 5, 5, 2, 9, 2, 5, 5, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 7, 5, 7, 7, 7, 7, 7, 1},
            {1, 7, 7, 7, 17, 5, 7, 7, 12, 7, 7, 1},
            {2, 5, 5, 5, 5, 5, 2, 2, 2, 5, 5, 2},
            {1, 7, 7, 7, 7, 7, 7, 7, 5, 5, 5, 1},
            {1, 7, 20, 7, 7, 7, 7, 7, 5, 12, 5, 1},
            {1, 5, 5, 7, 5, 5, 7, 7, 2, 2, 2, 2},
            {1, 7, 5, 7, 5, 2, 19, 7, 7, 7, 7, 1},
            {1, 13, 13, 13, 13, 2, 7, 7, 7, 7, 7, 1},
            {2, 2, 5, 5, 5, 2, 2, 2, 2, 14, 7, 2},
            {1, 2, 16, 5, 5, 7, 7, 7, 7, 9, 7, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 16, 5, 5, 7, 5, 7, 5, 2, 5, 5, 1},
            {1, 5, 12, 5, 7, 7, 12, 7, 2, 5, 5, 1},
            {2, 2, 2, 2, 7, 2, 2, 7, 5, 5, 7, 2},
            {1, 5, 5, 2, 7, 7, 7, 7, 5, 12, 7, 1},
            {1, 11, 5, 2, 7, 7, 7, 7, 5, 2, 5, 1},
            {1, 5, 7, 2, 7, 7, 7, 7, 5, 2, 5, 2},
            {1, 5, 7, 2, 14, 2, 5, 5, 2, 2, 5, 1},
            {1, 5, 7, 2, 9, 2, 7, 11, 2, 2, 5, 1},
            {2, 5, 7, 2, 2, 2, 7, 5, 2, 2, 19, 2},
            {1, 5, 18, 7, 7, 7, 7, 5, 2, 2, 7, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 2, 13, 1},
            {1, 7, 12, 7, 12, 7, 12, 7, 20, 2, 13, 1},
            {2, 7, 2, 2, 2, 2, 5, 5, 5, 2, 2, 2},
            {1, 7, 2, 2, 5, 5, 5, 5, 5, 12, 7, 1},
            {1, 7, 2, 5, 5, 5, 5, 13, 13, 13, 7, 1},
            {1, 7, 2, 5, 11, 5, 13, 13, 13, 13, 7, 2},
            {1, 7, 5, 5, 5, 5, 5, 5, 5, 12, 7, 1},
            {1, 7, 2, 20, 20, 20, 20, 20, 20, 20, 7, 1},
            {2, 7, 2, 2, 2, 2, 2, 2, 2, 2, 7, 2},
            {1, 5, 7, 19, 7, 7, 7, 7, 7, 7, 9, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 7, 11, 16, 2, 7, 20, 5, 1},
            {1, 7, 7, 5, 7, 5, 2, 2, 7, 2, 5, 1},
            {2, 5, 7, 2, 2, 2, 5, 7, 7, 2, 5, 2},
            {1, 5, 5, 5, 5, 5, 5, 2, 7, 2, 5, 1},
            {1, 5, 5, 5, 5, 5, 5, 2, 7, 2, 5, 1},
            {1, 13, 7, 2, 2, 2, 2, 2, 7, 2, 5, 2},
            {1, 5, 5, 5, 7, 7, 2, 2, 7, 2, 5, 1},
            {1, 5, 12, 5, 2, 7, 7, 2, 7, 2, 5, 1},
            {2, 5, 11, 5, 2, 7, 7, 2, 7, 2, 5, 2},
            {1, 5, 5, 5, 14, 7, 7, 13, 7, 2, 19, 1},
            {8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 20, 7, 5, 5, 5, 2, 7, 2, 19, 7, 1},
            {1, 5, 5, 5, 2, 5, 5, 5, 5, 5, 5, 1},
            {2, 7, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 13, 2, 5, 12, 5, 7, 7, 7, 7, 7, 1},
            {1, 5, 2, 2, 2, 2, 2, 2, 2, 5, 2, 2},
            {1, 5, 5, 5, 5, 5, 2, 5, 5, 5, 5, 1},
            {1, 5, 5, 16, 5, 5, 2, 5, 7, 12, 7, 1},
            {2, 2, 2, 2, 2, 2, 2, 14, 7, 11, 7, 2},
            {1, 5, 5, 5, 5, 5, 5, 9, 7, 5, 5, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 12, 7, 2, 2, 7, 11, 5, 5, 1},
            {1, 7, 2, 12, 7, 2, 11, 5, 5, 5, 5, 1},
            {2, 7, 2, 12, 7, 2, 5, 5, 2, 5, 5, 2},
            {1, 7, 2, 14, 7, 2, 7, 7, 2, 5, 5, 1},
            {1, 7, 2, 7, 7, 2, 7, 7, 2, 5, 5, 1},
            {1, 7, 2, 7, 7, 13, 17, 7, 2, 7, 2, 2},
            {1, 7, 2, 7, 7, 2, 2, 2, 2, 7, 2, 1},
            {1, 5, 2, 7, 7, 2, 16, 7, 2, 7, 2, 1},
            {2, 7, 7, 7, 7, 2, 7, 7, 13, 7, 7, 2},
            {1, 7, 7, 7, 7, 2, 7, 7, 13, 20, 19, 1},
            {8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 5, 5, 5, 5, 5, 5, 5, 5, 7, 1},
            {1, 7, 5, 5, 5, 5, 5, 5, 5, 5, 19, 1},
            {2, 5, 5, 5, 5, 2, 2, 2, 2, 2, 2, 2},
            {1, 5, 2, 2, 2, 2, 11, 7, 5, 7, 7, 1},
            {1, 5, 2, 7, 7, 7, 5, 7, 5, 11, 11, 1},
            {1, 5, 2, 2, 7, 12, 7, 7, 5, 5, 5, 2},
            {1, 5, 5, 2, 7, 2, 7, 7, 5, 7, 17, 1},
            {1, 5, 2, 7, 7, 7, 2, 7, 5, 7, 16, 1},
            {2, 5, 13, 7, 7, 2, 7, 7, 5, 7, 7, 2},
            {1, 5, 5, 7, 7, 13, 7, 14, 5, 7, 7, 1},
            {8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 16, 2, 2, 2, 2, 2, 2, 7, 7, 7, 1},
            {1, 5, 2, 7, 7, 7, 7, 7, 7, 12, 7, 1},
            {2, 5, 2, 7, 7, 7, 7, 7, 2, 2, 2, 2},
            {1, 5, 2, 17, 19, 7, 7, 12, 7, 7, 7, 1},
            {1, 5, 2, 7, 2, 7, 7, 2, 7, 7, 7, 1},
            {1, 5, 2, 7, 2, 7, 7, 7, 7, 7, 7, 2},
            {1, 5, 2, 7, 2, 2, 7, 7, 7, 7, 7, 1},
            {1, 5, 2, 7, 7, 2, 7, 7, 7, 7, 7, 1},
            {2, 5, 5, 7, 12, 2, 7, 7, 7, 7, 7, 2},
            {1, 2, 2, 5, 5, 14, 7, 7, 7, 7, 7, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 11, 7, 7, 2, 7, 7, 7, 1},
            {1, 11, 5, 5, 5, 7, 7, 2, 7, 7, 16, 1},
            {2, 5, 5, 5, 5, 5, 5, 5, 7, 17, 7, 2},
            {1, 5, 5, 5, 5, 5, 5, 2, 2, 2, 2, 1},
            {1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1},
            {1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2},
            {1, 5, 5, 5, 5, 12, 5, 5, 5, 12, 5, 1},
            {1, 5, 2, 5, 5, 2, 2, 2, 2, 2, 2, 1},
            {2, 5, 2, 5, 5, 5, 5, 5, 5, 5, 14, 2},
            {1, 19, 2, 11, 5, 11, 11, 11, 5, 11, 9, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 13, 19, 1},
            {1, 7, 7, 12, 7, 12, 7, 7, 7, 13, 5, 1},
            {2, 5, 5, 5, 5, 5, 7, 7, 7, 13, 5, 2},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 13, 5, 1},
            {1, 7, 7, 7, 11, 7, 7, 7, 7, 13, 5, 1},
            {1, 5, 11, 5, 5, 5, 7, 7, 7, 13, 5, 2},
            {1, 5, 5, 5, 5, 5, 7, 7, 7, 13, 5, 1},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {2, 5, 5, 5, 5, 13, 7, 13, 5, 5, 14, 2},
            {1, 5, 5, 5, 16, 13, 7, 13, 5, 5, 9, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 5, 5, 7, 7, 7, 2, 16, 11, 7, 7, 1},
            {1, 5, 2, 7, 7, 7, 2, 11, 5, 12, 7, 1},
            {2, 5, 2, 7, 7, 7, 2, 5, 7, 2, 7, 2},
            {1, 5, 7, 2, 7, 7, 2, 7, 7, 2, 7, 1},
            {1, 5, 7, 2, 7, 7, 2, 7, 7, 7, 7, 1},
            {1, 5, 7, 2, 7, 7, 2, 7, 7, 7, 7, 2},
            {1, 5, 5, 2, 7, 20, 2, 7, 2, 7, 5, 1},
            {1, 2, 5, 2, 5, 5, 2, 2, 7, 7, 5, 1},
            {2, 7, 7, 2, 7, 7, 2, 7, 7, 7, 7, 2},
            {1, 19, 7, 2, 7, 7, 13, 7, 14, 5, 7, 1},
            {8, 8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8}
        },
        {
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {1, 7, 7, 20, 13, 16, 20, 13, 7, 20, 13, 1},
            {1, 7, 7, 5, 13, 7, 5, 13, 7, 5, 13, 1},
            {2, 19, 7, 2, 2, 7, 2, 2, 7, 2, 7, 2},
            {1, 2, 2, 2, 2, 7, 2, 2, 2, 2, 7, 1},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1},
            {1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 2, 2},
            {1, 7, 7, 7, 12, 17, 7, 7, 7, 5, 2, 1},
            {1, 2, 2, 2, 2, 5, 2, 2, 2, 14, 7, 1},
            {2, 18, 13, 18, 2, 5, 2, 13, 20, 7, 7, 2},
            {1, 13, 7, 13, 2, 5, 12, 13, 5, 7, 7, 1},
            {8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8}
        }
    };

    /**
     * Images loaded once by loadImages. The ones passed to game.drawFrame are given a frame size
     * (mostly 9 by 9), a frame index and a second index; the rest are drawn whole with drawImage.
     */
    private Image levelUpImage;
    private Image spriteImage;
    private Image ringImage;
    private Image textBoxImage;
    private Image boxImage;
    private Image skeletonImage;
    private Image menuButtonImage;
    private Image backButtonImage;
    private Image nextButtonImage;
    private Image selectionImage;
    private Image boyImage;
    private Image gameOverImage;
    private Image bombBlastImage;
    private Image starsImage;
    private Image menuBgImage;
    private Image selectButtonImage;
    private Image unselectButtonImage;
    private Image baseImage;
    /**
     * Overlay drawn above the 9 cell after a win; it uses frames 0 and 1 in turn.
     */
    private Image shinningImage;
    /**
     * Set once the win overlay has run its three draws; cleared by loadLevel.
     */
    private boolean shinningDone;
    /**
     * Set by the timer, the move budget, pusher contact, falling blocks and barrels, and the
     * platform. Once true, paint stops applying moves and shows the game-over box with menu and
     * back buttons.
     */
    boolean levelFailed;
    /**
     * Set by drawBoard's completion test. paint then awards the time bonus once, advances progress
     * and shows the level-up box.
     */
    boolean levelComplete;
/**
 * Canvas that owns this board. It supplies the screen size, font, sounds, drawFrame, the shared
 * mark arrays, save data and the UI selection state read by paint.
 */
private GameCanvas game;
/**
 * Loads each image from the JAR root with Image.createImage, skipping any field that is already
 * set, so a repeated call reuses earlier images. All loads share one try block, so the first
 * resource that throws leaves itself and every image after it in this order null. drawBoard skips
 * all cell drawing while spriteImage is null.
 */
private  void loadImages() {
        try {
            if (levelUpImage == null) {
                levelUpImage = Image.createImage("/levelup.png");
            }

            if (spriteImage == null) {
                spriteImage = Image.createImage("/sprite.png");
            }
            if (ringImage == null) {
                ringImage = Image.createImage("/ring.png");
            }

            if (textBoxImage == null) {
                textBoxImage = Image.createImage("/text_box.png");
            }
            if (boxImage == null) {
                boxImage = Image.createImage("/box.png");
            }
            if (skeletonImage == null) {
                skeletonImage = Image.createImage("/skeleton-sprite.png");
            }
            if (menuButtonImage == null) {
                menuButtonImage = Image.createImage("/menu_button.png");
            }
            if (backButtonImage == null) {
                backButtonImage = Image.createImage("/back.png");
            }
            if (nextButtonImage == null) {
                nextButtonImage = Image.createImage("/next_button.png");
            }
            if (selectionImage == null) {
                selectionImage = Image.createImage("/selection.png");
            }
            if (boyImage == null) {
                boyImage = Image.createImage("/boy-sprite.png");
            }
            if (gameOverImage == null) {
                gameOverImage = Image.createImage("/gameover.png");
            }
            if (bombBlastImage == null) {
                // The resource name contains a space, and it must match the packaged file name
                // exactly for createImage to find it.
                bombBlastImage = Image.createImage("/bomb blast.png");
            }
            if (starsImage == null) {
                starsImage = Image.createImage("/stars.png");
            }
            if (baseImage == null) {
                baseImage = Image.createImage("/base.png");
            }
            if (menuBgImage == null) {
                menuBgImage = Image.createImage("/menu_bg.png");
            }
            if (selectButtonImage == null) {
                selectButtonImage = Image.createImage("/select_button.png");
            }
            if (unselectButtonImage == null) {
                unselectButtonImage = Image.createImage("/unselect_button.png");
            }
            if (shinningImage == null) {
                shinningImage = Image.createImage("/shinning.png");
            }
        } catch (Exception e) {
        }
    }


    /**
     * Walks all 144 cells, draws each by value and, as a side effect, records positions that later
     * code reads: playerX/Y from 19, triggerX/Y from 11, gateX/Y from 14, itemX/Y from 16 and
     * pusherX/Y from 18. When several cells share one of these values, the last one visited wins.
     * Visits go column by column from the left, top to bottom within a column. The completion test
     * and the block-drop step also sit inside this per-cell loop, so they run once for every cell.
     */
    private void drawBoard(Graphics graphics) {
        // Here the field row holds the column (x) index and col the row (y) index. Cells are read
        // as grid[col][row] and drawn at x = row*9 + boardOffsetX, y = col*9. For example, on a
        // 128-pixel-wide screen (offset 10), grid row 3, column 5 is drawn at (55, 27).
        for (row = 0; row < 12; row++) {
            for (col = 0; col < 12; col++) {

                // With no sprite strip loaded, nothing in the loop body runs, and that includes
                // the completion test and block drops.
                if (spriteImage != null) {
                    switch (grid[col][row]) {
                        case 0:
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // For these values the frame index is the value minus 1, so value 1
                            // uses frame 0 and value 8 uses frame 7.
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            break;
                        // Each 9 cell ticks the shared animation counters. spriteFrame counts up
                        // and, on reaching 5, resets to 0 and flips flagFrame between 0 and 1.
                        // shinningFrame alternates on every visit. With one 9 on the board, the
                        // star frame used later in paint flips every fifth paint.
                        case 9:
                            spriteFrame++;
                            shinningFrame++;
                            if (spriteFrame > 4) {
                                spriteFrame = 0;
                                flagFrame++;
                            }
                            if (flagFrame > 1) {
                                flagFrame = 0;
                            }
                            if (shinningFrame > 1) {
                                shinningFrame = 0;
                            }
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            // Frame 14 is drawn in the cell above the 9, on top of whatever that
                            // cell holds; paint uses the same frame for the gate overlay.
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, (col - 1) * 9, 14, 0);
                            // After a win the shine overlay is drawn above the 9 on three visits.
                            // shinningTick reaches 1 and then 2; on 3 it resets and sets
                            // shinningDone, and the overlay is still drawn that last time.
                            if (levelComplete && !shinningDone) {
                                shinningTick++;
                                if (shinningTick > 2) {
                                    shinningTick = 0;
                                    shinningDone = true;
                                }
                                game.drawFrame(graphics, shinningImage, 9, 9, row * 9 + boardOffsetX, (col - 1) * 9, shinningFrame, 0);
                            }
                            break;
                        case 10:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            break;
                        // Remembers this 11 as the cell that paint tests for the trigger
                        // combination. With several 11 cells, the last one visited is kept: the
                        // rightmost column, and the lowest cell in it.
                        case 11:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            triggerX = row;
                            triggerY = col;
                            break;
                        // While the level runs, each 12 cell draws its sprite plus the next ring
                        // frame. flameFrame cycles 0 to 5 and advances once per 12 cell per draw,
                        // so two such cells advance it two steps per paint. After a win the cell
                        // is drawn with frame 6, the same frame 7 cells use.
                        case 12:
                            if (!levelComplete) {
                                if (flameFrame < 5) {
                                    flameFrame++;
                                } else {
                                    flameFrame = 0;
                                }
                                game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                                game.drawFrame(graphics, ringImage, 9, 9, row * 9 + boardOffsetX, col * 9, flameFrame, 0);
                            } else {
                                game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, 6, 0);
                            }

                            break;
                        case 13:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            break;
                        // Remembers the 14 cell. Stepping onto a 16 later sets grid at gateX/gateY
                        // to 7 and turns on the gate overlay, so a 14 must have been drawn on an
                        // earlier paint for those coordinates to point at it.
                        case 14:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            gateX = row;
                            gateY = col;
                            break;
                        case 15:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            break;
                        // Remembers the 16 cell. updateItems drops the 16 found here one row when
                        // the cell below is 7 or 10, and the next draw picks up its new position.
                        case 16:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            itemX = row;
                            itemY = col;
                            break;
                        // 17 cells come from skeletonImage rather than the main strip, still using
                        // the value minus 1 (16) as the frame.
                        case 17:
                            game.drawFrame(graphics, skeletonImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            break;
                        // Remembers the 18 cell. The move step in paint and checkPusherContact
                        // both act on this position.
                        case 18:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            pusherX = row;
                            pusherY = col;
                            break;
                        // The player's cell is drawn as frame 6 here, and the boy sprite is drawn
                        // over it later in paint. playerX/playerY feed the completion test below,
                        // the checks later in this paint, and the next paint's move step.
                        case 19:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, 6, 0);
                            playerX = row;
                            playerY = col;
                            break;

                        // Each 20 cell marks its column in colMarks and its row in rowMarks; the
                        // blocks themselves are tracked through game.blockMarks.
                        case 20:
                            game.drawFrame(graphics, spriteImage, 9, 9, row * 9 + boardOffsetX, col * 9, grid[col][row] - 1, 0);
                            colMarks[row] = row;
                            rowMarks[col] = col;
                            break;
                        default:
                            break;
                    }
                    // Draws the platform at its pixel position. The +2 cancels the -2 loadLevel
                    // subtracts, so a platform starting in column 4 is drawn at x = 36 +
                    // boardOffsetX. Because this sits inside the cell loop, the same image is
                    // drawn on each of the 144 visits.
                    if (platformActive) {
                        game.drawFrame(graphics, spriteImage, 9, 9, platformX + boardOffsetX + 2, platformY, 16, 0);

                    }
                    // The level is won when every 12 counted by loadLevel has been removed on a 9
                    // (remainingTargets is 0) and the cell below the player holds 9. The player's
                    // cell is then set to 7, so the boy sprite is no longer drawn.
                    if (remainingTargets == 0 && grid[playerY + 1][playerX] == 9) {
                        levelComplete = true;
                        grid[playerY][playerX] = 7;
                    }
                    // Block-drop pass over the 13 block slots. A slot is only acted on when its
                    // cell still holds 20 and the cell below is 7; the extra tests exclude 5 and
                    // 10. The first slot that qualifies ends the pass, either through the break on
                    // a non-matching tick or because the inner loop below reuses itemIndex and
                    // leaves it at 13.
                    for (itemIndex = 0; itemIndex < 13; itemIndex++) {
                        if (game.blockMarks[itemIndex] != null
                                && grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] == 20
                                && (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 7
                                || grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 10)
                                && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] != 5
                                && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] != 10) {
                            if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 7) {
                                // a block only drops one row when the tick counter reaches 66
                                tickCounter++;
                                if (tickCounter > 88) {
                                    tickCounter = 0;
                                }
                                // The counter counts qualifying visits, not paints. Because this
                                // test runs inside the 144-cell loop, one paint can raise it by up
                                // to 144 while a block has 7 below, so a block can drop more than
                                // once in a single paint.
                                if (tickCounter != 66) {
                                    break;
                                }
                                tickCounter = 0;
                                // The blast is placed at the block's old cell, and explosionActive
                                // starts the animation that paint draws.
                                blastX = game.blockMarks[itemIndex].x;
                                blastY = game.blockMarks[itemIndex].y;

                                // Moves the 20 down one row in grid and then moves the matching
                                // slot, keeping the slot's y equal to the grid row that now holds
                                // its 20.
                                grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 20;
                                if (game.blockMarks[itemIndex].y == game.blockMarks[itemIndex].y && game.blockMarks[itemIndex].x == game.blockMarks[itemIndex].x) {
                                    game.blockMarks[itemIndex].y++;
                                    game.blockMarks[itemIndex].x = game.blockMarks[itemIndex].x;
                                }
                                explosionActive = true;
                            }

                            // After a drop, every block slot is checked against the cells under
                            // and beside it, and some of those cells are reset to 7. Null slots,
                            // left empty by loadLevel, are skipped. When this loop ends, itemIndex
                            // is 13, which also ends the pass around it.
                            for (itemIndex = 0; itemIndex < 13; itemIndex++) {
                                if (game.blockMarks[itemIndex] != null) {
                                    // A 13 below the block. Unless the cell two below is 16 or the
                                    // cell below-right is 1, the block clears the cell below, the
                                    // cell two below, its side neighbours and the diagonals below.
                                    // Each clear spares the values its own test lists (1, 2, 14, 8
                                    // or 9). levelFailed is set if the player's recorded cell then
                                    // holds neither 19 nor 7. With a 16 two below, only the block
                                    // and the 13 are cleared.
                                    if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 13) {
                                        if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 9
                                                && grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] != 9) {
                                            if (grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] != 8) {
                                                grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                                grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 7;
                                            }
                                        } else if (grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] != 16
                                                && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] != 1) {
                                            if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] != 1
                                                    && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] != 2
                                                    && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] != 14) {
                                                grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 7;
                                            }
                                            if (grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] != 1
                                                    && grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] != 2
                                                    && grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] != 14
                                                    && grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] != 8) {
                                                grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] = 7;
                                            }
                                            if (grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] != 1
                                                    && grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] != 2
                                                    && grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] != 1
                                                    && grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] != 2) {
                                                if (grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] != 14) {
                                                    grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] = 7;
                                                }
                                                if (grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] != 14) {
                                                    grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] = 7;
                                                }
                                            }
                                            if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] != 1
                                                    && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] != 2
                                                    && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x - 1] != 1) {
                                                if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] != 14
                                                        && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] != 9) {
                                                    grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] = 7;
                                                }
                                                if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x - 1] != 14
                                                        && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x - 1] != 9) {
                                                    grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x - 1] = 7;
                                                }
                                            }
                                            if (grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x + 1] != 1
                                                    && grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x + 1] != 2
                                                    && grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x - 1] != 1
                                                    && grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x - 1] != 2) {
                                                if (grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x + 1] != 8) {
                                                    grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x + 1] = 7;
                                                    if (grid[playerY][playerX] != 19
                                                            && grid[playerY][playerX] != 7) {
                                                        levelFailed = true;
                                                    }
                                                }
                                                if (grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x - 1] != 8) {
                                                    grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x - 1] = 7;
                                                }
                                            }
                                            grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                        } else if (grid[game.blockMarks[itemIndex].y + 2][game.blockMarks[itemIndex].x] == 16) {
                                            grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                            grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 7;
                                        }
                                    } else {
                                        // For anything other than 13 below: a 12 below is cleared
                                        // along with the block, and an 8 below (the value filling
                                        // most of each layout's bottom row) removes only the
                                        // block.
                                        if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 12) {
                                            grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 7;
                                            grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                        } else if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 8) {
                                            grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                        }
                                        // A block resting on 8 or 2 next to a 13 clears its left
                                        // and right neighbours, except a neighbour holding 19, and
                                        // then clears itself. This only happens when none of the 1
                                        // or 2 cells listed in the test sit beside it or
                                        // diagonally below it.
                                        if ((grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] == 13
                                                || grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] == 13)
                                                && grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] != 1
                                                && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] != 1
                                                && grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] != 2
                                                && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x - 1] != 2
                                                && (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 8
                                                || grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 2)) {
                                            if (grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] != 19) {
                                                grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x - 1] = 7;
                                            }
                                            if (grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] != 19) {
                                                grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x + 1] = 7;
                                            }
                                            grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                        }
                                        // A block landing on the player's 19 clears both cells and
                                        // fails the level.
                                        if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 19) {
                                            grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 7;
                                            grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                            levelFailed = true;
                                        }
                                    }
                                    // These checks run for every slot whatever the branch above
                                    // did. A slot whose 20 was already cleared can still clear the
                                    // cell below it when that cell holds 11, 18 or 16, or 17 in
                                    // the cases listed.
                                    if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 11) {
                                        grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 7;
                                        grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                    }
                                    // For a 17 below: when neither side of the 17 holds 13, the
                                    // pair is cleared only if the cell right of the 17 is 2.
                                    // Otherwise the 17, the cell left of it and the block are all
                                    // cleared.
                                    if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] == 17) {
                                        if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x - 1] != 13
                                                && grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] != 13) {
                                            if (grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x + 1] == 2) {
                                                grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] = 7;
                                                grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX()] = 7;
                                            }
                                        } else {
                                            grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x] = 7;
                                            grid[game.blockMarks[itemIndex].y + 1][game.blockMarks[itemIndex].x - 1] = 7;
                                            grid[game.blockMarks[itemIndex].y][game.blockMarks[itemIndex].x] = 7;
                                        }
                                    }
                                    if (grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] == 18) {
                                        grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] = 7;
                                        grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX()] = 7;
                                    }
                                    if (grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] == 16) {
                                        grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] = 7;
                                        grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX()] = 7;
                                    }
                                    // A 20 with 7 below it and 5 two below clears its own column
                                    // from its row down to three rows below.
                                    if (grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX()] == 20
                                            && grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] == 7
                                            && grid[game.blockMarks[itemIndex].getY() + 2][game.blockMarks[itemIndex].getX()] == 5) {
                                        grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] = 7;
                                        grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] = 7;
                                        grid[game.blockMarks[itemIndex].getY() + 2][game.blockMarks[itemIndex].getX()] = 7;
                                        grid[game.blockMarks[itemIndex].getY() + 3][game.blockMarks[itemIndex].getX()] = 7;
                                        grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX()] = 7;
                                    }
                                }
                            }
                            if (itemIndex < 13 && game.blockMarks[itemIndex].getY() + 1 < 12 && game.blockMarks[itemIndex].getX() < 12
                                    && grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] == 7
                                    && grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] == 13) {
                                grid[game.blockMarks[itemIndex].getY() + 1][game.blockMarks[itemIndex].getX()] = 7;
                                grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX()] = 7;
                            }
                            if (progress == 30
                                    && grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX() + 1] == 13
                                    && grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX() - 1] == 19) {
                                grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX() + 1] = 7;
                                grid[game.blockMarks[itemIndex].getY()][game.blockMarks[itemIndex].getX() - 1] = 7;
                                levelFailed = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one game step and draws the full frame. The order is: give game_ui the button count,
     * draw the base and HUD boxes, apply the held move, then drawBoard, updateItems, the trigger
     * combination, pusher contact and boulder gravity. After that come stars, the gate and the
     * player, platform motion, the timer, HUD text, blasts, the end box, scoring and the moves
     * counter. Later steps read what earlier ones wrote; for example, the platform contact test
     * uses the playerX/playerY that drawBoard found in this call.
     */
    final void paint(Graphics graphics) {
        // game_ui is told there are 3 buttons after a win and 2 otherwise, matching the buttons
        // drawn in the end box below.
        if (levelComplete) {
            game.game_ui.levelComplete = 3;
            game.game_ui.menuItemCount = 3;
        } else {
            game.game_ui.levelComplete = 2;
            game.game_ui.menuItemCount = 2;
        }
        // Screens 148 pixels tall or less put the three HUD boxes at y 90, taller ones at y 100.
        // The x positions 0, 50 and 110 do not depend on the screen width.
        if (game.screenHeight <= 148) {
            boxX0 = 0;
            boxY0 = 90;
            boxX1 = 50;
            boxY1 = 90;
            boxX2 = 110;
            boxY2 = 90;
        } else {
            boxX0 = 0;
            boxY0 = 100;
            boxX1 = 50;
            boxY1 = 100;
            boxX2 = 110;
            boxY2 = 100;
        }
        // The base image is anchored to the screen bottom; for example, a 40-pixel-tall image on a
        // 160-pixel screen is drawn at y 120.
        graphics.drawImage(baseImage, 0, game.screenHeight - baseImage.getHeight(), 0);
        // HUD boxes, and the HUD text further down, only appear on screens taller than 128 pixels.
        if (game.screenHeight > 128) {
            graphics.drawImage(textBoxImage, 0, boxY0, 0);
            graphics.drawImage(textBoxImage, boxX1, boxY1, 0);
            graphics.drawImage(textBoxImage, boxX2, boxY2, 0);
        }
        // A move is applied only while the level is neither won nor lost and moves remain.
        // moveDirection stays set from a key press until the release, so a held key repeats the
        // step on every paint.
        if (!levelComplete) {
            if (!levelFailed) {
                if (movesLeft > 0) {
                    // Direction 1 steps toward column x-1, 2 toward row y-1, 3 toward x+1 and 4
                    // toward y+1; 0 means no key is held. Each direction first tries a plain step
                    // onto 7, 10 or 5, then the pushes and the 16 pickup it supports, and then
                    // moves an 18 if the level has one.
                    switch (moveDirection) {
                        case 0:
                            break;
                        case 1:
                            // A plain step: the player's 19 is written into the target cell, one
                            // move is used, and the cell the player left is reset.
                            if (grid[playerY][playerX - 1] == 7 || grid[playerY][playerX - 1] == 10 || grid[playerY][playerX - 1] == 5) {
                                movesLeft--;
                                grid[playerY][playerX - 1] = 19;
                                if (grid[playerY][playerX - 1] == 10) {
                                    grid[playerY][playerX] = 10;
                                } else {
                                    grid[playerY][playerX] = 7;
                                }
                            } else if (grid[playerY][playerX - 1] == 12) {
                                if (grid[playerY][playerX - 2] == 7 || grid[playerY][playerX - 1] == 10) {
                                    movesLeft--;
                                    grid[playerY][playerX - 2] = 12;
                                    grid[playerY][playerX - 1] = 19;
                                    for (int i = 0; i < boulderCount; i++) {
                                        if (game.boulderMarks[i].y == playerY && game.boulderMarks[i].x == playerX - 1) {
                                            game.boulderMarks[i].y = playerY;
                                            game.boulderMarks[i].x = playerX - 2;
                                        }
                                    }
                                    if (grid[playerY][playerX - 1] == 10) {
                                        grid[playerY][playerX] = 10;
                                    } else {
                                        grid[playerY][playerX] = 7;
                                    }
                                }
                            }
                            // Pushing an 11 works the same way, updating barrelMarks so
                            // updateItems keeps finding the barrel at its new cell.
                            if (grid[playerY][playerX - 1] == 11) {
                                if (grid[playerY][playerX - 2] == 7 || grid[playerY][playerX - 1] == 10) {
                                    grid[playerY][playerX - 2] = 11;
                                    grid[playerY][playerX - 1] = 19;
                                    for (int i = 0; i < barrelCount; i++) {
                                        if (game.barrelMarks[i].y == playerY && game.barrelMarks[i].x == playerX - 1) {
                                            game.barrelMarks[i].y = playerY;
                                            game.barrelMarks[i].x = playerX - 2;
                                        }
                                    }
                                    if (grid[playerY][playerX - 1] == 10) {
                                        grid[playerY][playerX] = 10;
                                    } else {
                                        grid[playerY][playerX] = 7;
                                    }
                                }
                            }
                            // Stepping onto a 16 picks it up. gateRevealed turns on the gate
                            // overlay, and the cell at gateX/gateY, recorded by drawBoard from a
                            // 14, is reset to 7.
                            if (grid[playerY][playerX - 1] == 16) {
                                gateRevealed = true;
                                grid[playerY][playerX] = 7;
                                grid[playerY][playerX - 1] = 19;
                                grid[gateY][gateX] = 7;
                            }
                            // Pushing a 20 needs a 7 or 10 beyond it. The matching blockMarks slot
                            // moves with the block, so drawBoard's drop pass follows it.
                            if (grid[playerY][playerX - 1] == 20) {
                                if (grid[playerY][playerX - 2] == 7 || grid[playerY][playerX - 2] == 10) {
                                    grid[playerY][playerX - 2] = 20;
                                    grid[playerY][playerX - 1] = 19;
                                    for (int i = 0; i < blockCount; i++) {
                                        if (game.blockMarks[i].y == playerY && game.blockMarks[i].x == playerX - 1) {
                                            game.blockMarks[i].y = playerY;
                                            game.blockMarks[i].x = playerX - 2;
                                        }

                                    }
                                    grid[playerY][playerX - 1] = 19;
                                    int previousCell = grid[playerY][playerX];
                                    grid[playerY][playerX] = 7;
                                }
                            }
                            // After a left move attempt, the 18 steps one column right if that
                            // cell is 7 or 10, even when the player could not move. In a level
                            // with no 18, pusherX/pusherY stay 0 from loadLevel, and grid[0][0]
                            // holds 3, so nothing moves.
                            if (grid[pusherY][pusherX] == 18) {
                                if (grid[pusherY][pusherX + 1] == 7 || grid[pusherY][pusherX + 1] == 10) {
                                    grid[pusherY][pusherX + 1] = 18;
                                    grid[pusherY][pusherX] = 7;
                                }
                            }

                            break;
                        // Upward moves only allow plain steps and 16 pickups; 12, 11 and 20 cells
                        // are not pushed upward. The 18 moves up as well, in the same direction as
                        // the player.
                        case 2:
                            if (grid[playerY - 1][playerX] == 7 || grid[playerY - 1][playerX] == 10 || grid[playerY - 1][playerX] == 5) {
                                movesLeft--;
                                grid[playerY - 1][playerX] = 19;
                                if (grid[playerY - 1][playerX] == 10) {
                                    grid[playerY][playerX] = 10;
                                } else {
                                    grid[playerY][playerX] = 7;
                                }
                            }

                            if (grid[playerY - 1][playerX] == 16) {
                                movesLeft--;
                                gateRevealed = true;
                                grid[playerY][playerX] = 7;
                                grid[playerY - 1][playerX] = 19;
                                grid[gateY][gateX] = 7;
                            }

                            if (grid[pusherY][pusherX] == 18) {
                                if (grid[pusherY - 1][pusherX] == 7 || grid[pusherY - 1][pusherX] == 10) {
                                    grid[pusherY - 1][pusherX] = 18;
                                    grid[pusherY][pusherX] = 7;
                                }
                            }

                            break;
                        case 3:
                            // The playerX + 1 < 12 tests keep the first read of each right-hand
                            // check inside the 12 columns.
                            if (playerX + 1 < 12) {
                                if (grid[playerY][playerX + 1] == 7 || grid[playerY][playerX + 1] == 10
                                        || grid[playerY][playerX + 1] == 5) {
                                    movesLeft--;
                                    grid[playerY][playerX + 1] = 19;
                                    if (grid[playerY][playerX + 1] == 10) {
                                        grid[playerY][playerX] = 10;
                                    } else {
                                        grid[playerY][playerX] = 7;
                                    }
                                } else if (grid[playerY][playerX + 1] == 12) {
                                    if (grid[playerY][playerX + 2] == 7 || grid[playerY][playerX + 2] == 10) {
                                        movesLeft--;
                                        grid[playerY][playerX + 2] = 12;
                                        grid[playerY][playerX + 1] = 19;
                                        for (int i = 0; i < boulderCount; i++) {
                                            if (game.boulderMarks[i].y == playerY && game.boulderMarks[i].x == playerX + 1) {
                                                game.boulderMarks[i].y = playerY;
                                                game.boulderMarks[i].x = playerX + 2;
                                            }
                                        }
                                        if (grid[playerY][playerX + 1] == 10) {
                                            grid[playerY][playerX] = 10;
                                        } else {
                                            grid[playerY][playerX] = 7;
                                        }
                                    }
                                }
                            }

                            if (playerX + 1 < 12 && grid[playerY][playerX + 1] == 16) {
                                movesLeft--;
                                gateRevealed = true;
                                grid[playerY][playerX] = 7;
                                grid[playerY][playerX + 1] = 19;
                                grid[gateY][gateX] = 7;
                            }

                            if (playerX + 1 < 12 && grid[playerY][playerX + 1] == 11) {
                                if (grid[playerY][playerX + 2] == 7 || grid[playerY][playerX + 2] == 10) {
                                    movesLeft--;
                                    grid[playerY][playerX + 2] = 11;
                                    grid[playerY][playerX + 1] = 19;
                                    for (int i = 0; i < barrelCount; i++) {
                                        if (game.barrelMarks[i].y == playerY && game.barrelMarks[i].x == playerX + 1) {
                                            game.barrelMarks[i].y = playerY;
                                            game.barrelMarks[i].x = playerX + 2;
                                        }
                                    }

                                    if (grid[playerY][playerX + 1] == 10) {
                                        grid[playerY][playerX] = 10;
                                    } else {
                                        grid[playerY][playerX] = 7;
                                    }
                                }
                            }

                            if (playerX + 1 < 12 && grid[playerY][playerX + 1] == 20) {
                                if (grid[playerY][playerX + 2] == 7 || grid[playerY][playerX + 2] == 10) {
                                    movesLeft--;
                                    grid[playerY][playerX + 2] = 20;
                                    grid[playerY][playerX + 1] = 19;
                                    for (int i = 0; i < blockCount; i++) {
                                        if (game.blockMarks[i].y == playerY && game.blockMarks[i].x == playerX + 1) {
                                            game.blockMarks[i].y = playerY;
                                            game.blockMarks[i].x = playerX + 2;
                                        }

                                    }

                                    if (grid[playerY][playerX + 1] == 10) {
                                        grid[playerY][playerX] = 10;
                                    } else {
                                        grid[playerY][playerX] = 7;
                                    }
                                }
                            }

                            // For a right move the 18 steps one column left, mirroring the left
                            // case; vertical moves carry it in the player's own direction.
                            if (grid[pusherY][pusherX] == 18) {
                                if (grid[pusherY][pusherX - 1] == 7 || grid[pusherY][pusherX - 1] == 10) {
                                    grid[pusherY][pusherX - 1] = 18;
                                    grid[pusherY][pusherX] = 7;
                                }
                            }
                            break;
                        case 4:
                            // Downward moves step onto 7, 5 or 10 and allow 16 pickups, and the 18
                            // moves down too.
                            if (grid[playerY + 1][playerX] == 7 || grid[playerY + 1][playerX] == 5) {
                                movesLeft--;
                                grid[playerY + 1][playerX] = 19;
                                grid[playerY][playerX] = 7;
                            } else if (grid[playerY + 1][playerX] == 10) {
                                movesLeft--;
                                grid[playerY + 1][playerX] = 19;
                                grid[playerY][playerX] = 7;
                            }

                            if (grid[playerY + 1][playerX] == 16) {
                                movesLeft--;
                                gateRevealed = true;
                                grid[playerY][playerX] = 7;
                                grid[playerY + 1][playerX] = 19;
                                grid[gateY][gateX] = 7;
                            }

                            if (grid[pusherY][pusherX] == 18) {
                                if (grid[pusherY + 1][pusherX] == 7 || grid[pusherY + 1][pusherX] == 10) {
                                    grid[pusherY + 1][pusherX] = 18;
                                    grid[pusherY][pusherX] = 7;
                                }
                            }

                            if (grid[playerY][playerX] == 20) {
                                if (grid[playerY + 1][playerX] == 7 || grid[playerY + 1][playerX] == 10) {
                                    movesLeft--;
                                    grid[playerY + 1][playerX] = 20;
                                    grid[playerY][playerX] = 7;
                                    for (int i = 0; i < blockCount; i++) {
                                        if (game.blockMarks[i].y == playerY + 1 && game.blockMarks[i].x == playerX) {
                                            game.blockMarks[i].y = playerY + 2;
                                            game.blockMarks[i].x = playerX;
                                        }
                                    }
                                    if (grid[playerY + 2][playerX] == 10 || grid[playerY][playerX] == 7) {
                                        grid[playerY][playerX] = 10;
                                    } else {
                                        grid[playerY][playerX] = 7;
                                    }
                                }
                            }
                            break;
                    }

                }
            }
        }
        // drawBoard runs after the move, so it draws the new grid and refreshes the cached
        // positions. updateItems then uses those positions, including itemX/itemY for the falling
        // 16.
        drawBoard(graphics);
        updateItems();

        // Trigger combination: the 11 recorded by drawBoard sits on a 17 and has a 13 to its
        // right. When that holds, the 13, the 11 itself and the cells (exitX, exitY), (exitX+1,
        // exitY) and (exitX+1, exitY+1) are reset to 7, and bonusCleared stops the platform for
        // the rest of the level.
        if (grid[triggerY][triggerX] == 11) {
            if (grid[triggerY + 1][triggerX] == 17) {
                if (grid[triggerY][triggerX + 1] == 13) {
                    grid[triggerY][triggerX + 1] = 7;
                    grid[exitY][exitX + 1] = 7;
                    grid[exitY + 1][exitX + 1] = 7;
                    grid[triggerY][triggerX] = 7;
                    grid[exitY][exitX] = 7;
                    bonusCleared = true;
                }
            }
        }

        // First of two contact checks per paint. It returns early unless the pusher cell still
        // holds 18, and its levelFailed guard keeps a later call from repeating the blast.
        checkPusherContact();
        // Boulder gravity: each boulder slot falls at most one row per paint.
        for (itemIndex = 0; itemIndex < 13; itemIndex++) {
            if (game.boulderMarks[itemIndex] != null) {
                if (grid[game.boulderMarks[itemIndex].y + 1][game.boulderMarks[itemIndex].x] != 7
                        && grid[game.boulderMarks[itemIndex].y + 1][game.boulderMarks[itemIndex].x] != 10) {
                    // A 12 resting on a 9 is removed and counted off remainingTargets, and its
                    // slot is parked at (0, 0). There grid[1][0] holds 1 and grid[0][0] holds 3,
                    // so the slot neither falls nor scores again on later paints.
                    if (grid[game.boulderMarks[itemIndex].y][game.boulderMarks[itemIndex].x] == 12
                            && grid[game.boulderMarks[itemIndex].y + 1][game.boulderMarks[itemIndex].x] == 9
                            && grid[game.boulderMarks[itemIndex].y][game.boulderMarks[itemIndex].x] == 12) {
                        grid[game.boulderMarks[itemIndex].y][game.boulderMarks[itemIndex].x] = 7;
                        remainingTargets--;
                        game.boulderMarks[itemIndex].x = 0;
                        game.boulderMarks[itemIndex].y = 0;
                    }
                } else {
                    // nothing below: the boulder falls one row
                    grid[game.boulderMarks[itemIndex].y + 1][game.boulderMarks[itemIndex].x] = 12;
                    grid[game.boulderMarks[itemIndex].y][game.boulderMarks[itemIndex].x] = 7;
                    // Keeps the slot's y equal to the row that now holds the 12.
                    if (game.boulderMarks[itemIndex].y == game.boulderMarks[itemIndex].y && game.boulderMarks[itemIndex].x == game.boulderMarks[itemIndex].x) {
                        game.boulderMarks[itemIndex].y = game.boulderMarks[itemIndex].y + 1;
                        game.boulderMarks[itemIndex].x = game.boulderMarks[itemIndex].x;
                    }
                }
            }
        }
        // For each 9 cell, draws the star at the fixed starX/starY set by loadLevel. Once
        // gateRevealed is set, frame 14 is drawn at the gate cell on every pass of this loop.
        row = 0;
        while (row < 12) {
            col = 0;
            while (col < 12) {

                if (grid[col][row] == 9) {
                    // The star strip is cut into square frames half its width wide, so it holds
                    // two frames, and flagFrame from drawBoard picks one.
                    game.drawFrame(graphics, starsImage, starsImage.getWidth() / 2, starsImage.getWidth() / 2, starX, starY, flagFrame, 0);
                }
                if (gateRevealed) {
                    game.drawFrame(graphics, spriteImage, 9, 9, gateX * 9 + boardOffsetX, gateY * 9, 14, 0);
                }
                col++;
            }
            row++;
        }

        // Draws the boy sprite over each 19 cell, 3 pixels higher than the cell.
        row = 0;
        while (row < 12) {
            col = 0;
            while (col < 12) {
                if (grid[col][row] == 19) {
                    // moveDirection picks the last drawFrame argument: 0 for no key and for
                    // downward, and 1 to 3 for the other directions. Because a key release clears
                    // moveDirection, the sprite returns to the 0 form when no key is held.
                    switch (moveDirection) {
                        case 0:
                            game.drawFrame(graphics, boyImage, 9, 9, row * 9 + boardOffsetX, col * 9 - 3, 0, 0);
                            break;
                        case 1:
                            game.drawFrame(graphics, boyImage, 9, 9, row * 9 + boardOffsetX, col * 9 - 3, 0, 1);
                            break;
                        case 2:
                            game.drawFrame(graphics, boyImage, 9, 9, row * 9 + boardOffsetX, col * 9 - 3, 0, 2);
                            break;
                        case 3:
                            game.drawFrame(graphics, boyImage, 9, 9, row * 9 + boardOffsetX, col * 9 - 3, 0, 3);
                            break;
                        case 4:
                            game.drawFrame(graphics, boyImage, 9, 9, row * 9 + boardOffsetX, col * 9 - 3, 0, 0);
                            break;
                    }
                }
                col++;
            }
            row++;
        }
        // Second contact check, after the player has been drawn; it does nothing more once the
        // first check has failed the level.
        checkPusherContact();
        // Platform motion runs only until the trigger combination fires or the level is won.
        if (!bonusCleared) {
            if (!levelComplete) {
                // exitX/exitY are recomputed from the platform's pixel position each paint.
                // Example: loadLevel starting the platform at cell (4, 5) gives platformX 34 and
                // platformY 43. That makes exitX = 43/9 = 4 and exitY = 52/9 - 1 = 4, one row
                // above the start cell.
                exitX = (platformX + 9) / 9;
                exitY = ((platformY + 9) / 9) - 1;
                if (platformActive) {
                    // The player loses when in the platform's column, one row below or one row
                    // above its computed row. The player's cell is cleared, the platform stops and
                    // a blast is placed at the player.
                    if (exitY + 1 == playerY && !levelFailed) {
                        if (exitX == playerX) {
                            explosionActive = true;
                            blastX = playerX;
                            blastY = playerY - 1;
                            grid[playerY][playerX] = 7;
                            platformActive = false;
                            levelFailed = true;
                        }
                    }
                    if (exitY - 1 == playerY && !levelFailed) {
                        if (exitX == playerX) {
                            explosionActive = true;
                            blastX = playerX;
                            blastY = playerY;
                            grid[playerY][playerX] = 7;
                            platformActive = false;
                            levelFailed = true;
                        }
                    }
                    // Going down, the platform moves 2 pixels per paint on screens under 225
                    // pixels tall and 3 on taller ones, while the cell below exitY is 7. Anything
                    // else there switches it to reversing.
                    if (grid[exitY + 1][exitX] == 7 && !platformReversing) {
                        if (game.screenHeight < 225) {
                            platformY += 2;
                        } else {
                            platformY += 3;
                        }
                    } else {
                        platformReversing = true;
                    }

                    // Going up, it rises while the cell above exitY is 7, or failing that while
                    // exitY itself is 7. When neither is, platformReversing clears and the next
                    // paint tries downward again. The exitY - 1 >= 0 test keeps the first read
                    // inside the grid at the top row.
                    if (exitY - 1 >= 0
                            && grid[exitY - 1][exitX] == 7 && platformReversing) {
                        if (game.screenHeight < 225) {
                            platformY -= 2;
                        } else {
                            platformY -= 3;
                        }
                    } else {
                        if (grid[exitY][exitX] == 7 && platformReversing) {
                            if (game.screenHeight < 225) {
                                platformY -= 2;
                            } else {
                                platformY -= 3;
                            }
                        } else {
                            platformReversing = false;
                        }
                    }
                }

            }
        }


        Graphics graphics1 = graphics;
        // HUD text sits at y 109 on screens 148 pixels tall or less and at y 115 otherwise. The
        // score starts 18 pixels left of centre, and the level text starts 35 pixels from the
        // right edge.
        if (game.screenHeight <= 148) {
            timeX = 5;
            timeY = 109;
            scoreX = game.screenWidth / 2 - 18;
            scoreY = 109;
            levelX = game.screenWidth - 35;
            levelY = 109;
        } else {
            timeX = 5;
            timeY = 115;
            scoreX = game.screenWidth / 2 - 18;
            scoreY = 115;
            levelX = game.screenWidth - 35;
            levelY = 115;
        }
        // The countdown drops at most one second per paint. When more than 1000 ms have passed
        // since lastTickTime, timeLeft falls by one and lastTickTime moves up to now. For example,
        // a 2500 ms gap between paints costs one second, not two.
        currentTime = System.currentTimeMillis();
        if (timeLeft > 0 && !levelComplete && !levelFailed) {
            elapsedMillis = currentTime - lastTickTime;
            if (elapsedMillis > 1000) {
                timeLeft--;
                lastTickTime += elapsedMillis;
            }
        } else if (!levelComplete) {
            levelFailed = true;
        }
        if (game.screenHeight > 128) {
            TextRenderer.drawText(graphics1, "Time:" + timeLeft, timeX, timeY, 0, game.font, 3);
            TextRenderer.drawText(graphics1, "Score:" + score, scoreX, scoreY, 0, game.font, 3);
            TextRenderer.drawText(graphics1, "Level:" + levelNumber, levelX, levelY, 0, game.font, 3);
            graphics1.setColor(255, 255, 254);
        }

        // Blast animation. The strip holds four frames, each a quarter of its width.
        // explosionFrame is advanced before drawing and wraps from 4 to 0 while clearing
        // explosionActive. A blast started with explosionFrame at 0 therefore shows frames 1, 2, 3
        // and then 0 on its last paint.
        if (explosionActive) {
            int blastWidth = bombBlastImage.getWidth() / 4;
            int blastHeight = bombBlastImage.getHeight();
            blastOffsetX = 15;
            blastOffsetY = 15;
            explosionFrame++;

            if (explosionFrame > 3) {
                explosionFrame = 0;
                explosionActive = false;
            }
            // When progress is 5, the first blast is drawn as three copies around blastX/blastY,
            // and only once, because blastPlayed stays set until the next loadLevel. Other draws
            // are a single copy; for blastX 4 and blastY 6 it lands at (42, 57).
            if (progress == 5 && !blastPlayed) {
                blastPlayed = true;
                game.drawFrame(graphics, bombBlastImage, blastWidth, blastHeight, blastX * 9
                        + blastOffsetX, (blastY - 1) * 9, explosionFrame, 0);
                game.drawFrame(graphics, bombBlastImage, blastWidth, blastHeight, (blastX - 1) * 9
                        + (blastOffsetX - 1), blastY * 9, explosionFrame, 0);
                game.drawFrame(graphics, bombBlastImage, blastWidth, blastHeight, (blastX + 2) * 9
                        + (blastOffsetX - 2), (blastY + 1) * 9, explosionFrame, 0);
            } else {
                game.drawFrame(graphics, bombBlastImage, blastWidth, blastHeight, (blastX - 1) * 9
                        + blastOffsetX, (blastY + 2) * 9 - blastOffsetY, explosionFrame, 0);
            }
        }
        // Win box. The sound is switched once per level through endScreenShown, which loadLevel
        // clears.
        if (levelComplete && !levelFailed) {
            if (!endScreenShown) {
                endScreenShown = true;
                if (game.soundEnabled) {
                    game.stopSound();
                    game.playSound(5004);
                }
            }
            Graphics graphics2 = graphics;
            // Level index 14, the last layout in each set, shows only the menu and back buttons;
            // other levels add the next button. The buttons sit 35 pixels plus the level-up
            // image's height from the top.
            if (levelIndex == 14) {

                menuButtonX = 33;
                backButtonX = 46;
                nextButtonX = 42;
                buttonY = 35 + levelUpImage.getHeight();

                graphics2.drawImage(boxImage, (game.screenWidth - boxImage.getWidth()) / 2, (game.screenHeight - boxImage.getHeight()) / 2, 0);
                graphics2.drawImage(levelUpImage, (game.screenWidth - levelUpImage.getWidth()) / 2, 30, 0);
                graphics2.drawImage(menuButtonImage, menuButtonX, buttonY, 0);
                graphics2.drawImage(backButtonImage, backButtonX + menuButtonImage.getWidth(), buttonY, 0);

            } else {

                menuButtonX = 18;
                backButtonX = 30;
                nextButtonX = 42;
                buttonY = 35 + levelUpImage.getHeight();

                graphics2.drawImage(boxImage, (game.screenWidth - boxImage.getWidth()) / 2, (game.screenHeight - boxImage.getHeight()) / 2, 0);
                graphics2.drawImage(levelUpImage, (game.screenWidth - levelUpImage.getWidth()) / 2, 30, 0);
                graphics2.drawImage(menuButtonImage, menuButtonX, buttonY, 0);
                graphics2.drawImage(backButtonImage, backButtonX + menuButtonImage.getWidth(), buttonY, 0);
                graphics2.drawImage(nextButtonImage, nextButtonX + (menuButtonImage.getWidth() << 1), buttonY, 0);
            }
            // The selection frame is drawn over the button that game_ui.selectedIndex points at,
            // unless the canvas hides it. Its x offsets use selectionImage's width where the
            // buttons use menuButtonImage's, so the two line up only when both images have the
            // same width.
            switch (game.game_ui.selectedIndex) {
                case 0:
                    if (!game.isSelectionHidden()) {
                        graphics2.drawImage(selectionImage, menuButtonX, buttonY, 0);
                    }
                    break;
                case 1:
                    if (!game.isSelectionHidden()) {
                        graphics2.drawImage(selectionImage, backButtonX + selectionImage.getWidth(), buttonY, 0);
                    }
                    break;
                case 2:
                    if (!game.isSelectionHidden()) {
                        graphics2.drawImage(selectionImage, nextButtonX + (selectionImage.getWidth() << 1), buttonY, 0);
                    }
                    break;
            }
        }
        // Lose box: the game-over image with menu and back buttons only. The sound call with id
        // 5001 is made once through endScreenShown.
        if (levelFailed && !levelComplete) {
            Graphics graphics2 = graphics;
            menuButtonX = 25;
            backButtonX = 55;
            buttonY = 35 + levelUpImage.getHeight();

            graphics2.drawImage(boxImage, (game.screenWidth - boxImage.getWidth()) / 2, (game.screenHeight - boxImage.getHeight()) / 2, 0);
            graphics2.drawImage(gameOverImage, (game.screenWidth - gameOverImage.getWidth()) / 2, 30, 0);
            graphics2.drawImage(menuButtonImage, menuButtonX, buttonY, 0);
            graphics2.drawImage(backButtonImage, backButtonX + menuButtonImage.getWidth(), buttonY, 0);
            if (!endScreenShown) {
                endScreenShown = true;
                if (game.soundEnabled) {
                    game.stopSound();
                    game.playSound(5001);
                }
            }
            switch (game.game_ui.selectedIndex) {
                case 0:
                    if (!game.isSelectionHidden()) {
                        graphics2.drawImage(selectionImage, menuButtonX, buttonY, 0);
                    }
                    break;
                case 1:
                    if (!game.isSelectionHidden()) {
                        graphics2.drawImage(selectionImage, backButtonX + selectionImage.getWidth(), buttonY, 0);
                    }
                    break;
            }
        }
        // Runs once per win, guarded by scoreAwarded. Example: finishing with timeLeft at 32 adds
        // 70; finishing with 0 seconds left adds nothing.
        if (levelComplete && !scoreAwarded) {
            // bonus depends on the remaining time
            if (timeLeft >= 35) {
                score += 80;
            } else if (timeLeft >= 30 && timeLeft < 35) {
                score += 70;
            } else if (timeLeft >= 25 && timeLeft < 30) {
                score += 60;
            } else if (timeLeft >= 20 && timeLeft < 25) {
                score += 50;
            } else if (timeLeft >= 15 && timeLeft < 20) {
                score += 40;
            } else if (timeLeft >= 10 && timeLeft < 15) {
                score += 30;
            } else if (timeLeft >= 5 && timeLeft < 10) {
                score += 20;
            } else if (timeLeft >= 1 && timeLeft < 5) {
                score += 10;
            }
            scoreAwarded = true;
            // progress moves one past the finished level, which is what the restart keys then
            // load. This castle's save slot keeps the highest value reached. Example: winning
            // level 3 sets progress to 4 and raises levelReached to 4 if it was lower.
            progress++;
            if (game.saveData.levelReached[game.castleIndex] <= progress) {
                game.saveData.levelReached[game.castleIndex] = progress;
            }
        }
        // Running out of moves loses the level. A step that brings movesLeft to 0 while winning
        // still counts as a win, because drawBoard set levelComplete earlier in this paint.
        if (movesLeft <= 0 && !levelComplete) {
            levelFailed = true;
        }
        movesBoxWidth = 61;
        movesBoxHeight = 10;
        // The loop ends with movesText holding Moves: followed by movesLeft. With movesLeft below
        // 0 the loop does not run, and the previous text stays.
        for (itemIndex = 0; itemIndex <= movesLeft; itemIndex++) {
            movesText = "Moves:" + itemIndex;
        }
        // Screens at least 128 pixels tall get a 61-by-10 box, centred at the bottom, behind the
        // moves text. Smaller screens draw the text at y -1 with no box.
        if (game.screenHeight >= 128) {
            graphics.setColor(144, 42, 79);
            graphics.fillRect((game.screenWidth - movesBoxWidth) / 2, game.screenHeight - movesBoxHeight, movesBoxWidth, movesBoxHeight);

            graphics.setColor(255, 255, 254);
            graphics.drawRect((game.screenWidth - movesBoxWidth) / 2, game.screenHeight - movesBoxHeight, movesBoxWidth, movesBoxHeight);
            TextRenderer.drawText(graphics, movesText, game.screenWidth / 2 - 27, game.screenHeight - 10, 0, game.font, 3);
        } else {
            TextRenderer.drawText(graphics, movesText, game.screenWidth / 2 - 27, -1, 0, game.font, 3);
        }
    }
    /**
     * Lets the win or lose sound play only on the first paint that shows the end box; loadLevel
     * resets it.
     */
    private boolean endScreenShown;

    /**
     * For event type 2001 the key picks a direction or an action. Type 2002 clears moveDirection,
     * so a direction set by 2001 is applied on every paint until a 2002 arrives.
     */
    final void handleKey(int type, int keyCode) {
        switch (type) {
            case 2001:
                switch (keyCode) {
                    // -1 or the digit 2 sets direction 2 (row y-1); -2 or 8 sets 4 (y+1); -3 or 4
                    // sets 1 (x-1); -4 or 6 sets 3 (x+1).
                    case -1:
                    case '2':
                        moveDirection = 2;
                        break;
                    case -2:
                    case '8':
                        moveDirection = 4;
                        break;
                    case -3:
                    case '4':
                        moveDirection = 1;
                        break;
                    case -4:
                    case '6':
                        moveDirection = 3;
                        break;
                    case -5:
                    case -6:
                        // moveDirection is cleared first, so the reloaded level does not start
                        // with a move already held.
                        moveDirection = 0;
                        // Both restart keys call loadLevel(progress). progress equals the level
                        // index until completion, so this restarts the level, and after completion
                        // it loads the next one; after the last level (14) it restarts that one.
                        loadLevel(Math.min(progress, 14));
                        break;
                    // -7 makes the sound call with id 5003, sets the canvas's screenState to 21,
                    // hands the current level index to game.levelSelect and resets game_ui. This
                    // board's own state is left as it is.
                    case -7:
                        if (game.soundEnabled) {
                            game.stopSound();
                            game.playSound(5003);
                        }
                        GameCanvas.screenState = 21;
                        game.levelSelect.selectedLevel = levelIndex;
                        game.game_ui.reset();
                        break;
                }
                break;
            case 2002:
                moveDirection = 0;
                break;
        }
    }

    /**
     * Per-paint update of each barrel slot, run right after drawBoard. A barrel with 7 or 10 under
     * it falls one row, and its slot follows it. A resting barrel clears neighbours according to
     * what it sits on, and the branches for progress 5, 23 and 24 add reactions tied to those
     * values. The same loop also drops the 16 found at itemX/itemY.
     */
    private void updateItems() {
        for (itemIndex = 0; itemIndex < 13; itemIndex++) {
            if (game.barrelMarks[itemIndex] != null) {
                // Resting case: the cell below is neither 7 nor 10.
                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] != 7
                        && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] != 10) {
                    if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] == 11) {
                        // When progress is 5 the barrel has its own set of reactions, applied only
                        // while the cell above it is 7.
                        if (progress == 5) {
                            if (grid[game.barrelMarks[itemIndex].y - 1][game.barrelMarks[itemIndex].x] == 7) {
                                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 20
                                        && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] != 13) {
                                    grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                }
                                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 11
                                        && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] != 8) {
                                    grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                }
                                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] == 20) {
                                    grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] = 7;
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                }
                                if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] == 20) {
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                }
                                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] == 13
                                        && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] != 2) {
                                    grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] = 7;
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x + 1] = 7;
                                }
                                if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] == 11) {
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                                }
                                if (itemIndex < 13 && game.barrelMarks[itemIndex].x - 3 >= 0
                                        && grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 3] == 11
                                        && grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 3] != 1) {
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 3] = 7;
                                }
                                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 8) {
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                }
                                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 2) {
                                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                }
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 16) {
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            }
                        } else if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 7) {
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 20
                                    && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] != 13) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                                explosionActive = true;
                                blastX = game.barrelMarks[itemIndex].x - 1;
                                blastY = game.barrelMarks[itemIndex].y;
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 11
                                    && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] != 8) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] == 20) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] == 20) {
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] == 13
                                    && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] != 2) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] == 11) {
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 3] == 11
                                    && grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 3] != 1) {
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 3] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 8) {
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 2) {
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            }
                        }
                    }
                    // A barrel sitting on two 20 cells side by side, with no 1 or 2 two columns to
                    // the right, clears the cell under it and the next five cells to the right in
                    // that row.
                    if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 20
                            && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] == 20
                            && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 2] != 1
                            && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 2] != 2) {
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] = 7;
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 2] = 7;
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 3] = 7;
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 4] = 7;
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 5] = 7;
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;

                    }
                } else {
                    // nothing below: the barrel falls, exploding when it hits the platform
                    if (game.barrelMarks[itemIndex].y + 1 == exitY + 1 && game.barrelMarks[itemIndex].x == exitX) {
                        platformActive = false;
                        if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x + 1] != 19
                                && grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] != 19) {
                            grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x + 1] = 7;

                        } else {
                            grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x + 1] = 7;
                            grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] = 7;
                            grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                            grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                            grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] = 7;
                            levelFailed = true;
                            explosionActive = true;
                            blastX = game.barrelMarks[itemIndex].x;
                            blastY = game.barrelMarks[itemIndex].y - 1;

                        }
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] = 7;
                        grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                        grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] = 7;
                        explosionActive = true;
                        blastX = game.barrelMarks[itemIndex].x;
                        blastY = game.barrelMarks[itemIndex].y - 1;
                    }
                    // The 11 is copied one row down and the old cell cleared, then the slot's y
                    // follows, so the next paint tests the new row. When the cell no longer holds
                    // 11, only the slot moves down.
                    if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] == 11) {
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 11;
                    }
                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                    if (game.barrelMarks[itemIndex].y == game.barrelMarks[itemIndex].y
                            && game.barrelMarks[itemIndex].x == game.barrelMarks[itemIndex].x) {
                        game.barrelMarks[itemIndex].y++;
                        game.barrelMarks[itemIndex].x = game.barrelMarks[itemIndex].x;
                    }
                    // After falling onto a 20, the reaction depends on the neighbours. A 13 left
                    // of the barrel is cleared with the cell under it, with a blast when progress
                    // is 23. 5 cells beside the 20 are cleared. A run of 20 cells to the right, or
                    // 20, 20, 13 to the left, is cleared. A 19 to the right fails the level.
                    // Finally the barrel and the 20 under it are both cleared.
                    if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 20) {
                        if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1]
                                == 13) {
                            if (progress == 23) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                                explosionActive = true;
                                blastX = game.barrelMarks[itemIndex].x - 1;
                                blastY = game.barrelMarks[itemIndex].y;
                            } else {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        - 1] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                            }
                        }
                        if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x]
                                == 20) {
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1]
                                    == 5) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] = 7;
                                explosionActive = true;
                                blastX = game.barrelMarks[itemIndex].x;
                                blastY = game.barrelMarks[itemIndex].y;
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1]
                                    == 5) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] = 7;
                            }
                        }
                        if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x]
                                == 20) {
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1]
                                    == 20
                                    && (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                    + 2] != 1
                                    && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                    + 2] != 2)) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        + 1] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        + 2] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        + 3] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x
                                        + 3] = 7;
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x
                                        + 2] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        + 4] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        + 5] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        + 6] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                                explosionActive = true;
                                blastX = game.barrelMarks[itemIndex].x + 1;
                                blastY = game.barrelMarks[itemIndex].y;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        - 1] = 7;
                            }
                            if (grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x
                                    + 1] == 19) {
                                grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x
                                        + 1] = 7;
                                levelFailed = true;
                            }
                            if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                    - 1] == 20
                                    && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                    - 2] == 20
                                    && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                    - 3] == 13) {
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        - 1] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        - 2] = 7;
                                grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x
                                        - 3] = 7;
                                explosionActive = true;
                                blastX = game.barrelMarks[itemIndex].x - 1;
                                blastY = game.barrelMarks[itemIndex].y;
                            }
                        }
                        grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                    }
                    // Falling onto an 18 clears both cells.
                    if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 18) {
                        grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] = 7;
                        grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                    }
                    if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 2) {
                    }
                }
                // Checked for every slot, resting or falling: a barrel above a 20 whose left
                // neighbour in that row is 13 clears that 13, itself and the cell to its left.
                if (grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x] == 20
                        && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] == 13
                        && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] != 1
                        && grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] != 2) {
                    grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x - 1] = 7;
                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x] = 7;
                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x - 1] = 7;
                }
                // Only when progress is 24: a 13 to the right of the barrel is cleared along with
                // the cell under it, and a blast is shown there.
                if (progress == 24
                        && grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x + 1] == 13
                        && grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x + 1] == 13) {
                    grid[game.barrelMarks[itemIndex].y + 1][game.barrelMarks[itemIndex].x + 1] = 7;
                    grid[game.barrelMarks[itemIndex].y][game.barrelMarks[itemIndex].x + 1] = 7;
                    explosionActive = true;
                    blastX = game.barrelMarks[itemIndex].x + 1;
                    blastY = game.barrelMarks[itemIndex].y;
                }
            }
            // Drops the 16 recorded by drawBoard one row when the cell below is 7 or 10.
            // itemX/itemY are not updated here, so later passes of this loop see 7 at the old
            // spot, and the 16 falls at most one row per paint.
            if (grid[itemY][itemX] == 16 && (grid[itemY + 1][itemX] == 7 || grid[itemY + 1][itemX] == 10)) {
                grid[itemY][itemX] = 7;
                grid[itemY + 1][itemX] = 16;
            }
        }
    }

    /**
     * Ends the level when the 18 recorded by drawBoard is directly left, right, above or below the
     * player. Both cells are cleared, a blast is placed near the player and levelFailed is set.
     * Each test requires levelFailed to be false, so at most one of the four fires per call.
     */
    private void checkPusherContact() {
        // a pusher cleared by a falling barrel or block leaves its recorded cell behind
        if (grid[pusherY][pusherX] != 18) {
            return;
        }
        // Pusher one column right of the player; the blast is drawn one row up from the player's
        // cell.
        if (playerX + 1 == pusherX && playerY == pusherY && !levelFailed) {
            grid[pusherY][pusherX] = 7;

            grid[playerY][playerX] = 7;
            explosionActive = true;
            blastX = playerX;
            blastY = playerY - 1;
            levelFailed = true;
        }

        if (playerX == pusherX && playerY + 1 == pusherY && !levelFailed) {
            grid[pusherY][pusherX] = 7;

            grid[playerY][playerX] = 7;
            explosionActive = true;
            blastX = playerX;
            blastY = playerY;
            levelFailed = true;
        }

        if (playerX == pusherX && playerY - 1 == pusherY && !levelFailed) {
            grid[pusherY][pusherX] = 7;

            grid[playerY][playerX] = 7;
            explosionActive = true;
            blastX = playerX;
            blastY = playerY - 1;
            levelFailed = true;
        }

        // Pusher one column left of the player; the blast is shifted one column left and one row
        // up.
        if (playerX - 1 == pusherX && playerY == pusherY && !levelFailed) {
            grid[pusherY][pusherX] = 7;

            grid[playerY][playerX] = 7;
            explosionActive = true;
            blastX = playerX - 1;
            blastY = playerY - 1;
            levelFailed = true;
        }
    }
/**
 * The live board, indexed [row][column] (y then x). loadLevel fills it from a layout, and moves
 * and item rules change it. Any write that moves a tracked value should keep the matching cached
 * position or mark slot in step, because later steps read grid at those positions.
 */
private int[][] grid = new int[12][12];
    /**
     * Written by drawBoard for each 20 cell: rowMarks[y] = y and colMarks[x] = x.
     */
    private int[] rowMarks = new int[12];
    private int[] colMarks = new int[12];

/**
 * Loop counters kept as fields and shared by drawBoard, paint and loadLevel. In drawBoard and
 * paint's drawing loops, row walks columns and col walks rows; loadLevel uses them the other way
 * round.
 */
private int row;
    private int col;
    private int shinningFrame;
    private int shinningTick;
    long elapsedTicks;
    /**
     * Seconds left. loadLevel sets it to 40 and paint lowers it; the completion bonus is chosen
     * from it.
     */
    private long timeLeft;
    /**
     * Time of the last counted second, in System.currentTimeMillis units. loadLevel sets it, so a
     * level starts with a full second.
     */
    long lastTickTime;
    long currentTime;
    long elapsedMillis;
    /**
     * 0 for none, 1 to 4 as set by handleKey. paint reads it every frame for both the move step
     * and the boy sprite.
     */
    private int moveDirection;
    /**
     * Number of 20 cells loadLevel found; push moves scan this many blockMarks slots.
     */
    private int blockCount;

    /**
     * Number of 12 cells stored in boulderMarks; push moves scan this many slots.
     */
    private int boulderCount;
    /**
     * Number of 11 cells stored in barrelMarks; push moves scan this many slots.
     */
    private int barrelCount;
    private int flameFrame;
    /**
     * Left edge of the 108-pixel board, (screenWidth - 108) / 2; for a 176-pixel screen that is
     * 34.
     */
    private int boardOffsetX;

    private int boardOffsetY;

    /**
     * Shared slot counter for drawBoard, paint and updateItems. A nested loop that reuses it also
     * ends the loop around it.
     */
    private int itemIndex;

    /**
     * Player cell found by drawBoard from the last 19 it visited; loadLevel resets it to (0, 0).
     */
    private int playerX;
    private int playerY;
    /**
     * The 11 cell used by paint's trigger combination, found by drawBoard.
     */
    private int triggerX;
    private int triggerY;
    /**
     * Platform cell. loadLevel seeds it, and paint recomputes it from platformX/platformY while
     * the platform runs. updateItems also uses it to detect a barrel reaching the platform.
     */
    private int exitX;
    private int exitY;
    private int itemX;
    private int itemY;
    private int gateX;
    private int gateY;
    private int pusherX;
    private int pusherY;
    /**
     * Count of 12 cells in the layout. Each one removed on a 9 lowers it, and the level can only
     * be won at 0.
     */
    private int remainingTargets;
    /**
     * Platform pixel position, measured from the board's left edge and the screen top; it starts 2
     * pixels up and left of its cell.
     */
    private int platformX;
    private int platformY;
    private int explosionFrame;
    /**
     * Star frame 0 or 1, flipped by drawBoard every fifth visit to a 9 cell.
     */
    private int flagFrame;
    private int spriteFrame;
    private int starX;
    private int starY;
    private int blastX;
    private int blastY;
    private int levelNumber;
    /**
     * Counts qualifying visits in drawBoard's drop pass; a block drops when it reaches 66.
     */
    private int tickCounter;
    /**
     * Set by the trigger combination; it stops platform motion until the next loadLevel.
     */
    private boolean bonusCleared;
    private boolean platformActive;
    /**
     * True while the platform travels upward.
     */
    private boolean platformReversing;
    /**
     * Keeps the completion bonus and the progress increment to once per win.
     */
    private boolean scoreAwarded;
    private boolean explosionActive;
    private boolean gateRevealed;
    /**
     * Keeps the triple blast drawn when progress is 5 to a single time per level.
     */
    private boolean blastPlayed;
    private int menuButtonX;
    private int backButtonX;
    private int nextButtonX;
    private int buttonY;
    private int timeX;
    private int timeY;
    private int boxX0;
    private int boxY0;
    private int boxX1;
    private int boxY1;
    private int boxX2;
    private int boxY2;
    private int scoreX;
    private int scoreY;
    private int levelX;
    private int levelY;
    private int blastOffsetX;
    private int blastOffsetY;
    /**
     * Move budget from loadLevel's table; each successful step or push lowers it, and reaching 0
     * fails the level.
     */
    private int movesLeft;
    private int movesBoxWidth;
    private int movesBoxHeight;
    /**
     * Set to the loaded level and incremented on a win. The restart keys load it, and several item
     * rules test specific values of it.
     */
    int progress;
    /**
     * Total across levels, raised by the time bonus on each win.
     */
    int score;
    /**
     * The loaded level, unchanged by a win. It selects the end-box layout and is handed to
     * levelSelect when leaving.
     */
    int levelIndex;
    /**
     * HUD text for the move budget, rebuilt on each paint.
     */
    private String movesText;
    
    /**
     * Keeps the canvas and loads the images; loading a level is left to loadLevel.
     */
    LevelBoard(GameCanvas game) {
        this.game = game;
        loadImages();
        levelFailed = false;
    }

    /**
     * Resets every per-level field and copies layout level, from the set chosen by
     * game.castleIndex, into grid. It then rebuilds the canvas's mark arrays from that grid and
     * sets the star position, platform and move budget for that castle and level. Only castleIndex
     * 0 and 1 copy a layout, and level must be a valid index into the chosen set.
     */
    final void loadLevel(int level) {
        // Shown in the HUD as one more than the index, so index 0 reads Level:1.
        levelNumber = level + 1;
        tickCounter = 0;
        movesLeft = 0;
        if (game.soundEnabled) {
            game.stopSound();
            game.playSound(5002);
        }
        // Star position per castle and level, with half of game.verticalOffset added to y; the
        // entries cover levels 0 to 14 of both castles.
        switch (game.castleIndex) {
            case 0:
                switch (level) {
                    case 0:
                        starX = 63;
                        starY = 95 + game.verticalOffset / 2;
                        break;
                    case 1:
                        starX = 27;
                        starY = 86 + game.verticalOffset / 2;
                        break;
                    case 2:
                        starX = 99;
                        starY = 16 + game.verticalOffset / 2;
                        break;
                    case 3:
                        starX = 99;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 4:
                        starX = 72;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 5:
                        starX = 99;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 6:
                        starX = 72;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 7:
                        starX = 63;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 8:
                        starX = 36;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 9:
                        starX = 81;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 10:
                        starX = 45;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 11:
                        starX = 36;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 12:
                        starX = 36;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 13:
                        starX = 54;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 14:
                        starX = 18;
                        starY = 76 + game.verticalOffset / 2;
                        break;
                }
                break;
            case 1:
                switch (level) {
                    case 0:
                        starX = 54;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 1:
                        starX = 54;
                        starY = 67 + game.verticalOffset / 2;
                        break;
                    case 2:
                        starX = 72;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 3:
                        starX = 90;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 4:
                        starX = 45;
                        starY = 67 + game.verticalOffset / 2;
                        break;
                    case 5:
                        starX = 99;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 6:
                        starX = 63;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 7:
                        starX = 72;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 8:
                        starX = 36;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 9:
                        starX = 72;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 10:
                        starX = 81;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 11:
                        starX = 99;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 12:
                        starX = 99;
                        starY = 85 + game.verticalOffset / 2;
                        break;
                    case 13:
                        starX = 81;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                    case 14:
                        starX = 54;
                        starY = 94 + game.verticalOffset / 2;
                        break;
                }
                break;
        }
        game.game_ui.selectedIndex = 0;
        endScreenShown = false;
        // Restarts the one-second clock from now, so time spent before the level began does not
        // count.
        lastTickTime = System.currentTimeMillis();
        levelFailed = false;
        playerX = 0;
        playerY = 0;
        elapsedTicks = 0L;
        // Every level starts with 40 seconds, which also caps the completion bonus at 80.
        timeLeft = (long) 40;
        platformReversing = false;
        scoreAwarded = false;
        explosionActive = false;
        blastPlayed = false;
        pusherX = 0;
        pusherY = 0;
        gateRevealed = false;
        levelIndex = level;
        moveDirection = 0;
        blockCount = 0;
        boulderCount = 0;
        barrelCount = 0;
        levelComplete = false;
        bonusCleared = false;
        game.blockMarkCount = 0;
        game.boulderMarkCount = 0;
        game.barrelMarkCount = 0;
        exitX = 0;
        exitY = 0;
        shinningDone = false;
        shinningFrame = 0;
        shinningTick = 0;
        platformX = 0;
        platformY = 0;
        remainingTargets = 0;
        // progress equals the level index until the next win, so the restart keys reload this
        // level until then.
        progress = level;
        platformActive = false;
        // Clears the board first, so a castleIndex without a layout leaves every cell 0.
        for (row = 0; row < 12; row++) {
            for (col = 0; col < 12; col++) {
                grid[row][col] = 0;
            }
        }
        // Empties all 13 slots of each canvas mark array; the counts are already 0 before the
        // first slot is filled below.
        for (int i = 0; i < 13; i++) {
            game.blockMarkCount = 0;
            if (game.blockMarks[i] != null) {
                game.blockMarks[i] = null;
            }
        }
        for (int i = 0; i < 13; i++) {
            game.boulderMarkCount = 0;
            if (game.boulderMarks[i] != null) {
                game.boulderMarks[i] = null;
            }
        }
        for (int i = 0; i < 13; i++) {
            game.barrelMarkCount = 0;
            if (game.barrelMarks[i] != null) {
                game.barrelMarks[i] = null;
            }
        }
        // Copies the layout row by row from the top, left to right. In the same pass it records
        // each 20, 12 and 11 as a new Cell(value, column, row) in the next free slot, which later
        // code reads through its x (column) and y (row).
        for (row = 0; row < 12; row++) {
            for (col = 0; col < 12; col++) {
                switch (game.castleIndex) {
                    case 0:
                        grid[row][col] = levelLayouts[level][row][col];
                        break;
                    case 1:
                        grid[row][col] = levelLayoutsAlt[level][row][col];
                        break;
                }
                // The first 13 cells of one kind each find an empty slot, because every slot was
                // nulled above.
                if (grid[row][col] == 20 && game.blockMarks[game.blockMarkCount] == null) {
                    game.blockMarks[game.blockMarkCount] = new Cell(20, col, row);
                    game.blockMarkCount++;
                    blockCount++;
                }
                // remainingTargets counts every 12 cell whether or not a slot was stored for it.
                if (grid[row][col] == 12) {
                    if (game.boulderMarks[game.boulderMarkCount] == null) {
                        game.boulderMarks[game.boulderMarkCount] = new Cell(12, col, row);
                        game.boulderMarkCount++;
                        boulderCount++;
                    }
                    remainingTargets++;
                }
                if (grid[row][col] == 11 && game.barrelMarks[game.barrelMarkCount] == null) {
                    game.barrelMarks[game.barrelMarkCount] = new Cell(11, col, row);
                    game.barrelMarkCount++;
                    barrelCount++;
                }
            }
            // (screenWidth - 108) / 2 centres the 12 cells of 9 pixels; it is recomputed on each
            // row with the same result.
            boardOffsetX = (game.screenWidth - 108) / 2;
            boardOffsetY = 0;
        }
        // Lists the levels that start with a moving platform and its starting cell. All others
        // start with exitX/exitY at 0 and platformActive false, so the platform is neither drawn
        // nor moved.
        switch (game.castleIndex) {
            case 0:
                switch (level) {
                    case 2:
                        platformActive = true;
                        exitX = 4;
                        exitY = 5;
                        break;
                    case 6:
                        platformActive = true;
                        exitX = 2;
                        exitY = 3;
                        break;
                    case 8:
                        platformActive = true;
                        exitX = 9;
                        exitY = 4;
                        break;
                    case 15:
                        platformActive = true;
                        exitX = 1;
                        exitY = 8;
                        break;
                    case 21:
                        platformActive = true;
                        exitX = 8;
                        exitY = 9;
                        break;
                    case 33:
                        platformActive = true;
                        exitX = 3;
                        exitY = 7;
                        break;
                    case 23:
                        platformActive = true;
                        exitX = 6;
                        exitY = 6;
                        break;
                    case 24:
                        platformActive = true;
                        exitX = 10;
                        exitY = 7;
                        break;
                    case 25:
                        platformActive = true;
                        exitX = 3;
                        exitY = 4;
                        break;
                    case 9:
                    case 13:
                        platformActive = true;
                        exitX = 2;
                        exitY = 4;
                        break;
                    case 18:
                        platformActive = true;
                        exitX = 4;
                        exitY = 2;
                        break;
                    case 26:
                        platformActive = true;
                        exitX = 9;
                        exitY = 3;
                        break;
                    case 29:
                        platformActive = true;
                        exitX = 5;
                        exitY = 7;
                        break;
                }
                break;
            case 1:
                switch (level) {
                    case 3:
                        platformActive = true;
                        exitX = 4;
                        exitY = 2;
                        break;
                    case 6:
                        platformActive = true;
                        exitX = 8;
                        exitY = 9;
                        break;
                    case 8:
                        platformActive = true;
                        exitX = 6;
                        exitY = 6;
                        break;
                    case 9:
                        platformActive = true;
                        exitX = 10;
                        exitY = 7;
                        break;
                    case 10:
                        platformActive = true;
                        exitX = 3;
                        exitY = 4;
                        break;
                    case 11:
                        platformActive = true;
                        exitX = 9;
                        exitY = 3;
                        break;
                    case 14:
                        platformActive = true;
                        exitX = 5;
                        exitY = 7;
                        break;
                    case 18:
                        platformActive = true;
                        exitX = 3;
                        exitY = 7;
                        break;
                }
                break;
        }
        // Pixel position 2 pixels up and left of the cell's corner; drawBoard adds the 2 back on x
        // when drawing.
        platformX = exitX * 9 - 2;
        platformY = exitY * 9 - 2;
        // A 17 at the starting cell is replaced with 7, as happens in layouts 6 and 8 of the first
        // set.
        if (grid[exitY][exitX] == 17) {
            grid[exitY][exitX] = 7;
        }
        // Move budget per castle and level, for example 29 for the first level of castle 0.
        // castleIndex values other than 0 use the second table.
        switch (game.castleIndex) {
            case 0:
                switch (level) {
                    case 0:
                        movesLeft = 29;
                        break;
                    case 1:
                        movesLeft = 39;
                        break;
                    case 2:
                        movesLeft = 57;
                        break;
                    case 3:
                        movesLeft = 38;
                        break;
                    case 4:
                        movesLeft = 67;
                        break;
                    case 5:
                        movesLeft = 63;
                        break;
                    case 6:
                        movesLeft = 109;
                        break;
                    case 7:
                        movesLeft = 129;
                        break;
                    case 8:
                        movesLeft = 57;
                        break;
                    case 9:
                        movesLeft = 87;
                        break;
                    case 10:
                        movesLeft = 116;
                        break;
                    case 11:
                        movesLeft = 52;
                        break;
                    case 12:
                        movesLeft = 92;
                        break;
                    case 13:
                        movesLeft = 63;
                        break;
                    case 14:
                        movesLeft = 59;
                        break;
                }
                break;
            default:
                switch (level) {
                    case 0:
                        movesLeft = 52;
                        break;
                    case 1:
                        movesLeft = 61;
                        break;
                    case 2:
                        movesLeft = 43;
                        break;
                    case 3:
                        movesLeft = 71;
                        break;
                    case 4:
                        movesLeft = 69;
                        break;
                    case 5:
                        movesLeft = 121;
                        break;
                    case 6:
                        movesLeft = 78;
                        break;
                    case 7:
                        movesLeft = 83;
                        break;
                    case 8:
                        movesLeft = 59;
                        break;
                    case 9:
                        movesLeft = 63;
                        break;
                    case 10:
                        movesLeft = 74;
                        break;
                    case 11:
                        movesLeft = 99;
                        break;
                    case 12:
                        movesLeft = 89;
                        break;
                    case 13:
                        movesLeft = 88;
                        break;
                    case 14:
                        movesLeft = 83;
                        break;
                    case 15:
                        movesLeft = 61;
                        break;
                    case 16:
                        movesLeft = 89;
                        break;
                    case 17:
                        movesLeft = 89;
                        break;
                    case 18:
                        movesLeft = 89;
                        break;
                    case 19:
                        movesLeft = 89;
                        break;
                }
                break;
        }
    }
}
