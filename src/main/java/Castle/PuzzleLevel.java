/*
 * Runs one stage of a 12 by 12 tile puzzle. startLevel copies a layout into grid, registers each
 * 20, 12 and 11 cell as a Point in game's boulders, coins and crates arrays, and sets the clock,
 * move allowance and moving piece, while handleInput turns keys into moveDirection. Each paint
 * applies the held direction, redraws and scans the board in drawBoard, runs updatePieces,
 * checkTriggers and the coin fall, moves the piece, ticks the clock and draws the win or loss
 * panel. grid, the Point arrays and the positions drawBoard records are the state all these
 * methods share.
 */
package Castle;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One instance serves every stage: startLevel resets the per-stage fields before each reuse, but
 * it never touches score, so score keeps growing from stage to stage. paint reads grid and the
 * images, so startLevel has to run before the first paint for the board to hold a layout.
 */
public final class PuzzleLevel{

    /**
     * Fifteen layouts, one per stage, used when game.menuIndex is 0. Each is 12 rows of 12 cell
     * values, read as layout[row][column] by startLevel, the same order grid uses. Every layout
     * has 3 at row 0, column 0 and 1 at row 1, column 0, which checkTriggers and the parked-coin
     * handling in paint rely on. Fifteen entries is why paint treats levelIndex 14 as the last
     * stage.
     */
    private byte [] [] [] levelLayouts = new byte [] [] [] {
        {
            { 3, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 7, 12, 7, 7, 7, 7, 19, 7, 7, 7, 1 },
            { 2, 4, 4, 7, 4, 4, 4, 4, 7, 4, 4, 2 },
            { 1, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 1 },
            { 1, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 1 },
            { 2, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 2 },
            { 1, 5, 2, 7, 2, 5, 5, 2, 7, 2, 5, 1 },
            { 1, 2, 2, 7, 2, 2, 2, 2, 7, 2, 2, 1 },
            { 2, 10, 10, 7, 10, 10, 10, 10, 7, 10, 10, 2 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8 }


        },
        {
            { 3, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 3 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 19, 7, 12, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 2, 2, 2, 2, 2, 2, 7, 7, 7, 7, 2, 2 },
            { 1, 10, 10, 10, 10, 2, 7, 7, 7, 7, 2, 1 },
            { 1, 7, 7, 7, 7, 2, 7, 7, 7, 7, 2, 1 },
            { 2, 5, 5, 5, 5, 2, 5, 11, 5, 5, 2, 2 },
            { 1, 5, 5, 5, 5, 2, 5, 5, 5, 5, 2, 1 },
            { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 1 },
            { 2, 7, 7, 7, 7, 7, 7, 7, 7, 7, 2, 2 },
            { 1, 8, 9, 8, 8, 7, 8, 8, 8, 8, 8, 8 },
            { 5, 5, 5, 5, 5, 8, 5, 5, 5, 5, 5, 5 }

        },
        {

            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 5, 5, 11, 7, 13, 7, 14, 7, 7, 7, 1 },
            { 1, 5, 2, 2, 7, 13, 7, 2, 2, 2, 9, 1 },
            { 2, 5, 10, 2, 7, 13, 7, 2, 10, 10, 7, 2 },
            { 1, 5, 7, 2, 7, 13, 7, 2, 16, 2, 7, 1 },
            { 1, 5, 19, 2, 7, 13, 7, 2, 2, 2, 7, 1 },
            { 2, 5, 7, 2, 7, 13, 7, 10, 10, 10, 7, 2 },
            { 1, 5, 7, 2, 7, 13, 7, 2, 2, 2, 2, 1 },
            { 1, 5, 7, 2, 7, 13, 7, 2, 10, 10, 10, 1 },
            { 2, 5, 2, 2, 7, 13, 7, 2, 7, 7, 7, 2 },
            { 1, 5, 5, 5, 7, 13, 7, 10, 7, 7, 7, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 7, 7, 7, 2, 7, 7, 7, 1 },
            { 1, 7, 7, 7, 7, 7, 7, 2, 7, 7, 7, 1 },
            { 2, 7, 2, 7, 7, 7, 7, 2, 7, 7, 7, 2 },
            { 1, 7, 2, 7, 7, 2, 7, 2, 5, 5, 5, 1 },
            { 1, 7, 2, 7, 16, 2, 7, 10, 7, 2, 7, 1 },
            { 2, 7, 2, 7, 5, 2, 7, 7, 7, 2, 12, 2 },
            { 1, 7, 2, 7, 7, 2, 18, 7, 2, 2, 14, 1 },
            { 1, 19, 2, 7, 7, 2, 7, 7, 2, 10, 10, 1 },
            { 2, 7, 2, 7, 7, 10, 7, 7, 2, 7, 7, 2 },
            { 1, 7, 10, 7, 7, 7, 7, 7, 2, 7, 9, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1 },
            { 1, 7, 7, 7, 7, 20, 7, 20, 7, 19, 7, 1 },
            { 2, 13, 7, 13, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 1, 13, 7, 13, 13, 10, 10, 10, 10, 10, 10, 1 },
            { 1, 13, 7, 13, 13, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 13, 13, 13, 13, 5, 5, 7, 7, 12, 7, 2 },
            { 1, 13, 13, 13, 13, 5, 5, 12, 5, 2, 7, 1 },
            { 1, 13, 13, 13, 13, 5, 5, 2, 2, 2, 7, 1 },
            { 2, 13, 13, 13, 13, 5, 5, 10, 10, 10, 7, 2 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 2, 5, 5, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 19, 7, 11, 7, 2, 5, 5, 5, 5, 5, 1 },
            { 1, 13, 13, 13, 7, 2, 5, 12, 5, 12, 14, 1 },
            { 2, 13, 13, 13, 7, 2, 13, 13, 13, 13, 5, 2 },
            { 1, 13, 13, 13, 7, 2, 20, 7, 7, 7, 7, 1 },
            { 1, 13, 13, 13, 7, 2, 5, 7, 7, 7, 7, 1 },
            { 2, 13, 13, 13, 20, 2, 13, 13, 7, 7, 7, 2 },
            { 1, 20, 11, 20, 11, 2, 16, 13, 7, 7, 7, 1 },
            { 1, 11, 20, 11, 20, 2, 13, 13, 7, 7, 7, 1 },
            { 2, 20, 11, 20, 11, 13, 7, 7, 7, 7, 7, 2 },
            { 1, 11, 20, 11, 20, 13, 5, 5, 5, 5, 9, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 11, 5, 5, 5, 5, 5, 7, 20, 1 },
            { 1, 7, 7, 5, 7, 5, 5, 5, 5, 5, 5, 1 },
            { 2, 16, 17, 13, 7, 5, 5, 12, 5, 5, 5, 2 },
            { 1, 7, 13, 13, 7, 5, 5, 5, 5, 5, 5, 1 },
            { 1, 13, 13, 13, 7, 19, 7, 12, 7, 7, 7, 1 },
            { 2, 5, 5, 5, 13, 13, 13, 14, 13, 13, 13, 2 },
            { 1, 5, 12, 5, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 5, 12, 5, 5, 5, 5, 5, 5, 5, 5, 1 },
            { 2, 5, 12, 5, 5, 5, 5, 5, 5, 5, 5, 2 },
            { 1, 2, 2, 2, 2, 2, 5, 9, 5, 2, 2, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 12, 7, 7, 7, 7, 20, 7, 7, 20, 1 },
            { 1, 5, 5, 12, 5, 7, 7, 5, 7, 5, 5, 1 },
            { 2, 7, 13, 13, 7, 7, 5, 7, 7, 13, 13, 2 },
            { 1, 5, 7, 7, 7, 5, 12, 5, 13, 13, 16, 1 },
            { 1, 7, 19, 13, 13, 5, 13, 5, 12, 5, 5, 1 },
            { 2, 5, 5, 7, 13, 5, 7, 7, 13, 13, 13, 2 },
            { 1, 7, 7, 7, 12, 5, 7, 7, 10, 10, 5, 1 },
            { 1, 7, 5, 7, 13, 5, 7, 7, 5, 7, 7, 1 },
            { 2, 7, 7, 5, 5, 7, 14, 7, 7, 7, 5, 2 },
            { 1, 13, 13, 13, 13, 13, 9, 13, 13, 13, 13, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 16, 5, 5, 5, 2, 7, 11, 5, 5, 5, 1 },
            { 1, 5, 5, 5, 5, 2, 7, 2, 13, 5, 2, 1 },
            { 2, 5, 5, 2, 2, 2, 7, 2, 5, 5, 2, 2 },
            { 1, 2, 7, 13, 20, 20, 20, 2, 7, 17, 7, 1 },
            { 1, 7, 7, 2, 2, 2, 2, 2, 7, 7, 7, 1 },
            { 1, 7, 7, 7, 2, 2, 5, 2, 7, 7, 7, 2 },
            { 1, 7, 7, 7, 2, 5, 2, 2, 7, 5, 7, 1 },
            { 1, 14, 2, 7, 2, 5, 5, 20, 2, 5, 7, 1 },
            { 2, 7, 12, 7, 2, 5, 5, 5, 2, 5, 7, 2 },
            { 1, 2, 2, 7, 2, 19, 5, 5, 13, 5, 7, 1 },
            { 8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 11, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 20, 7, 7, 5, 7, 11, 19, 7, 7, 7, 1 },
            { 1, 5, 7, 7, 7, 7, 2, 2, 2, 2, 7, 2 },
            { 1, 13, 2, 7, 7, 7, 10, 10, 10, 10, 7, 1 },
            { 1, 16, 2, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 2, 2, 7, 7, 7, 7, 7, 7, 7, 7, 2 },
            { 1, 10, 10, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 7, 12, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 2, 2, 2, 7, 5, 5, 7, 12, 14, 7, 7, 2 },
            { 1, 5, 5, 5, 5, 5, 7, 2, 9, 2, 2, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 5, 5, 5, 5, 5, 7, 7, 7, 7, 1 },
            { 1, 7, 20, 5, 5, 5, 5, 7, 7, 7, 7, 1 },
            { 2, 2, 2, 2, 14, 2, 5, 11, 7, 7, 7, 2 },
            { 1, 10, 5, 5, 5, 5, 5, 11, 7, 12, 7, 1 },
            { 1, 7, 2, 5, 5, 5, 11, 2, 2, 2, 7, 1 },
            { 1, 7, 2, 13, 13, 13, 2, 2, 2, 2, 7, 2 },
            { 1, 7, 2, 10, 10, 7, 7, 10, 10, 10, 7, 1 },
            { 1, 7, 2, 7, 7, 7, 7, 2, 7, 7, 7, 1 },
            { 2, 7, 2, 7, 7, 7, 7, 2, 7, 7, 7, 2 },
            { 1, 19, 2, 7, 7, 7, 7, 2, 18, 7, 16, 1 },
            { 8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 5, 5, 5, 5, 5, 7, 7, 7, 7, 7, 1 },
            { 1, 5, 5, 20, 5, 5, 7, 7, 7, 19, 7, 1 },
            { 2, 5, 5, 5, 5, 5, 2, 2, 2, 2, 7, 2 },
            { 1, 13, 13, 13, 13, 13, 10, 10, 10, 2, 7, 1 },
            { 1, 7, 7, 7, 7, 7, 7, 12, 7, 2, 7, 1 },
            { 1, 2, 2, 14, 2, 2, 2, 2, 2, 2, 7, 2 },
            { 1, 10, 10, 7, 10, 2, 7, 10, 10, 10, 7, 1 },
            { 1, 7, 7, 7, 7, 2, 5, 5, 5, 5, 5, 1 },
            { 2, 7, 7, 7, 7, 2, 20, 5, 5, 5, 16, 2 },
            { 1, 7, 12, 7, 7, 13, 5, 5, 5, 5, 5, 1 },
            { 8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 8 }
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 2, 16, 7, 7, 7, 2, 7, 7, 7, 1 },
            { 1, 7, 2, 2, 2, 7, 7, 2, 7, 12, 7, 1 },
            { 2, 7, 12, 7, 7, 7, 7, 2, 7, 12, 7, 2 },
            { 1, 7, 12, 7, 2, 2, 2, 2, 7, 5, 7, 1 },
            { 1, 5, 12, 7, 2, 7, 7, 7, 7, 5, 7, 1 },
            { 1, 5, 7, 19, 2, 7, 2, 2, 5, 11, 7, 2 },
            { 1, 5, 11, 7, 2, 7, 18, 2, 5, 5, 7, 1 },
            { 1, 5, 11, 7, 2, 2, 2, 2, 7, 7, 7, 1 },
            { 2, 5, 11, 7, 7, 7, 7, 14, 7, 7, 7, 2 },
            { 1, 5, 5, 9, 2, 2, 2, 2, 2, 7, 2, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 2, 7, 7, 1 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 2, 7, 7, 1 },
            { 2, 2, 7, 2, 2, 7, 7, 7, 2, 7, 7, 2 },
            { 1, 2, 17, 12, 5, 7, 7, 7, 2, 7, 7, 1 },
            { 1, 5, 7, 16, 2, 7, 7, 7, 2, 12, 7, 1 },
            { 1, 2, 2, 5, 2, 7, 7, 7, 2, 11, 7, 2 },
            { 1, 10, 10, 7, 10, 7, 7, 2, 2, 5, 7, 1 },
            { 1, 2, 2, 11, 12, 13, 7, 10, 10, 7, 7, 1 },
            { 2, 5, 5, 5, 5, 5, 5, 19, 7, 7, 7, 2 },
            { 1, 5, 5, 5, 5, 14, 5, 5, 5, 20, 5, 1 },
            { 8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 2, 16, 5, 12, 5, 5, 12, 5, 5, 2, 1 },
            { 1, 7, 2, 5, 5, 5, 5, 5, 5, 2, 7, 1 },
            { 2, 7, 20, 2, 2, 5, 5, 2, 2, 20, 7, 2 },
            { 1, 7, 5, 5, 5, 5, 5, 5, 5, 5, 7, 1 },
            { 1, 7, 7, 7, 7, 7, 19, 7, 7, 7, 7, 1 },
            { 1, 13, 13, 7, 7, 7, 7, 7, 7, 7, 7, 2 },
            { 1, 13, 13, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 14, 5, 2, 2, 5, 5, 2, 2, 5, 5, 1 },
            { 2, 9, 2, 5, 5, 5, 5, 5, 5, 2, 5, 2 },
            { 1, 2, 5, 5, 5, 5, 5, 5, 5, 5, 2, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },
        }


    };
    /**
     * Second set of fifteen 12 by 12 layouts, picked instead of levelLayouts when game.menuIndex
     * is 1; its star positions, moving-piece stages and move allowances come from the menuIndex 1
     * branches in startLevel.
     */
    private byte [] [] [] altLevelLayouts = new byte [] [] [] {
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 11, 7, 7, 7, 16, 7, 7, 7, 7, 11, 1 },
            { 1, 5, 5, 2, 2, 2, 2, 2, 2, 5, 5, 1 },
            { 2, 7, 7, 2, 7, 19, 7, 7, 2, 7, 7, 2 },
            { 1, 7, 7, 2, 7, 12, 7, 7, 2, 7, 7, 1 },
            { 1, 7, 7, 2, 5, 5, 5, 5, 2, 7, 7, 1 },
            { 1, 7, 7, 2, 5, 12, 5, 5, 2, 7, 7, 2 },
            { 1, 7, 5, 7, 2, 5, 5, 2, 7, 5, 5, 1 },
            { 1, 17, 5, 7, 2, 12, 5, 2, 7, 5, 7, 1 },
            { 2, 7, 5, 7, 2, 5, 5, 2, 7, 5, 7, 2 },
            { 1, 7, 5, 7, 7, 14, 7, 7, 7, 5, 7, 1 },
            { 8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8 },

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 11, 18, 7, 5, 7, 7, 7, 20, 7, 1 },
            { 1, 5, 2, 5, 11, 5, 7, 12, 7, 11, 7, 1 },
            { 2, 5, 5, 2, 2, 5, 5, 11, 5, 2, 13, 2 },
            { 1, 5, 5, 5, 2, 7, 7, 2, 2, 11, 5, 1 },
            { 1, 5, 5, 5, 19, 7, 2, 2, 11, 5, 5, 1 },
            { 1, 5, 12, 7, 7, 7, 10, 2, 5, 7, 16, 2 },
            { 1, 5, 11, 7, 7, 14, 7, 5, 5, 7, 7, 1 },
            { 1, 2, 2, 7, 11, 9, 7, 2, 5, 5, 5, 1 },
            { 2, 10, 10, 2, 2, 2, 7, 2, 2, 5, 2, 2 },
            { 1, 7, 7, 10, 10, 7, 7, 2, 13, 2, 13, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 2, 7, 7, 7, 7, 7, 18, 7, 1 },
            { 1, 7, 7, 2, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 2, 7, 19, 2, 7, 7, 7, 7, 7, 16, 7, 2 },
            { 1, 7, 5, 2, 5, 5, 5, 5, 5, 5, 5, 1 },
            { 1, 7, 5, 2, 5, 12, 5, 5, 12, 5, 5, 1 },
            { 1, 7, 5, 2, 5, 5, 5, 5, 5, 5, 5, 2 },
            { 1, 7, 2, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 2, 2, 2, 2, 2, 2, 2, 14, 2, 2, 2, 2 },
            { 1, 5, 5, 5, 5, 5, 2, 9, 2, 5, 5, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 7, 5, 7, 7, 7, 7, 7, 1 },
            { 1, 7, 7, 7, 17, 5, 7, 7, 12, 7, 7, 1 },
            { 2, 5, 5, 5, 5, 5, 2, 2, 2, 5, 5, 2 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 5, 5, 5, 1 },
            { 1, 7, 20, 7, 7, 7, 7, 7, 5, 12, 5, 1 },
            { 1, 5, 5, 7, 5, 5, 7, 7, 2, 2, 2, 2 },
            { 1, 7, 5, 7, 5, 2, 19, 7, 7, 7, 7, 1 },
            { 1, 13, 13, 13, 13, 2, 7, 7, 7, 7, 7, 1 },
            { 2, 2, 5, 5, 5, 2, 2, 2, 2, 14, 7, 2 },
            { 1, 2, 16, 5, 5, 7, 7, 7, 7, 9, 7, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 16, 5, 5, 7, 5, 7, 5, 2, 5, 5, 1 },
            { 1, 5, 12, 5, 7, 7, 12, 7, 2, 5, 5, 1 },
            { 2, 2, 2, 2, 7, 2, 2, 7, 5, 5, 7, 2 },
            { 1, 5, 5, 2, 7, 7, 7, 7, 5, 12, 7, 1 },
            { 1, 11, 5, 2, 7, 7, 7, 7, 5, 2, 5, 1 },
            { 1, 5, 7, 2, 7, 7, 7, 7, 5, 2, 5, 2 },
            { 1, 5, 7, 2, 14, 2, 5, 5, 2, 2, 5, 1 },
            { 1, 5, 7, 2, 9, 2, 7, 11, 2, 2, 5, 1 },
            { 2, 5, 7, 2, 2, 2, 7, 5, 2, 2, 19, 2 },
            { 1, 5, 18, 7, 7, 7, 7, 5, 2, 2, 7, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }


        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 2, 13, 1 },
            { 1, 7, 12, 7, 12, 7, 12, 7, 20, 2, 13, 1 },
            { 2, 7, 2, 2, 2, 2, 5, 5, 5, 2, 2, 2 },
            { 1, 7, 2, 2, 5, 5, 5, 5, 5, 12, 7, 1 },
            { 1, 7, 2, 5, 5, 5, 5, 13, 13, 13, 7, 1 },
            { 1, 7, 2, 5, 11, 5, 13, 13, 13, 13, 7, 2 },
            { 1, 7, 5, 5, 5, 5, 5, 5, 5, 12, 7, 1 },
            { 1, 7, 2, 20, 20, 20, 20, 20, 20, 20, 7, 1 },
            { 2, 7, 2, 2, 2, 2, 2, 2, 2, 2, 7, 2 },
            { 1, 5, 7, 19, 7, 7, 7, 7, 7, 7, 9, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 7, 11, 16, 2, 7, 20, 5, 1 },
            { 1, 7, 7, 5, 7, 5, 2, 2, 7, 2, 5, 1 },
            { 2, 5, 7, 2, 2, 2, 5, 7, 7, 2, 5, 2 },
            { 1, 5, 5, 5, 5, 5, 5, 2, 7, 2, 5, 1 },
            { 1, 5, 5, 5, 5, 5, 5, 2, 7, 2, 5, 1 },
            { 1, 13, 7, 2, 2, 2, 2, 2, 7, 2, 5, 2 },
            { 1, 5, 5, 5, 7, 7, 2, 2, 7, 2, 5, 1 },
            { 1, 5, 12, 5, 2, 7, 7, 2, 7, 2, 5, 1 },
            { 2, 5, 11, 5, 2, 7, 7, 2, 7, 2, 5, 2 },
            { 1, 5, 5, 5, 14, 7, 7, 13, 7, 2, 19, 1 },
            { 8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8 },
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 20, 7, 5, 5, 5, 2, 7, 2, 19, 7, 1 },
            { 1, 5, 5, 5, 2, 5, 5, 5, 5, 5, 5, 1 },
            { 2, 7, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 13, 2, 5, 12, 5, 7, 7, 7, 7, 7, 1 },
            { 1, 5, 2, 2, 2, 2, 2, 2, 2, 5, 2, 2 },
            { 1, 5, 5, 5, 5, 5, 2, 5, 5, 5, 5, 1 },
            { 1, 5, 5, 16, 5, 5, 2, 5, 7, 12, 7, 1 },
            { 2, 2, 2, 2, 2, 2, 2, 14, 7, 11, 7, 2 },
            { 1, 5, 5, 5, 5, 5, 5, 9, 7, 5, 5, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 12, 7, 2, 2, 7, 11, 5, 5, 1 },
            { 1, 7, 2, 12, 7, 2, 11, 5, 5, 5, 5, 1 },
            { 2, 7, 2, 12, 7, 2, 5, 5, 2, 5, 5, 2 },
            { 1, 7, 2, 14, 7, 2, 7, 7, 2, 5, 5, 1 },
            { 1, 7, 2, 7, 7, 2, 7, 7, 2, 5, 5, 1 },
            { 1, 7, 2, 7, 7, 13, 17, 7, 2, 7, 2, 2 },
            { 1, 7, 2, 7, 7, 2, 2, 2, 2, 7, 2, 1 },
            { 1, 5, 2, 7, 7, 2, 16, 7, 2, 7, 2, 1 },
            { 2, 7, 7, 7, 7, 2, 7, 7, 13, 7, 7, 2 },
            { 1, 7, 7, 7, 7, 2, 7, 7, 13, 20, 19, 1 },
            { 8, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 8 }


        },

        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 5, 5, 5, 5, 5, 5, 5, 5, 7, 1 },
            { 1, 7, 5, 5, 5, 5, 5, 5, 5, 5, 19, 1 },
            { 2, 5, 5, 5, 5, 2, 2, 2, 2, 2, 2, 2 },
            { 1, 5, 2, 2, 2, 2, 11, 7, 5, 7, 7, 1 },
            { 1, 5, 2, 7, 7, 7, 5, 7, 5, 11, 11, 1 },
            { 1, 5, 2, 2, 7, 12, 7, 7, 5, 5, 5, 2 },
            { 1, 5, 5, 2, 7, 2, 7, 7, 5, 7, 17, 1 },
            { 1, 5, 2, 7, 7, 7, 2, 7, 5, 7, 16, 1 },
            { 2, 5, 13, 7, 7, 2, 7, 7, 5, 7, 7, 2 },
            { 1, 5, 5, 7, 7, 13, 7, 14, 5, 7, 7, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8, 8 },



        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 16, 2, 2, 2, 2, 2, 2, 7, 7, 7, 1 },
            { 1, 5, 2, 7, 7, 7, 7, 7, 7, 12, 7, 1 },
            { 2, 5, 2, 7, 7, 7, 7, 7, 2, 2, 2, 2 },
            { 1, 5, 2, 17, 19, 7, 7, 12, 7, 7, 7, 1 },
            { 1, 5, 2, 7, 2, 7, 7, 2, 7, 7, 7, 1 },
            { 1, 5, 2, 7, 2, 7, 7, 7, 7, 7, 7, 2 },
            { 1, 5, 2, 7, 2, 2, 7, 7, 7, 7, 7, 1 },
            { 1, 5, 2, 7, 7, 2, 7, 7, 7, 7, 7, 1 },
            { 2, 5, 5, 7, 12, 2, 7, 7, 7, 7, 7, 2 },
            { 1, 2, 2, 5, 5, 14, 7, 7, 7, 7, 7, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8 }
        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 11, 7, 7, 2, 7, 7, 7, 1 },
            { 1, 11, 5, 5, 5, 7, 7, 2, 7, 7, 16, 1 },
            { 2, 5, 5, 5, 5, 5, 5, 5, 7, 17, 7, 2 },
            { 1, 5, 5, 5, 5, 5, 5, 2, 2, 2, 2, 1 },
            { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 1 },
            { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2 },
            { 1, 5, 5, 5, 5, 12, 5, 5, 5, 12, 5, 1 },
            { 1, 5, 2, 5, 5, 2, 2, 2, 2, 2, 2, 1 },
            { 2, 5, 2, 5, 5, 5, 5, 5, 5, 5, 14, 2 },
            { 1, 19, 2, 11, 5, 11, 11, 11, 5, 11, 9, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 13, 19, 1 },
            { 1, 7, 7, 12, 7, 12, 7, 7, 7, 13, 5, 1 },
            { 2, 5, 5, 5, 5, 5, 7, 7, 7, 13, 5, 2 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 13, 5, 1 },
            { 1, 7, 7, 7, 11, 7, 7, 7, 7, 13, 5, 1 },
            { 1, 5, 11, 5, 5, 5, 7, 7, 7, 13, 5, 2 },
            { 1, 5, 5, 5, 5, 5, 7, 7, 7, 13, 5, 1 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 2, 5, 5, 5, 5, 13, 7, 13, 5, 5, 14, 2 },
            { 1, 5, 5, 5, 16, 13, 7, 13, 5, 5, 9, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },


        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 5, 5, 7, 7, 7, 2, 16, 11, 7, 7, 1 },
            { 1, 5, 2, 7, 7, 7, 2, 11, 5, 12, 7, 1 },
            { 2, 5, 2, 7, 7, 7, 2, 5, 7, 2, 7, 2 },
            { 1, 5, 7, 2, 7, 7, 2, 7, 7, 2, 7, 1 },
            { 1, 5, 7, 2, 7, 7, 2, 7, 7, 7, 7, 1 },
            { 1, 5, 7, 2, 7, 7, 2, 7, 7, 7, 7, 2 },
            { 1, 5, 5, 2, 7, 20, 2, 7, 2, 7, 5, 1 },
            { 1, 2, 5, 2, 5, 5, 2, 2, 7, 7, 5, 1 },
            { 2, 7, 7, 2, 7, 7, 2, 7, 7, 7, 7, 2 },
            { 1, 19, 7, 2, 7, 7, 13, 7, 14, 5, 7, 1 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 9, 8, 8, 8 },

        },
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 1, 7, 7, 20, 13, 16, 20, 13, 7, 20, 13, 1 },
            { 1, 7, 7, 5, 13, 7, 5, 13, 7, 5, 13, 1 },
            { 2, 19, 7, 2, 2, 7, 2, 2, 7, 2, 7, 2 },
            { 1, 2, 2, 2, 2, 7, 2, 2, 2, 2, 7, 1 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 1 },
            { 1, 7, 7, 7, 7, 7, 7, 7, 7, 7, 2, 2 },
            { 1, 7, 7, 7, 12, 17, 7, 7, 7, 5, 2, 1 },
            { 1, 2, 2, 2, 2, 5, 2, 2, 2, 14, 7, 1 },
            { 2, 18, 13, 18, 2, 5, 2, 13, 20, 7, 7, 2 },
            { 1, 13, 7, 13, 2, 5, 12, 13, 5, 7, 7, 1 },
            { 8, 8, 8, 8, 8, 9, 8, 8, 8, 8, 8, 8 }


        }



    };
    /**
     * Owner canvas: supplies the boulders, coins and crates arrays this class fills and moves,
     * along with screen size, menu state, music calls, font height and saved progress.
     */
    private GameCanvas game;
    /**
     * Cell frames, 20 px square; drawBoard passes a cell's value minus 1 as the frame, so frame 6
     * is the one 7 cells use, and it is also drawn under 19 cells and for 12 cells after a win.
     */
    private Image spriteImage;
    /**
     * Coin ring drawn over every 12 cell while playing, with coinFrame stepping through frames 0
     * to 5.
     */
    private Image ringImage;
    /**
     * Drawn at x 0, 60 and 120 along the top edge on every paint.
     */
    private Image textBoxImage;
    /**
     * Panel centred on the screen behind both the win and the loss screens.
     */
    private Image boxImage;
    private Image menuButtonImage;
    Image backButtonImage;

    private Image nextButtonImage;
    /**
     * Highlight drawn over the button at game.menuScreen.cursor on the result panels.
     */
    Image selectionImage;
    /**
     * Player frames, 24 px square, drawn 3 px above each 19 cell; moveDirection picks the frame
     * row passed to drawImageClipped.
     */
    private Image boySpriteImage;
    /**
     * Heading of the loss panel, centred 120 px plus game.topMargin from the top.
     */
    private Image gameOverImage;

    /**
     * Blast strip sliced into four columns of width/4; paint steps through them while blastActive
     * is set.
     */
    private Image bombBlastImage;
    /**
     * Star strip sliced into square frames half the image width; starFrame alternates between the
     * first two.
     */
    private Image starsImage;
    private Image menuBgImage;

    private Image selectButtonImage;
    private Image unselectButtonImage;
    private Image skeletonImage;
    /**
     * Anchored so its bottom edge meets game.height.
     */
    private Image baseImage;

    /**
     * Two frames played one row above each 9 cell after a win, alternated by animFrame until
     * bombExploded is set.
     */
    private Image shinningImage;
    /**
     * Heading of the win panel; its height also sets buttonY on both result panels.
     */
    private Image levelUpImage;

    /**
     * Set once the post-win shine above 9 cells has played out; startLevel clears it.
     */
    private boolean bombExploded;
    /**
     * Set by every losing rule, by the clock reaching 0 and by moves reaching 0. The panels need
     * exactly one of levelLost and levelWon set, and startLevel clears both.
     */
    boolean levelLost;
    /**
     * Set by drawBoard when all coins are gone and the player stands above a 9; it freezes input,
     * the clock and the moving piece, and triggers the time bonus.
     */
    boolean levelWon;
    /**
     * Set when the recorded crate lands on 17 with 13 to its right; from then on the moving piece
     * no longer moves this stage.
     */
    private boolean pieceLanded;

    /**
     * True while the piece drawn at pixelX, pixelY is in play. startLevel sets it only for stages
     * listed with a drop cell; contact with the player or a falling crate reaching its cell clears
     * it.
     */
    private boolean playerActive;
    /**
     * Direction of the moving piece: false while it moves down, true while it climbs back up.
     */
    private boolean playerStopped;
    /**
     * Holds the time bonus and stage advance to a single paint per win; startLevel clears it.
     */
    private boolean scoreAwarded;
    /**
     * Starts the four-frame blast drawn from blastCol, blastRow; paint clears it after the last
     * frame.
     */
    private boolean blastActive;
    /**
     * Set when the player steps onto 16; paint then draws frame 14 at the recorded door cell on
     * every pass.
     */
    private boolean exitRevealed;
    /**
     * Makes only the first frame of the first blast on stage 5 use the three-copy drawing; every
     * later frame uses the single draw.
     */
    private boolean blastSoundPlayed;
    /**
     * Lets the win or loss music start just once per result; startLevel clears it.
     */
    private boolean resultShown;

    /**
     * Live board, indexed grid[row][column]; it holds the layout values, and every rule that
     * removes something writes 7 into the cell.
     */
    private int [] [] grid = new int [12] [12];
    private int [] rowTrack = new int[12];
    private int [] colTrack = new int [12];

    /**
     * Loop fields shared by drawBoard, the two sprite loops in paint and startLevel; in startLevel
     * col walks the first index of grid, which is the row everywhere else.
     */
    private int col;
    private int row;
    /**
     * Alternates 0 and 1 on each visit to a 9 cell and picks the shinningImage frame.
     */
    private int animFrame;
    /**
     * Counts 9-cell visits after a win; the third visit sets bombExploded.
     */
    private int bombTimer;
    long levelTicks;
    /**
     * Whole seconds left, starting at 40; the value at the moment of winning sets the bonus.
     */
    private long timeRemaining;
    /**
     * Time of the last counted second; startLevel sets it to the start time so the first second is
     * measured from there.
     */
    long lastTickMillis;
    long nowMillis;
    long tickDelta;

    /**
     * Held direction: 0 none, 1 left, 2 up, 3 right, 4 down. handleInput sets it and paint reads
     * it every frame, both to move and to pick the player's frame row.
     */
    int moveDirection;
    /**
     * boulderCount, coinCount and crateCount are the slots startLevel filled in the Point arrays;
     * the push loops stop at them, while the gravity loops scan all 13 slots and skip nulls.
     */
    private int boulderCount;
    private int coinCount;
    private int crateCount;
    /**
     * Ring frame shared by all coins, advanced on each 12-cell visit, so with three coins it moves
     * three frames per paint and wraps after 5.
     */
    private int coinFrame;
    /**
     * Left edge that centres the 240 px board: (game.width - 240) / 2, for example 40 on a 320 px
     * wide screen.
     */
    private int boardOffsetX;
    private int boardOffsetY;
    /**
     * Index reused by every loop over the 13-slot Point arrays and by the moves-text loop; each
     * loop sets it first, and drawBoard's outer scan ends on the value its inner loop leaves.
     */
    private int pieceIndex;
    /**
     * Position of the last 19 cell drawBoard drew; the movement code in paint runs before
     * drawBoard and so reads the position from the previous paint.
     */
    private int playerCol;
    private int playerRow;
    /**
     * Position of the last 11 cell drawBoard visited, used by the crate-on-17 test in paint.
     */
    private int crateCol;
    private int crateRow;
    /**
     * Cell of the moving piece: set from the stage table in startLevel, then recomputed from
     * pixelX and pixelY on each paint while the piece moves.
     */
    private int dropCol;
    private int dropRow;
    /**
     * Last 16 cell drawBoard found; updatePieces lets it fall and the moves in paint test against
     * it.
     */
    private int switchCol;
    private int switchRow;
    /**
     * Last 14 cell drawBoard found; stepping onto 16 turns it to 7 and exitRevealed draws frame 14
     * there.
     */
    private int doorCol;
    private int doorRow;
    /**
     * Last 18 cell drawBoard found; startLevel zeroes it, so with no 18 it points at row 0, column
     * 0, where every layout has 3 and checkTriggers returns at once.
     */
    private int leverCol;
    private int leverRow;
    /**
     * Count of 12 cells in the layout, decremented as coins come to rest on 9; winning needs it at
     * 0.
     */
    private int coinsLeft;

    /**
     * Index of the layout in play. Winning adds one, so the next startLevel(stage) opens the
     * following layout; several rules also test it for particular stages.
     */
    int stage;
    /**
     * Pixel position of the moving piece relative to the board offsets; pixelY changes by 2 px per
     * paint on screens under 225 px tall and by 3 px otherwise.
     */
    private int pixelX;
    private int pixelY;
    /**
     * Blast frame, incremented before drawing, so a blast shows frames 1, 2, 3 and then 0 over
     * four paints.
     */
    private int blastFrame;
    private int starFrame;
    /**
     * Counts 9-cell visits; on each visit past 4 it resets and flips starFrame.
     */
    private int starTick;
    /**
     * Screen position of the star sprite, fixed per stage by startLevel rather than taken from the
     * 9 cell.
     */
    private int starX;

    private int starY;
    /**
     * Cell the next blast is drawn from, set by whichever rule starts it.
     */
    private int blastCol;
    private int blastRow;

    /**
     * Running score: only the win bonus adds to it, and startLevel never resets it.
     */
    int score;
    /**
     * One-based stage number shown after "Level:".
     */
    private int level;
    /**
     * Counter shared by all boulders; a boulder falls when it reaches 66.
     */
    private int blockTimer;

    /**
     * Result-panel button positions, rewritten on every paint while a panel shows.
     */
    int button1X;
    int button2X;
    int button3X;
    int buttonY;
    private int timeLabelX;
    private int timeLabelY;
    private int box1X;
    private int box1Y;
    private int box2X;

    private int box2Y;
    private int box3X;
    private int box3Y;
    private int scoreLabelX;
    private int scoreLabelY;
    private int levelLabelX;
    private int levelLabelY;

    private int blastDrawX;
    private int blastDrawY;
    /**
     * Moves the player may still make; the direction handling charges one per step or push, and
     * the stage is lost once it reaches 0 without a win.
     */
    private int movesLeft;



    /**
     * Size of the moves box, centred on the bottom edge: 111 by 21 px.
     */
    private int movesBoxWidth;
    private int movesBoxHeight;

    /**
     * Stage passed to the last startLevel; unlike stage it does not change on a win, so it still
     * names the stage on screen.
     */
    int levelIndex;

    /**
     * Rebuilt on every paint as "Moves:" plus the moves left.
     */
    private String movesText;
    /**
     * Loads each image only while its field is null, so a second call retries just what is
     * missing. All loads share one try: the first exception skips every load after it and is
     * swallowed, leaving those fields null.
     */
    private void loadImages(){
        try {
            if (levelUpImage == null) {
                levelUpImage = Image.createImage( "/levelup.png");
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
                menuButtonImage =Image.createImage("/menu_button.png");
            }
            if (backButtonImage == null) {
                backButtonImage =Image.createImage("/back.png");
            }
            if (nextButtonImage == null) {
                nextButtonImage =Image.createImage("/next_button.png");
            }
            if (selectionImage == null) {
                selectionImage = Image.createImage("/selection.png");
            }
            if (boySpriteImage == null) {
                boySpriteImage = Image.createImage("/boy-sprite.png");
            }
            if (gameOverImage == null) {
                gameOverImage = Image.createImage("/gameover.png");
            }
            if (bombBlastImage == null) {
                bombBlastImage = Image.createImage("/bomb blast.png");
            }
            if (starsImage == null) {
                starsImage = Image.createImage("/stars.png");
            }
            if (baseImage == null) {
                baseImage = Image.createImage("/base.png");
            }
            if (menuBgImage == null) {
                menuBgImage = Image.createImage( "/menu_bg.png");
            }
            if (selectButtonImage == null) {
                selectButtonImage = Image.createImage( "/select_button.png");
            }
            if (unselectButtonImage == null) {
                unselectButtonImage = Image.createImage("/unselect_button.png");
            }
            if (shinningImage == null) {
                shinningImage = Image.createImage("/shinning.png");
            }
        }  catch (Exception e) {
        }

    }

    /**
     * Scans the board column by column, top to bottom within each column. Each cell is drawn,
     * special cells have their position recorded, the win is tested and the boulder rules run.
     * grid changes during the scan, so cells visited later see those changes, and when a value
     * occurs more than once the recorded position is its lowest cell in the rightmost column
     * holding it.
     */
    private void drawBoard(Graphics g){
        this.col = 0;
        while (col < 12) {
            this.row = 0;
            while (row < 12) {
                // Everything for a cell, including the win test and the boulder rules, is skipped
                // when spriteImage failed to load.
                if (this.spriteImage != null) {

                    // Most cases draw frame value minus 1 at col * 20 + boardOffsetX, row * 20 +
                    // boardOffsetY; for example row 2, column 7 with offsets 0 and 35 lands at
                    // 140, 75.
                    switch (grid[row][col]) {
                        case 1: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 2: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 3: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 4: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 5: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 6: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 7: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 8: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 9: {
                            // These timers advance per 9-cell visit, not per paint: animFrame
                            // alternates 0 and 1 on every visit, and starFrame flips once every
                            // five visits as starTick passes 4.
                            starTick = starTick + 1;
                            animFrame = animFrame + 1;
                            if (starTick > 4) {
                                starTick = 0;
                                starFrame = starFrame + 1;
                            }
                            if (starFrame > 1) {
                                starFrame = 0;
                            }
                            if (animFrame > 1) {
                                animFrame = 0;
                            }
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            // Frame 14 is drawn one row above the 9 cell, the same frame paint
                            // uses for a revealed door.
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, (row - 1) * 20 + boardOffsetY, 14, 0);
                            // After a win the shine plays above the 9 cell while bombExploded is
                            // clear. bombTimer passes 2 on the third visit, which sets
                            // bombExploded but still draws, so with a single 9 cell the shine
                            // shows three times.
                            if (levelWon) {
                                if (!bombExploded) {
                                    bombTimer = bombTimer + 1;
                                    if (bombTimer > 2) {
                                        bombTimer = 0;
                                        bombExploded = true;
                                    }

                                    game.drawImageClipped(g, shinningImage, 20, 20, col * 20 + boardOffsetX, (row - 1) * 20 + boardOffsetY, animFrame, 0);


                                }
                            }
                            break;
                        }
                        case 10: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 11: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            // Recorded for the crate-on-17 test in paint, which runs after this
                            // scan on the same paint.
                            crateCol = col;
                            crateRow = row;
                            break;
                        }
                        case 12: {
                            // While playing, a 12 cell gets frame 11 plus the ring at coinFrame,
                            // which cycles 0 to 5 and is shared by all coins; after a win coins
                            // are drawn as plain frame 6.
                            if (!levelWon) {
                                if (coinFrame < 5) {
                                    coinFrame = coinFrame + 1;
                                } else {
                                    coinFrame = 0;
                                }
                                game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                                game.drawImageClipped(g, ringImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, coinFrame, 0);
                            } else {
                                game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, 6, 0);
                            }
                            break;
                        }
                        case 13: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 14: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            // Door cell, recorded so that stepping onto 16 can clear it and
                            // exitRevealed can draw frame 14 there.
                            doorCol = col;
                            doorRow = row;
                            break;
                        }
                        case 15: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 16: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            // Switch cell, read by the moves and by the switch fall at the end of
                            // updatePieces.
                            switchCol = col;
                            switchRow = row;

                            break;
                        }
                        case 17: {
                            // Frame 16 is taken from skeletonImage, not spriteImage.
                            game.drawImageClipped(g, skeletonImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            break;
                        }
                        case 18: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            // Lever cell, read by the lever moves in paint and by checkTriggers.
                            leverCol = col;
                            leverRow = row;
                            break;
                        }
                        case 19: {
                            // The 19 cell draws frame 6 as its floor; the player sprite goes on
                            // top in paint's later loop, and this position is what the movement
                            // code reads on the next paint.
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, 6, 0);
                            playerCol = col;
                            playerRow = row;
                            break;
                        }
                        case 20: {
                            game.drawImageClipped(g, spriteImage, 20, 20, col * 20 + boardOffsetX, row * 20 + boardOffsetY, grid[row][col] - 1, 0);
                            colTrack[col] = col;
                            rowTrack[row] = row;
                            break;
                        }
                    }
                    // Drawn once per cell visit, so 144 times per pass at the same spot; the +2
                    // cancels the -2 startLevel puts into pixelX, so with dropCol 4 the frame
                    // starts at x 80 plus the offset.
                    if (playerActive) {
                        game.drawImageClipped(g, spriteImage, 20, 20, pixelX + boardOffsetX + 2, pixelY + boardOffsetY, 16, 0);
                    }
                    // Win test: no coins left and a 9 directly under the recorded player cell.
                    // That cell then becomes 7, hiding the player. A layout with no 12 cells
                    // starts coinsLeft at 0, so reaching the cell above 9 alone wins.
                    if (coinsLeft == 0) {
                        if (grid[playerRow + 1][playerCol] == 9) {
                            levelWon = true;
                            grid[playerRow][playerCol] = 7;

                        }
                    }
                    // Boulder gravity, run on every cell visit: the first boulder whose 20 cell
                    // has 7 under it advances blockTimer, and when the counter reaches 66 that
                    // boulder falls one row.
                    pieceIndex = 0;
                    while (pieceIndex < 13) {
                        if (game.boulders[pieceIndex] != null) {
                            // A boulder entry counts only while its own cell still holds 20; the
                            // next two tests together admit nothing but 7 below it.
                            if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] == 20) {
                                if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 7 || grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 10) {
                                    if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] != 5 && grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] != 10) {
                                        if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 7) {
                                            // Because the counter is shared and rises at most once
                                            // per cell visit, a 144-cell pass reaches 66 at most
                                            // twice: a boulder over 7 falls on the 66th visit and,
                                            // if 7 is still below, again on the 132nd.
                                            blockTimer = blockTimer + 1;
                                            if (blockTimer > 88) {
                                                blockTimer = 0;
                                            }
                                            if (blockTimer == 66) {
                                                blockTimer = 0;
                                                blastCol = game.boulders[pieceIndex].posX;
                                                blastRow = game.boulders[pieceIndex].posY;
                                                // The old cell becomes 7 and 20 is written one row
                                                // down; posY follows, so the next test looks from
                                                // the new cell.
                                                grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;
                                                grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] = 20;
                                                if (game.boulders[pieceIndex].posY == game.boulders[pieceIndex].posY) {
                                                    if (game.boulders[pieceIndex].posX == game.boulders[pieceIndex].posX) {
                                                        game.boulders[pieceIndex].posY = game.boulders[pieceIndex].posY + 1;
                                                        game.boulders[pieceIndex].posX = game.boulders[pieceIndex].posX;

                                                    }


                                                }
                                                // Each single-row fall also starts a blast drawn
                                                // from the cell the boulder just left.
                                                blastActive = true;
                                            } else {
                                                // While the counter is short of 66, the boulder scan
                                                // for this cell stops here, so no other boulder can
                                                // advance the counter on the same visit.
                                                break;
                                            }
                                        }
                                        // Reached only on a fall. Every boulder's surroundings are
                                        // then checked against the rules below, and this loop
                                        // leaves pieceIndex at 13, which also ends the outer scan
                                        // for this cell.
                                        pieceIndex = 0;
                                        while (pieceIndex < 13) {
                                            if (game.boulders[pieceIndex] != null) {
                                                // A boulder on 13 clears the cells around it unless
                                                // the cell two rows down is 16 or the cell
                                                // below-right is 1; with 16 two rows down only the
                                                // boulder and the 13 are cleared.
                                                if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 13) {
                                                    if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 9 && grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] != 9) {
                                                        if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] != 8) {
                                                            grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;
                                                            grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] = 7;
                                                        }
                                                    } else if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] != 16 && grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX + 1] != 1) {
                                                        // The 13 under the boulder is cleared first; the
                                                        // tests that follow clear a wider ring, skipping
                                                        // cells that hold 1, 2, 14, 8 or 9 depending on the
                                                        // position.
                                                        if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] != 1) {
                                                            if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] != 2) {
                                                                if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] != 14) {
                                                                    grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] = 7;
                                                                }
                                                            }
                                                        }

                                                        // Two rows down is cleared unless it holds 1, 2, 14
                                                        // or 8.
                                                        if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] != 1) {
                                                            if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] != 2) {
                                                                if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] != 14) {
                                                                    if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] != 8) {
                                                                        grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] = 7;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Both side cells are cleared only when neither side
                                                        // holds 1 or 2, and each one is then spared if it
                                                        // holds 14.
                                                        if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] != 1) {
                                                            if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] != 2) {
                                                                if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] != 1) {

                                                                    if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] != 2) {

                                                                        if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] != 14) {
                                                                            grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] = 7;

                                                                        }
                                                                        if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] != 14) {
                                                                            grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] = 7;

                                                                        }
                                                                    }

                                                                }

                                                            }
                                                        }
                                                        // Cells diagonally below are cleared when neither is
                                                        // 1 and the right one is not 2; each is spared if it
                                                        // holds 14 or 9.
                                                        if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX + 1] != 1) {
                                                            if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX + 1] != 2) {

                                                                if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX - 1] != 1) {
                                                                    if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX + 1] != 14) {
                                                                        if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX + 1] != 9) {

                                                                            grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX + 1] = 7;

                                                                        }
                                                                    }
                                                                    if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX - 1] != 14) {

                                                                        if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX - 1] != 9) {
                                                                            grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX - 1] = 7;

                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        }
                                                        // Cells two rows down and one to each side are
                                                        // cleared when neither holds 1 or 2, each one spared
                                                        // if it holds 8.
                                                        if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX + 1] != 1) {

                                                            if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX + 1] != 2) {
                                                                if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX - 1] != 1) {
                                                                    if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX - 1] != 2) {

                                                                        if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX + 1] != 8) {
                                                                            grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX + 1] = 7;

                                                                            // After that right-hand cell is cleared, the stage
                                                                            // is lost if the recorded player cell now holds
                                                                            // neither 19 nor 7.
                                                                            if (grid[playerRow][playerCol] != 19) {
                                                                                if (grid[playerRow][playerCol] != 7) {
                                                                                    levelLost = true;

                                                                                }
                                                                            }

                                                                        }
                                                                        if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX - 1] != 8) {
                                                                            grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX - 1] = 7;
                                                                        }
                                                                    }
                                                                }

                                                            }
                                                        }


                                                        // The boulder's own cell is cleared last, once the
                                                        // cells around it are handled.
                                                        grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;
                                                    } else if (grid[game.boulders[pieceIndex].posY + 2][game.boulders[pieceIndex].posX] == 16) {
                                                        grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;
                                                        grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] = 7;
                                                    }
                                                } else {
                                                    // Not resting on 13: a boulder on 12 removes both
                                                    // cells, and on 8 only the boulder cell is cleared.
                                                    if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 12) {
                                                        grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] = 7;
                                                        grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;

                                                    } else {
                                                        if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 8) {
                                                            grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;

                                                        }

                                                    }
                                                    // With 13 on either side and 8 or 2 below, and no 1
                                                    // to the right or below-right and no 2 to the left
                                                    // or below-left, the boulder and both side cells are
                                                    // cleared, though a side cell holding 19 is spared.
                                                    if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] == 13 || grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] == 13) {
                                                        if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] != 1) {
                                                            if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX + 1] != 1) {
                                                                if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] != 2) {
                                                                    if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX - 1] != 2) {
                                                                        if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 8 || grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 2) {
                                                                            if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] != 19) {
                                                                                grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX - 1] = 7;

                                                                            }
                                                                            if (grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] != 19) {
                                                                                grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX + 1] = 7;

                                                                            }
                                                                            grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // A boulder directly above the 19 cell clears both
                                                    // and loses the stage.
                                                    if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 19) {
                                                        grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] = 7;
                                                        grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].posX] = 7;
                                                        levelLost = true;
                                                    }
                                                }
                                                // The tests from here run for every boulder
                                                // whichever branch came before: 11, 18 or 16 below
                                                // clears that cell and the boulder.
                                                if (grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] == 11) {
                                                    grid[game.boulders[pieceIndex].posY + 1][game.boulders[pieceIndex].posX] = 7;
                                                    grid[game.boulders[pieceIndex].posY][game.boulders[pieceIndex].getX()] = 7;

                                                }
                                                // A 17 below is cleared with the boulder and the
                                                // cell below-left when 13 sits beside the 17 on
                                                // either side; otherwise a 2 below-right clears just
                                                // the 17 and the boulder.
                                                if (grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] == 17) {
                                                    if (grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX() - 1] == 13 || grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX() + 1] == 13) {
                                                        grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] = 7;
                                                        grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX() - 1] = 7;
                                                        grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX()] = 7;
                                                    } else if (grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX() + 1] == 2) {
                                                        grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] = 7;
                                                        grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX()] = 7;

                                                    }
                                                }
                                                if (grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] == 18) {
                                                    grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] = 7;
                                                    grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX()] = 7;

                                                }
                                                if (grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] == 16) {
                                                    grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] = 7;
                                                    grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX()] = 7;

                                                }
                                                // A boulder still holding 20 with 7 under it and 5
                                                // two rows down clears itself and the three cells
                                                // below it.
                                                if (grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX()] == 20) {
                                                    if (grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] == 7) {
                                                        if (grid[game.boulders[pieceIndex].getY() + 2][game.boulders[pieceIndex].getX()] == 5) {
                                                            grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] = 7;
                                                            grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] = 7;
                                                            grid[game.boulders[pieceIndex].getY() + 2][game.boulders[pieceIndex].getX()] = 7;
                                                            grid[game.boulders[pieceIndex].getY() + 3][game.boulders[pieceIndex].getX()] = 7;
                                                            grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX()] = 7;
                                                        }
                                                    }
                                                }
                                            }
                                            pieceIndex = pieceIndex + 1;
                                        }
                                        if (pieceIndex < 13 && game.boulders[pieceIndex].getY() + 1 < 12 && game.boulders[pieceIndex].getX() < 12
                                                && grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] == 7
                                                && grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] == 13) {
                                            grid[game.boulders[pieceIndex].getY() + 1][game.boulders[pieceIndex].getX()] = 7;
                                            grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX()] = 7;
                                        }
                                        if (stage == 30 && grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX() + 1] == 13
                                                && grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX() - 1] == 19) {
                                            grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX() + 1] = 7;
                                            grid[game.boulders[pieceIndex].getY()][game.boulders[pieceIndex].getX() - 1] = 7;
                                            levelLost = true;
                                        }
                                    }
                                }
                            }

                        }


                        pieceIndex = pieceIndex + 1;
                    }
                }
                row = row + 1;
            }
            col = col + 1;
        }
    }

    /**
     * Draws and advances one frame. Moves use positions from the previous pass, drawBoard then
     * records the new ones, and the crate, lever, coin and piece rules run against them before the
     * clock, labels and panels are drawn. checkTriggers runs twice, so a lever contact is caught
     * both after updatePieces and after the coin pass.
     */
    final void paint(Graphics g) {
        // Three menu entries on the win panel (menu, back, next), two otherwise (menu, back).
        if (levelWon) {

            game.menuScreen.pageSize = 3;
            game.menuScreen.itemTotal = 3;
        } else {
                game.menuScreen.pageSize = 2;
                game.menuScreen.itemTotal = 2;
        }

        box1X = 0;
        box1Y = 0;
        box2X = 60;
        box2Y = 0;
        box3X = 120;
        box3Y = 0;

        // The base image sits flush with the bottom edge, under the board and the moves box drawn
        // at the end.
        g.drawImage(baseImage, 0, game.height - baseImage.getHeight(), 0);
        g.drawImage(textBoxImage, box1X, box1Y, 0);
        g.drawImage(textBoxImage, box2X, box2Y, 0);
        g.drawImage(textBoxImage, box3X, box3Y, 0);

        // Input is applied only during play with moves left. Since moveDirection stays set until
        // handleInput clears it, the same step is tried again on every paint.
        if (!levelWon && !levelLost && movesLeft > 0) {
            switch (moveDirection) {
                // The player's recorded position is not updated inside any direction case;
                // drawBoard records the new 19 later on this paint, so every test in the case
                // looks from the old cell, and once a test writes 19 into the target, later tests
                // on that cell no longer match.
                case 1: //LEFT
                    if (grid[playerRow][playerCol - 1] != 7 && grid[playerRow][playerCol - 1] != 10 && grid[playerRow][playerCol - 1] != 5) {
                        if (grid[playerRow][playerCol - 1] == 12) {
                            if (grid[playerRow][playerCol - 2] == 7 || grid[playerRow][playerCol - 1] == 10) {
                                movesLeft = movesLeft - 1;
                                // A pushed coin moves two cells left and the player one. The
                                // matching coins Point moves with it, because the coin pass in
                                // paint finds coins in the grid through posX and posY. The move is
                                // charged only when the cell beyond holds 7.
                                grid[playerRow][playerCol - 2] = 12;
                                grid[playerRow][playerCol - 1] = 19;
                                int i1 = 0;
                                for (i1 = 0; i1 < coinCount; i1 = i1 + 1) {
                                    if (game.coins[i1].posY == playerRow && game.coins[i1].posX == playerCol - 1) {
                                        game.coins[i1].posY = playerRow;
                                        game.coins[i1].posX = playerCol - 2;


                                    }
                                }
                                if (grid[playerRow][playerCol - 1] == 10) {
                                    grid[playerRow][playerCol] = 10;
                                } else {
                                    grid[playerRow][playerCol] = 7;
                                }
                            }
                        }
                    } else {
                        // Plain step into 7, 10 or 5: one move is charged and 19 is written into
                        // the target.
                        movesLeft = movesLeft - 1;
                        grid[playerRow][playerCol - 1] = 19;
                        if (grid[playerRow][playerCol - 1] == 10) {
                            grid[playerRow][playerCol] = 10;
                        } else {
                            grid[playerRow][playerCol] = 7;
                        }
                    }
                    // After a plain step the cell to the left already holds 19, so this test and
                    // the two after it act only when the target held 11, 16 or 20.
                    if (grid[playerRow][playerCol - 1] == 11) {
                        if (grid[playerRow][playerCol - 2] == 7 || grid[playerRow][playerCol - 1] == 10) {
                            // Crate push, same shape as the coin push: the crate goes only into 7,
                            // and its crates Point follows. No move is charged for it.
                            grid[playerRow][playerCol - 2] = 11;
                            grid[playerRow][playerCol - 1] = 19;
                            int i1 = 0;
                            for (i1 = 0; i1 < crateCount; i1 = i1 + 1) {
                                if (game.crates[i1].posY == playerRow && game.crates[i1].posX == playerCol - 1) {
                                    game.crates[i1].posY = playerRow;
                                    game.crates[i1].posX = playerCol - 2;

                                }
                            }
                            if (grid[playerRow][playerCol - 1] == 10) {
                                grid[playerRow][playerCol] = 10;
                            } else {
                                grid[playerRow][playerCol] = 7;
                            }
                        }
                    }
                    // Stepping onto 16 from the right costs no move here, unlike going up, right
                    // or down; it turns the recorded door cell to 7, after which paint keeps
                    // drawing frame 14 there.
                    if (grid[playerRow][playerCol - 1] == 16) {
                        exitRevealed = true;
                        grid[playerRow][playerCol] = 7;
                        grid[playerRow][playerCol - 1] = 19;
                        grid[doorRow][doorCol] = 7;
                    }
                    if (grid[playerRow][playerCol - 1] == 20) {
                        // Boulder push left: the boulder may land on 7 or 10, and its boulders
                        // Point moves with it so the falling logic in drawBoard still finds it. No
                        // move is charged.
                        if (grid[playerRow][playerCol - 2] == 7 || grid[playerRow][playerCol - 2] == 10) {
                            grid[playerRow][playerCol - 2] = 20;
                            grid[playerRow][playerCol - 1] = 19;
                            for (int i1 = 0; i1 < boulderCount; i1 = i1 + 1) {
                                if (game.boulders[i1].posY == playerRow && game.boulders[i1].posX == playerCol - 1) {
                                    game.boulders[i1].posY = playerRow;
                                    game.boulders[i1].posX = playerCol - 2;

                                }
                            }
                            grid[playerRow][playerCol - 1] = 19;
                            grid[playerRow][playerCol] = 7;
                        }
                    }
                    // While the recorded lever cell still holds 18, each paint with LEFT held
                    // slides it one cell right into 7 or 10, whether or not the player moved.
                    // RIGHT slides it left, UP up and DOWN down.
                    if (grid[leverRow][leverCol] == 18) {
                        if (grid[leverRow][leverCol + 1] == 7 || grid[leverRow][leverCol + 1] == 10) {
                            grid[leverRow][leverCol + 1] = 18;
                            grid[leverRow][leverCol] = 7;
                        }
                    }
                    break;
                case 2: //UP
                    // Going up only plain steps and 16 are handled; 12, 11 or 20 above the player
                    // blocks the move.
                    if (grid[playerRow - 1][playerCol] != 7 && grid[playerRow - 1][playerCol] != 10 && grid[playerRow - 1][playerCol] != 5) {
                        if (grid[playerRow - 1][playerCol] == 16) {
                            movesLeft = movesLeft - 1;
                            exitRevealed = true;
                            grid[playerRow][playerCol] = 7;
                            grid[playerRow - 1][playerCol] = 19;
                            grid[doorRow][doorCol] = 7;
                        }
                    } else {
                        movesLeft = movesLeft - 1;
                        grid[playerRow - 1][playerCol] = 19;
                        if (grid[playerRow - 1][playerCol] == 10) {
                            grid[playerRow][playerCol] = 10;
                        } else {
                            grid[playerRow][playerCol] = 7;
                        }
                    }

                    if (grid[leverRow][leverCol] == 18) {
                        if (grid[leverRow - 1][leverCol] == 7 || grid[leverRow - 1][leverCol] == 10) {
                            grid[leverRow - 1][leverCol] = 18;
                            grid[leverRow][leverCol] = 7;
                        }
                    }
                    break;
                // Each test below checks playerCol + 1 against 12 first; the plain step, coin,
                // switch, crate and boulder tests each write 19 into the target, so at most one of
                // them acts per paint.
                case 3: //RIGHT
                    //check not colliding with border
                    if (playerCol + 1 < 12 && (grid[playerRow][playerCol + 1] == 7 || grid[playerRow][playerCol + 1] == 10 || grid[playerRow][playerCol + 1] == 5)) {
                        movesLeft = movesLeft - 1;
                        grid[playerRow][playerCol + 1] = 19;
                        if (grid[playerRow][playerCol + 1] == 10) {
                            grid[playerRow][playerCol] = 10;
                        } else {
                            grid[playerRow][playerCol] = 7;
                        }
                    } else if (playerCol + 1 < 12 && grid[playerRow][playerCol + 1] == 12) {
                        // Coin push right. The move is charged only when the coin moves.
                        if (grid[playerRow][playerCol + 2] == 7 || grid[playerRow][playerCol + 2] == 10) {
                            movesLeft = movesLeft - 1;
                            grid[playerRow][playerCol + 2] = 12;
                            grid[playerRow][playerCol + 1] = 19;

                            int i1 = 0;
                            for (i1 = 0; i1 < coinCount; i1 = i1 + 1) {
                                if (game.coins[i1].posY == playerRow && game.coins[i1].posX == playerCol + 1) {
                                    game.coins[i1].posY = playerRow;
                                    game.coins[i1].posX = playerCol + 2;
                                }
                            }

                            if (grid[playerRow][playerCol + 1] == 10) {
                                grid[playerRow][playerCol] = 10;
                            } else {
                                grid[playerRow][playerCol] = 7;
                            }
                        }
                    }
                    // Stepping right onto 16 charges a move, then clears the door as from the
                    // other sides.
                    if (playerCol + 1 < 12) {
                        if (grid[playerRow][playerCol + 1] == 16) {
                            movesLeft = movesLeft - 1;
                            exitRevealed = true;
                            grid[playerRow][playerCol] = 7;
                            grid[playerRow][playerCol + 1] = 19;
                            grid[doorRow][doorCol] = 7;
                        }
                    }
                    if (playerCol + 1 < 12) {
                        if (grid[playerRow][playerCol + 1] == 11) {
                            // Crate push right. As with the coin, the move is charged only when
                            // the crate moves, and the crate goes only into 7 or 10.
                            if (grid[playerRow][playerCol + 2] == 7 || grid[playerRow][playerCol + 2] == 10) {
                                movesLeft = movesLeft - 1;
                                grid[playerRow][playerCol + 2] = 11;
                                grid[playerRow][playerCol + 1] = 19;
                                int i1 = 0;
                                for (i1 = 0; i1 < crateCount; i1 = i1 + 1) {
                                    if (game.crates[i1].posY == playerRow && game.crates[i1].posX == playerCol + 1) {
                                        game.crates[i1].posY = playerRow;
                                        game.crates[i1].posX = playerCol + 2;

                                    }
                                }
                                if (grid[playerRow][playerCol + 1] == 10) {
                                    grid[playerRow][playerCol] = 10;
                                } else {
                                    grid[playerRow][playerCol] = 7;
                                }
                            }
                        }
                    }
                    if (playerCol + 1 < 12) {
                        if (grid[playerRow][playerCol + 1] == 20) {
                            // Boulder push right into 7 or 10, charged only when the boulder
                            // moves.
                            if (grid[playerRow][playerCol + 2] == 7 || grid[playerRow][playerCol + 2] == 10) {
                                movesLeft = movesLeft - 1;
                                grid[playerRow][playerCol + 2] = 20;
                                grid[playerRow][playerCol + 1] = 19;
                                int i1 = 0;
                                for (i1 = 0; i1 < boulderCount; i1 = i1 + 1) {
                                    if (game.boulders[i1].posY == playerRow && game.boulders[i1].posX == playerCol + 1) {
                                        game.boulders[i1].posY = playerRow;
                                        game.boulders[i1].posX = playerCol + 2;

                                    }
                                }
                                if (grid[playerRow][playerCol + 1] == 10) {
                                    grid[playerRow][playerCol] = 10;
                                } else {
                                    grid[playerRow][playerCol] = 7;
                                }
                            }
                        }
                    }


                    // Lever moves one cell left on each paint with RIGHT held, into 7 or 10 only.
                    if (grid[leverRow][leverCol] == 18) {
                        if (grid[leverRow][leverCol - 1] == 7 || grid[leverRow][leverCol - 1] == 10) {
                            grid[leverRow][leverCol - 1] = 18;
                            grid[leverRow][leverCol] = 7;
                        }
                    }
                    break;

                // Stepping down accepts 7, 5 or 10 and, like UP, pushes nothing.
                case 4: //DOWN
                    if (grid[playerRow + 1][playerCol] == 7 || grid[playerRow + 1][playerCol] == 5 || grid[playerRow + 1][playerCol] == 10) {
                        movesLeft = movesLeft - 1;
                        grid[playerRow + 1][playerCol] = 19;
                        grid[playerRow][playerCol] = 7;
                    }
                    // 16 below: same handling as from the other sides, charging one move.
                    if (grid[playerRow + 1][playerCol] == 16) {
                        movesLeft = movesLeft - 1;
                        exitRevealed = true;
                        grid[playerRow][playerCol] = 7;
                        grid[playerRow + 1][playerCol] = 19;
                        grid[doorRow][doorCol] = 7;
                    }

                    // Lever moves one row down on each paint with DOWN held, into 7 or 10 only.
                    if (grid[leverRow][leverCol] == 18) {
                        if (grid[leverRow + 1][leverCol] == 7 || grid[leverRow + 1][leverCol] == 10) {
                            grid[leverRow + 1][leverCol] = 18;
                            grid[leverRow][leverCol] = 7;
                        }
                    }
                    // Acts only when the player's recorded cell itself holds 20, so never after a
                    // step taken above, which leaves 7 there; the 20 then moves down into 7 or 10
                    // for one move.
                    if (grid[playerRow][playerCol] == 20) {
                        if (grid[playerRow + 1][playerCol] == 7 || grid[playerRow + 1][playerCol] == 10) {
                            movesLeft = movesLeft - 1;
                            grid[playerRow + 1][playerCol] = 20;
                            grid[playerRow][playerCol] = 7;
                            for (int i1 = 0; i1 < boulderCount; i1 = i1 + 1) {
                                if (game.boulders[i1].posY == playerRow + 1 && game.boulders[i1].posX == playerCol) {
                                    game.boulders[i1].posY = playerRow + 2;
                                    game.boulders[i1].posX = playerCol;


                                }
                            }
                            if (grid[playerRow + 2][playerCol] == 10 || grid[playerRow][playerCol] == 7) {
                                grid[playerRow][playerCol] = 10;
                            } else {
                                grid[playerRow][playerCol] = 7;
                            }
                        }
                    }
                    break;

            }
        }



        // drawBoard runs after the move so the new 19 is recorded this pass, and updatePieces and
        // the crate test below work from the fresh positions.
        drawBoard(g);
        updatePieces();
        // Crate landing: when the recorded crate sits on 17 with 13 to its right, the crate, the
        // 13, the drop cell and the two cells right of and below-right of the drop cell are
        // cleared, and pieceLanded stops the moving piece.
        if (grid[crateRow][crateCol] == 11 && grid[crateRow + 1][crateCol] == 17 && grid[crateRow][crateCol + 1] == 13) {
            grid[crateRow][crateCol + 1] = 7;
            grid[dropRow][dropCol + 1] = 7;
            grid[dropRow + 1][dropCol + 1] = 7;
            grid[crateRow][crateCol] = 7;
            grid[dropRow][dropCol] = 7;
            pieceLanded = true;
        }
        // The early return in checkTriggers makes each call do nothing once the lever cell no
        // longer holds 18.
        checkTriggers();

        // Coin fall: each coins entry with 7 or 10 under its position moves down one row per
        // paint, writing 12 below and 7 behind, and its Point follows.
        pieceIndex = 0;
        while (pieceIndex < 13) {
            if (game.coins[pieceIndex] != null) {
                if (grid[game.coins[pieceIndex].posY + 1][game.coins[pieceIndex].posX] == 7 || grid[game.coins[pieceIndex].posY + 1][game.coins[pieceIndex].posX] == 10) {

                    grid[game.coins[pieceIndex].posY + 1][game.coins[pieceIndex].posX] = 12;
                    grid[game.coins[pieceIndex].posY][game.coins[pieceIndex].posX] = 7;
                    if (game.coins[pieceIndex].posY == game.coins[pieceIndex].posY) {
                        if (game.coins[pieceIndex].posX == game.coins[pieceIndex].posX) {
                            game.coins[pieceIndex].posY = game.coins[pieceIndex].posY + 1;
                            game.coins[pieceIndex].posX = game.coins[pieceIndex].posX;
                        }
                    }

                } else {
                    // Collection needs the entry's own cell still to hold 12 and a 9 directly
                    // below it.
                    if (grid[game.coins[pieceIndex].posY][game.coins[pieceIndex].posX] == 12) {
                        if (grid[game.coins[pieceIndex].posY + 1][game.coins[pieceIndex].posX] == 9) {
                            if (grid[game.coins[pieceIndex].posY][game.coins[pieceIndex].posX] == 12) {
                                grid[game.coins[pieceIndex].posY][game.coins[pieceIndex].posX] = 7;
                                coinsLeft = coinsLeft - 1;
                                // The collected Point is parked at column 0, row 0; every layout
                                // starts with 3 there and 1 beneath, so neither branch acts on it
                                // again. Example: a coin at row 9 over a 9 at row 10 becomes 7 and
                                // takes coinsLeft from 1 to 0.
                                game.coins[pieceIndex].posX = 0;
                                game.coins[pieceIndex].posY = 0;
                            }
                        }
                    }
                }
            }
            pieceIndex = pieceIndex + 1;
        }
        // For each 9 cell the star is drawn at the fixed starX, starY from startLevel, not at the
        // cell itself.
        for (col = 0; col < 12; col = col + 1) {
            for (row = 0; row < 12; row = row + 1) {
                if (grid[row][col] == 9) {
                    game.drawImageClipped(g, starsImage, starsImage.getWidth() / 2, starsImage.getWidth() / 2, starX, starY, starFrame, 0);
                }
                // The door frame is drawn inside the same cell loop, so it repeats 144 times per
                // paint at one spot once exitRevealed is set.
                if (exitRevealed == true) {
                    game.drawImageClipped(g, spriteImage, 20, 20, doorCol * 20 + boardOffsetX, doorRow * 20 + boardOffsetY, 14, 0);

                }
            }
        }
        // The player is drawn over each 19 cell, 24 px frames raised 3 px.
        for (col = 0; col < 12; col = col + 1) {
            for (row = 0; row < 12; row = row + 1) {

                if (grid[row][col] == 19) {
                    // moveDirection picks the last drawImageClipped argument: 0 for none and down,
                    // 2 for left, 1 for up, 3 for right.
                    switch (moveDirection) {
                        case 0: //NEUTRAL
                            game.drawImageClipped(g, boySpriteImage, 24, 24, (col) * 20 + boardOffsetX, (row) * 20 + boardOffsetY - 3, 0, 0);
                            break;
                        case 1: //LEFT
                            game.drawImageClipped(g, boySpriteImage, 24, 24, (col) * 20 + boardOffsetX, (row) * 20 + boardOffsetY - 3, 0, 2);
                            break;
                        case 2: //UP
                            game.drawImageClipped(g, boySpriteImage, 24, 24, (col) * 20 + boardOffsetX, (row) * 20 + boardOffsetY - 3, 0, 1);
                            break;
                        case 3: //RIGHT
                            game.drawImageClipped(g, boySpriteImage, 24, 24, (col) * 20 + boardOffsetX, (row) * 20 + boardOffsetY - 3, 0, 3);
                            break;
                        case 4: //DOWN
                            game.drawImageClipped(g, boySpriteImage, 24, 24, (col) * 20 + boardOffsetX, (row) * 20 + boardOffsetY - 3, 0, 0);
                            break;
                    }
                }
            }
        }


        checkTriggers();


        // The piece moves only until the crate lands on 17 or the stage is won; its cell is
        // recomputed from its pixel position on every paint.
        if (!pieceLanded && !levelWon) {
            // dropCol rounds pixelX + 20 down to a cell and dropRow is the cell holding the
            // piece's top edge. With dropCol 4 and dropRow 5 from startLevel, pixelX is 78 and
            // pixelY 98, giving (78 + 20) / 20 = 4 and (98 + 20) / 20 - 1 = 4.
            dropCol = (pixelX + 20) / 20;
            dropRow = ((pixelY + 20) / 20) - 1;
            if (playerActive) {
                // The piece one row above the 19 cell in the same column removes the player,
                // starts a blast and loses the stage; the levelLost guard keeps the next test from
                // repeating it.
                if (dropRow + 1 == playerRow && !levelLost && dropCol == playerCol) {
                    blastActive = true;
                    blastCol = playerCol;
                    blastRow = playerRow - 1;
                    grid[playerRow][playerCol] = 7;
                    playerActive = false;
                    levelLost = true;
                }
                // Same outcome when the piece is one row below the player, with the blast drawn
                // from the player's own cell.
                if (dropRow - 1 == playerRow && !levelLost && dropCol == playerCol) {
                    blastActive = true;
                    blastCol = playerCol;
                    blastRow = playerRow;
                    grid[playerRow][playerCol] = 7;
                    playerActive = false;
                    levelLost = true;
                }

                // Descends while 7 lies under the piece's cell; any other value sets playerStopped
                // and starts the climb.
                if (grid[dropRow + 1][dropCol] == 7 && !playerStopped) {
                    if (game.height < 225) {
                        pixelY = pixelY + 2;
                    } else {
                        pixelY = pixelY + 3;
                    }
                } else {
                    playerStopped = true;
                }
                // Climbs while 7 is above, or failing that in, the piece's cell; when neither
                // holds, playerStopped clears and the piece heads down again, so it shuttles
                // between the nearest non-7 cells above and below.
                if (dropRow - 1 >= 0 && grid[dropRow - 1][dropCol] == 7 && playerStopped) {
                    if (game.height < 225) {
                        pixelY = pixelY - 2;
                    } else {
                        pixelY = pixelY - 3;
                    }
                } else if (grid[dropRow][dropCol] == 7 && playerStopped) {
                    if (game.height < 225) {
                        pixelY = pixelY - 2;
                    } else {
                        pixelY = pixelY - 3;
                    }
                } else {
                    playerStopped = false;
                }
            }
        }
        // Labels on baseline 13: time at x 5, score 45 px left of centre, level 67 px from the
        // right edge; on a 240 px screen the score starts at 75 and the level at 173.
        timeLabelX = 5;
        timeLabelY = 13;
        scoreLabelX = (game.width / 2) - 45;
        scoreLabelY = 13;
        levelLabelX = (game.width - 67);
        levelLabelY = 13;

        // A second counts only when more than 1000 ms have passed, and lastTickMillis then jumps
        // to now, dropping any excess. Example: last at 10000 and now 11050 takes one second off
        // and sets last to 11050.
        nowMillis = System.currentTimeMillis();
        if (timeRemaining > 0 && !levelWon && !levelLost) {
            tickDelta = nowMillis - lastTickMillis;
            if (tickDelta > 1000) {
                timeRemaining = timeRemaining - 1;
                lastTickMillis = lastTickMillis + tickDelta;
            }
        } else {
            // The clock at 0, or a stage already lost, keeps levelLost set; a won stage is left
            // alone.
            if (!levelWon) {
                levelLost = true;

            }
        }
        // All three labels are drawn on every paint, even behind a result panel.
        FontUtil.drawText(g, "Time:" + timeRemaining, timeLabelX, timeLabelY, 0, game.fontHeight, 3);
        FontUtil.drawText(g, "Score:" + score, scoreLabelX, scoreLabelY, 0, game.fontHeight, 3);
        FontUtil.drawText(g, "Level:" + level, levelLabelX, levelLabelY, 0, game.fontHeight, 3);

        // Two 2 px dividers, 36 px tall, at width/2 - 53 and width/2 + 44, that is x 67 and 164 on
        // a 240 px screen, in the near-white also used for the moves box outline.
        g.setColor(255, 255, 254);
        g.fillRect(((game.width / 2) - 53), 0, 2, 36);
        g.fillRect(((game.width / 2) + 44), 0, 2, 36);
        // blastDrawY lifts the single blast by 10 px, or lowers it by 50 px on screens at least
        // 370 px tall.
        if (blastActive) {
            blastDrawX = 0;
            blastDrawY = 10;
            if (game.height >= 370) {
                blastDrawY = -50;
            }

            // The frame advances before drawing, and after frame 3 it wraps to 0 and ends the
            // blast, so a blast lasts four paints.
            blastFrame = blastFrame + 1;
            if (blastFrame > 3) {
                blastFrame = 0;
                blastActive = false;
            }

            // Three copies at offsets around blastCol and blastRow, only on this first frame.
            if (stage == 5 && !blastSoundPlayed) {
                blastSoundPlayed = true;
                game.drawImageClipped(g, bombBlastImage, bombBlastImage.getWidth() / 4, bombBlastImage.getHeight(), blastCol * 20, (blastRow - 1) * 20, blastFrame, 0);
                game.drawImageClipped(g, bombBlastImage, bombBlastImage.getWidth() / 4, bombBlastImage.getHeight(), ((blastCol - 1) * 20) - 1, blastRow * 20, blastFrame, 0);
                game.drawImageClipped(g, bombBlastImage, bombBlastImage.getWidth() / 4, bombBlastImage.getHeight(), ((blastCol + 2) * 20) - 2, (blastRow + 1) * 20, blastFrame, 0);
            } else {
                // Drawn at (blastCol - 1) * 20, (blastRow + 2) * 20 - blastDrawY without the board
                // offsets; blastCol 5 and blastRow 3 on a short screen give 80, 90.
                game.drawImageClipped(g, bombBlastImage, bombBlastImage.getWidth() / 4, bombBlastImage.getHeight(), (blastCol - 1) * 20, (blastRow + 2) * 20 - blastDrawY, blastFrame, 0);
            }

        }

        // Win panel: if sound is on, music 5004 starts on the first winning paint only; the box,
        // heading and buttons are drawn over the board on every paint.
        if (levelWon && !levelLost) {
            if (!resultShown) {
                resultShown = true;
                if (game.soundEnabled) {
                    game.stopMusic();
                    game.playMusic(5004);
                }
            }

            // levelIndex 14 is the last of the fifteen layouts, so only the menu and back buttons
            // are drawn; other stages also get the next button.
            if (levelIndex == 14) {

                button1X = 45;
                button2X = 70;
                button3X = 95;
                // buttonY is 130 plus the heading height plus game.topMargin, for example 170 with
                // a 40 px heading and no margin.
                buttonY = 130 + levelUpImage.getHeight() + game.topMargin;

                g.drawImage(boxImage, (game.width - boxImage.getWidth()) / 2, (game.height - boxImage.getHeight()) / 2, 0);
                g.drawImage(levelUpImage, (game.width - levelUpImage.getWidth()) / 2, 120 + game.topMargin, 0);
                g.drawImage(menuButtonImage, button1X, buttonY, 0);
                g.drawImage(backButtonImage, button2X + menuButtonImage.getWidth(), buttonY, 0);


            } else {
                button1X = 45;
                button2X = 70;
                button3X = 95;
                buttonY = 130 + levelUpImage.getHeight() + game.topMargin;

                g.drawImage(boxImage, (game.width - boxImage.getWidth()) / 2, (game.height - boxImage.getHeight()) / 2, 0);
                g.drawImage(levelUpImage, (game.width - levelUpImage.getWidth()) / 2, 120 + game.topMargin, 0);
                g.drawImage(menuButtonImage, button1X, buttonY, 0);
                g.drawImage(backButtonImage, button2X + menuButtonImage.getWidth(), buttonY, 0);
                // Buttons start at 45, 70 plus one button width and 95 plus two; with 40 px wide
                // buttons that is 45, 110 and 175.
                g.drawImage(nextButtonImage, button3X + (menuButtonImage.getWidth() << 1), buttonY, 0);

            }
            // The highlight x is built from selectionImage's width, so it lines up with the
            // buttons when both images are equally wide.
            switch (game.menuScreen.cursor) {
                case 0:

                    // On pointer devices the highlight shows only while game.menuScreen.selectVisible is
                    // set; on key devices it always marks the cursor.
                    if (game.supportsPointer()) {
                        if (game.menuScreen.selectVisible) {
                            g.drawImage(selectionImage, button1X, buttonY, 0);
                        }
                    } else {
                        g.drawImage(selectionImage, button1X, buttonY, 0);
                    }

                    break;
                case 1:
                    if (game.supportsPointer()) {
                        if (game.menuScreen.selectVisible) {
                            g.drawImage(selectionImage, button2X + selectionImage.getWidth(), buttonY, 0);
                        }
                    } else {
                        g.drawImage(selectionImage, button2X + selectionImage.getWidth(), buttonY, 0);
                    }
                    break;
                case 2:
                    if (game.supportsPointer()) {
                        if (game.menuScreen.selectVisible) {
                            g.drawImage(selectionImage, button3X + (selectionImage.getWidth() << 1), buttonY, 0);
                        }
                    } else {
                        g.drawImage(selectionImage, button3X + (selectionImage.getWidth() << 1), buttonY, 0);
                    }
                    break;
            }
        }
        // Loss panel: menu at x 67 and back at 102 plus the menu button width, under the game-over
        // heading; music 5001 starts once.
        if (levelLost && !levelWon) {

            button1X = 67;
            button2X = 102;
            buttonY = 130 + levelUpImage.getHeight() + game.topMargin;
            g.drawImage(boxImage, (game.width - boxImage.getWidth()) / 2, (game.height - boxImage.getHeight()) / 2, 0);
            g.drawImage(gameOverImage, (game.width - gameOverImage.getWidth()) / 2, 120 + game.topMargin, 0);
            g.drawImage(menuButtonImage, button1X, buttonY, 0);
            g.drawImage(backButtonImage, button2X + menuButtonImage.getWidth(), buttonY, 0);

            if (!resultShown) {
                resultShown = true;
                if (game.soundEnabled) {
                    game.stopMusic();
                    game.playMusic(5001);
                }
            }

            switch (game.menuScreen.cursor) {
                case 0:

                    if (game.supportsPointer()) {
                        if (game.menuScreen.selectVisible) {
                            g.drawImage(selectionImage, button1X, buttonY, 0);
                        }
                    } else {
                        g.drawImage(selectionImage, button1X, buttonY, 0);
                    }

                    break;
                case 1:
                    if (game.supportsPointer()) {
                        if (game.menuScreen.selectVisible) {
                            g.drawImage(selectionImage, button2X + selectionImage.getWidth(), buttonY, 0);
                        }
                    } else {
                        g.drawImage(selectionImage, button2X + selectionImage.getWidth(), buttonY, 0);
                    }
                    break;

            }

        }


        // Time bonus on the first winning paint: 80 for 35 seconds or more, 10 less for each
        // 5-second band below that, 10 for 1 to 4 seconds and nothing at 0; 27 seconds left adds
        // 60.
        if (levelWon && !scoreAwarded) {
            if (timeRemaining >= 35) {

                score = score + 80;
            } else if (timeRemaining >= 30 && timeRemaining < 35) {
                score = score + 70;
            } else if (timeRemaining >= 25 && timeRemaining < 30) {
                score = score + 60;
            } else if (timeRemaining >= 20 && timeRemaining < 25) {
                score = score + 50;
            } else if (timeRemaining >= 15 && timeRemaining < 20) {
                score = score + 40;
            } else if (timeRemaining >= 10 && timeRemaining < 15) {
                score = score + 30;
            } else if (timeRemaining >= 5 && timeRemaining < 10) {
                score = score + 20;
            } else if (timeRemaining >= 1 && timeRemaining < 5) {

                score = score + 10;
            }
            scoreAwarded = true;
            // stage moves on so a later startLevel(stage) opens the next layout, while levelIndex
            // keeps the stage just won.
            stage = stage + 1;

            // The saved value for this set is raised to stage when it is not already higher:
            // winning stage 3 with 3 saved stores 4, while replaying stage 1 with 4 saved leaves
            // 4.
            if (game.saveData.values[game.menuIndex] <= stage) {
                game.saveData.values[game.menuIndex] = stage;
            }
        }

        // Out of moves without a win loses the stage, whether or not the last move reached the
        // goal.
        if (movesLeft <= 0 && !levelWon) {
            levelLost = true;
        }
        movesBoxWidth = 111;
        movesBoxHeight = 21;
        // Runs movesLeft + 1 times and ends on the last value, so movesLeft 29 leaves "Moves:29",
        // and 0 leaves "Moves:0".
        for (pieceIndex = 0; pieceIndex <= movesLeft; pieceIndex++) {
            movesText = "Moves:" + pieceIndex;
        }
        // Filled box, then a near-white outline of the same rectangle centred on the bottom edge.
        g.setColor(144, 42, 79);

        g.fillRect((game.width - movesBoxWidth) / 2, game.height - movesBoxHeight, movesBoxWidth, movesBoxHeight);
        g.setColor(255, 255, 254);
        g.drawRect((game.width - movesBoxWidth) / 2, game.height - movesBoxHeight, movesBoxWidth, movesBoxHeight);
        // Text centred by its measured width and placed fontHeight * 5 / 4 above the bottom, 15 px
        // when fontHeight is 12.
        FontUtil.drawText(g, movesText, (game.width - FontUtil.textWidth(movesText, game.fontHeight)) / 2, game.height - (game.fontHeight * 5) / 4, 0, game.fontHeight, 3);
    }

    /**
     * Mode 2001 carries a key code, mode 2002 clears the direction, and any other mode is ignored.
     * Direction keys only set moveDirection: the step itself happens in paint, which repeats it
     * until mode 2002 arrives or -5 or -6 restarts the stage.
     */
    final void handleInput(int mode, int keyCode) {
        switch (mode) {
            case 2001:

               switch (keyCode) {
                   // If sound is on, music 5003 replaces the stage music; the screen changes to
                   // state 21 with the level list set to levelIndex, the stage just played even
                   // after a win.
                   case -7:
                       if (game.soundEnabled) {
                           game.stopMusic();
                           game.playMusic(5003);
                       }
                       GameCanvas.screenState = 21;
                       game.levelSelect.selected = levelIndex;
                       game.menuScreen.updateWindow();
                       break;
                   // Starts startLevel on the current stage; after a win stage has already moved
                   // on, so this opens the next one, while after a loss or mid-play it restarts.
                   case -6:
                   case -5:
                       moveDirection = 0;
                       startLevel(stage);
                       break;
                   case -4:
                   // The keypad digits 6, 4, 8 and 2, like -4, -3, -2 and -1, give right, left, down
                   // and up.
                   case Canvas.KEY_NUM6:
                        moveDirection = 3;
                        break;
                   case -3:
                   case Canvas.KEY_NUM4:
                        moveDirection = 1;
                        break;
                   case -2:
                   case Canvas.KEY_NUM8:
                        moveDirection = 4;
                        break;
                   case -1:
                   case Canvas.KEY_NUM2:
                        moveDirection = 2;
                        break;
                   default:
                       break;

               }

               break;
            // Clearing the direction stops the repeated steps and sets the player's frame row to
            // 0.
            case 2002:
                moveDirection = 0;
                break;
            default:

                break;
        }
    }
    /**
     * Crate rules and the switch fall, once per paint after drawBoard. A crate with something
     * other than 7 or 10 below is resting and may clear cells around it; one with 7 or 10 below
     * falls one row this paint, checking for the moving piece and for a 20 underneath.
     */
    private void updatePieces(){
        for (pieceIndex = 0; pieceIndex < 13; pieceIndex = pieceIndex + 1) {
            if (game.crates[pieceIndex] != null) {


                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] != 7 && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] != 10) {
                    // Resting rules need the crate's own cell still to hold 11.
                    if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] == 11) {
                        // On stage 5, while the cell above is 7, a crate resting on 20, 11, 8 or 2
                        // or touching a 20 below-left or to its left, or a 13 below-right, is
                        // removed along with that 20, 11 or 13 (not 8 or 2); an 11 one or three
                        // cells to its left is cleared too.
                        if (stage == 5) {
                            if (grid[game.crates[pieceIndex].posY - 1][game.crates[pieceIndex].posX] == 7) {
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 20 && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] != 13) {
                                    grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                }
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 11 && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] != 8) {
                                    grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                }
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] == 20) {
                                    grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                }
                                if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] == 20) {
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                }
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] == 13 && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] != 2) {
                                    grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] = 7;
                                }
                                if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] == 11) {
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                                }
                                // Bounds-checked reach three cells to the left, where an 11 is
                                // cleared as well.
                                if (pieceIndex < 13 && game.crates[pieceIndex].posX - 3 >= 0
                                        && grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 3] == 11
                                        && grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 3] != 1) {
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 3] = 7;
                                }
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 8) {
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                }
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 2) {
                                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                }
                            }
                            // On stage 5 a crate resting on 16 is cleared whatever lies above it.
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 16) {
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            }
                        } else if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 7) {
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 20 && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] != 13) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                blastActive = true;
                                blastCol = game.crates[pieceIndex].posX - 1;
                                blastRow = game.crates[pieceIndex].posY;
                            }
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 11 && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] != 8) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            }
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] == 20) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            }
                            if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] == 20) {
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            }
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] == 13 && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] != 2) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            }
                            if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] == 11) {
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                            }
                            if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 3] == 11 && grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 3] != 1) {
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 3] = 7;
                            }
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 8) {
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            }
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 2) {
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            }
                        }
                    }
                    // A resting crate over two side-by-side 20s, below and below-right, with
                    // neither 1 nor 2 two cells right in that row, clears six cells of the row
                    // below starting under the crate.
                    if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 20
                            && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] == 20
                            && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 2] != 1
                            && grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 2] != 2) {
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 2] = 7;
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 3] = 7;
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 4] = 7;
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 5] = 7;
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                    }
                } else {
                    // A falling crate in the moving piece's cell ends the piece: the crate, both
                    // side cells and the two cells diagonally below are cleared and a blast starts
                    // one row above the crate; if 19 was beside the crate the stage is also lost.
                    if (game.crates[pieceIndex].posY + 1 == dropRow + 1 && game.crates[pieceIndex].posX == dropCol) {
                        playerActive = false;
                        if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] != 19 && grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] != 19) {
                            grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] = 7;
                        } else {
                            grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] = 7;
                            grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;
                            grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                            grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                            grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                            levelLost = true;
                            blastActive = true;
                            blastCol = game.crates[pieceIndex].posX;
                            blastRow = game.crates[pieceIndex].posY - 1;
                        }
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;
                        grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                        grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                        blastActive = true;
                        blastCol = game.crates[pieceIndex].posX;
                        blastRow = game.crates[pieceIndex].posY - 1;
                    }

                    // The crate falls one row per paint: 11 is copied down only while its cell
                    // still holds 11, the old cell becomes 7, and posY follows. A crate at row 3
                    // over 7 sits at row 4 after this paint.
                    if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] == 11) {
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 11;
                    }
                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                    if (game.crates[pieceIndex].posY == game.crates[pieceIndex].posY) {
                        if (game.crates[pieceIndex].posX == game.crates[pieceIndex].posX) {
                            game.crates[pieceIndex].posY = game.crates[pieceIndex].posY + 1;
                            game.crates[pieceIndex].posX = game.crates[pieceIndex].posX;
                        }
                    }
                    // With a 20 under the crate's new cell, the rules below clear groups of cells
                    // and start blasts, and in every case the crate and that 20 are cleared at the
                    // end.
                    if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 20) {
                        if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] == 13) {
                            // A 13 left of the crate is cleared along with the cell under it; on
                            // stage 23 a blast starts there as well.
                            if (stage == 23) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                                blastActive = true;
                                blastCol = game.crates[pieceIndex].posX - 1;
                                blastRow = game.crates[pieceIndex].posY;

                            } else {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                            }
                        }
                        // A 5 below-left is cleared with a blast at the crate; a 5 below-right is
                        // cleared without one.
                        if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 20) {
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] == 5) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                blastActive = true;
                                blastCol = game.crates[pieceIndex].posX;
                                blastRow = game.crates[pieceIndex].posY;
                            }
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] == 5) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;

                            }
                        }
                        if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 20) {


                            // A second 20 below-right, with neither 1 nor 2 beyond it, clears the
                            // row below from one left of the crate to six right, plus the two
                            // cells two and three right in the crate's row, and starts a blast one
                            // right of the crate.
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] == 20) {
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 2] != 1) {
                                    if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 2] != 2) {
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 2] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 3] = 7;
                                        grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 3] = 7;
                                        grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 2] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 4] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 5] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 6] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                                        blastActive = true;
                                        blastCol = game.crates[pieceIndex].posX + 1;
                                        blastRow = game.crates[pieceIndex].posY;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                    }
                                }
                            }
                            // A 19 right of the crate is cleared and the stage is lost.
                            if (grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] == 19) {
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] = 7;
                                levelLost = true;
                            }
                            // Two 20s to the lower left followed by a 13 clear those four cells of
                            // the row below and start a blast below-left.
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] == 20) {
                                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 2] == 20) {
                                    if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 3] == 13) {
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 2] = 7;
                                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 3] = 7;
                                        blastActive = true;
                                        blastCol = game.crates[pieceIndex].posX - 1;
                                        blastRow = game.crates[pieceIndex].posY;
                                    }
                                }
                            }
                        }
                        grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                    }

                    // A crate that lands on 18 clears both cells.
                    if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 18) {
                        grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] = 7;
                        grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                    }
                    if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 2) {
                    }

                }
                // For resting and falling crates alike, a 20 under the crate with 13 below-left
                // clears that 13, the crate and the cell to its left.
                if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX] == 20) {
                    if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] == 13) {
                        if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] != 1) {
                            if (grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] != 2) {
                                grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX - 1] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX] = 7;
                                grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX - 1] = 7;
                            }
                        }
                    }
                }
                // On stage 24 a 13 right of the crate is cleared with the cell under it, and a
                // blast starts there.
                if (stage == 24 && grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] == 13 && grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] == 13) {
                    grid[game.crates[pieceIndex].posY + 1][game.crates[pieceIndex].posX + 1] = 7;
                    grid[game.crates[pieceIndex].posY][game.crates[pieceIndex].posX + 1] = 7;
                    blastActive = true;
                    blastCol = game.crates[pieceIndex].posX + 1;
                    blastRow = game.crates[pieceIndex].posY;
                }
            }
            // The switch falls one row into 7 or 10. Though inside the crate loop, after the first
            // move the recorded cell holds 7, so it falls at most one row per paint, and drawBoard
            // records the new position on the next pass.
            if (grid[switchRow][switchCol] == 16) {
                if (grid[switchRow + 1][switchCol] == 7 || grid[switchRow + 1][switchCol] == 10) {
                    grid[switchRow][switchCol] = 7;
                    grid[switchRow + 1][switchCol] = 16;

                }
            }
        }




    }
    /**
     * Loses the stage when the player's recorded cell touches the lever's cell orthogonally while
     * it still holds 18: both cells clear, a blast starts and levelLost is set. Each test is
     * skipped once levelLost is set, so only the first matching side acts. With the player at
     * column 4, row 6 and the lever to the left, the blast is drawn from column 3, row 5.
     */
    private void checkTriggers(){
        // a lever cleared by a blast leaves its recorded cell behind
        if (grid[leverRow][leverCol] != 18) {
            return;
        }

        // Lever to the right: blast from the player's column, one row up.
        if (playerCol + 1 == leverCol && playerRow == leverRow) {
            if (!levelLost) {
                grid[leverRow][leverCol] = 7;
                grid[playerRow][playerCol] = 7;
                blastActive = true;
                blastCol = playerCol;
                blastRow = playerRow - 1;
                levelLost = true;



            }
        }
        // Lever directly below: blast from the player's own cell.
        if (playerCol == leverCol && playerRow + 1 == leverRow) {
            if (!levelLost) {
                grid[leverRow][leverCol] = 7;
                grid[playerRow][playerCol] = 7;
                blastActive = true;
                blastCol = playerCol;
                blastRow = playerRow;
                levelLost = true;



            }
        }
        // Lever directly above: blast from the player's column, one row up.
        if (playerCol == leverCol && playerRow - 1 == leverRow) {
            if (!levelLost) {
                grid[leverRow][leverCol] = 7;
                grid[playerRow][playerCol] = 7;
                blastActive = true;
                blastCol = playerCol;
                blastRow = playerRow - 1;
                levelLost = true;
            }
        }


        if (playerCol - 1 == leverCol && playerRow == leverRow) {
            if (!levelLost) {
                grid[leverRow][leverCol] = 7;
                grid[playerRow][playerCol] = 7;
                blastActive = true;
                blastCol = playerCol - 1;
                blastRow = playerRow - 1;
                levelLost = true;

            }
        }





    }
    /**
     * Keeps the canvas and loads the images; grid stays all 0 until startLevel runs.
     */
    PuzzleLevel(GameCanvas game){
        this.game = game;
        loadImages();
        levelLost = false;
    }
    /**
     * Prepares the stage for the set chosen by game.menuIndex: resets per-stage state, rebuilds
     * grid and the Point arrays from the layout, and sets the star position, moving piece and move
     * allowance. handleInput also calls it to replay a stage or move to the next one.
     */
    final void startLevel(int stage) {
        // The Level label shows stage + 1.
        level = stage + 1;
        blockTimer = 0;
        // Zeroed before the table lookup, so a stage with no table entry starts with no moves and
        // is lost on the first paint.
        movesLeft = 0;
        if (game.soundEnabled) {
            game.stopMusic();
            game.playMusic(5002);
        }
        // starY is the table value plus half of game.topMargin: stage 0 of the first set with a
        // margin of 20 puts the star at 117, 240.
        switch (game.menuIndex) {
            case 0:
                switch (stage) {
                    case 0:
                        starX = 117;
                        starY = 230 + game.topMargin / 2;
                        break;

                    case 1:
                        starX = 36;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 2:
                        starX = 196;
                        starY = 48 + game.topMargin / 2;
                        break;
                    case 3:
                        starX = 199;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 4:
                        starX = 138;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 5:
                        starX = 196;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 6:
                        starX = 137;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 7:
                        starX = 117;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 8:
                        starX = 57;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 9:
                        starX = 159;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 10:
                        starX = 75;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 11:
                        starX = 57;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 12:
                        starX = 57;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 13:
                        starX = 99;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 14:
                        starX = 17;
                        starY = 192 + game.topMargin / 2;
                        break;
                }

                break;
            case 1:
                switch (stage) {
                    case 0:
                        starX = 99;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 1:
                        starX = 99;
                        starY = 175 + game.topMargin / 2;
                        break;
                    case 2:
                        starX = 137;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 3:
                        starX = 177;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 4:
                        starX = 79;
                        starY = 172 + game.topMargin / 2;
                        break;
                    case 5:
                        starX = 199;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 6:
                        starX = 116;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 7:
                        starX = 137;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 8:
                        starX = 57;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 9:

                        starX = 137;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 10:
                        starX = 155;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 11:
                        starX = 199;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 12:
                        starX = 199;
                        starY = 216 + game.topMargin / 2;
                        break;
                    case 13:
                        starX = 157;
                        starY = 240 + game.topMargin / 2;
                        break;
                    case 14:
                        starX = 96;
                        starY = 240 + game.topMargin / 2;
                        break;
                }

                break;
        }
        // The result panels start with the cursor on the first button.
        game.menuScreen.cursor = 0;
        resultShown = false;
        lastTickMillis = System.currentTimeMillis();

        levelLost = false;
        playerCol = 0;
        playerRow = 0;
        levelTicks = 0;
        // Every stage gets 40 seconds.
        timeRemaining = 40;
        playerStopped = false;
        scoreAwarded = false;
        blastActive = false;
        blastSoundPlayed = false;
        leverCol = 0;
        leverRow = 0;
        exitRevealed = false;
        this.levelIndex = stage;
        moveDirection = 0;
        boulderCount = 0;
        coinCount = 0;
        crateCount = 0;
        levelWon = false;
        pieceLanded = false;
        game.nextBoulder = 0;
        game.nextCoin = 0;
        game.nextCrate = 0;
        dropCol = 0;
        dropRow = 0;
        bombExploded = false;
        animFrame = 0;
        bombTimer = 0;
        pixelX = 0;
        pixelY = 0;
        coinsLeft = 0;


        this.stage = stage;
        playerActive = false;

        // Square board, so swapping the index names does not matter here: all 144 cells become 0.
        for (col = 0; col < 12; col++) {
            for (row = 0; row < 12; row++) {
                grid[col][row] = 0;
            }
        }
        // All 13 slots of each Point array are emptied so no entry from the previous stage is
        // checked against the new board.
        for (int i = 0; i < 13; i++) {
            game.nextBoulder = 0;
            if (game.boulders[i] != null) {
                game.boulders[i] = null;
            }
        }
        for (int i = 0; i < 13; i++) {
            game.nextCoin = 0;
            if (game.coins[i] != null) {
                game.coins[i] = null;
            }
        }
        for (int i = 0; i < 13; i++) {
            game.nextCrate = 0;
            if (game.crates[i] != null) {
                game.crates[i] = null;
            }
        }
        // Here col is the row index and row the column, matching grid[row][column] elsewhere,
        // which is why each Point below receives row before col.
        for (col = 0; col < 12; col++) {
            for (row = 0; row < 12; row++) {
                switch (game.menuIndex) {
                    case 0:
                        grid[col][row] = levelLayouts[stage][col][row];
                        break;
                    case 1:
                        grid[col][row] = altLevelLayouts[stage][col][row];
                        break;
                }

                if (grid[col][row] == 20) {
                    // game.nextBoulder, game.nextCoin and game.nextCrate are the next free
                    // slots in boulders, coins and crates; all three were zeroed
                    // above. Every loop over these arrays stops at 13, so a layout may hold at
                    // most 13 cells each of 20, 12 and 11.
                    if (game.boulders[game.nextBoulder] == null) {
                        game.boulders[game.nextBoulder] = new Point(20, row, col);
                        game.nextBoulder = game.nextBoulder + 1;
                        boulderCount = boulderCount + 1;
                    }
                }
                // coinsLeft counts every 12 in the layout, while coinCount counts only the coins
                // registered in a free slot.
                if (grid[col][row] == 12) {
                    if (game.coins[game.nextCoin] == null) {
                        game.coins[game.nextCoin] = new Point(12, row, col);
                        game.nextCoin = game.nextCoin + 1;
                        coinCount = coinCount + 1;

                    }
                    coinsLeft = coinsLeft + 1;
                }
                // Crates get no running count beyond crateCount, which bounds the crate push
                // loops.
                if (grid[col][row] == 11) {
                    if (game.crates[game.nextCrate] == null) {
                        game.crates[game.nextCrate] = new Point(11, row, col);
                        game.nextCrate = game.nextCrate + 1;
                        crateCount = crateCount + 1;

                    }

                }
            }

            // Recomputed on each pass of the outer loop with the same result; boardOffsetY is 85
            // instead of 35 on screens taller than 320 px.
            boardOffsetX = (game.width - 240) / 2;
            boardOffsetY = 35;
            if (game.height > 320) {
                boardOffsetY = 85;
            }
        }
        // Stages with a moving piece set playerActive and its start cell; other stages keep
        // dropCol and dropRow at 0 and playerActive false.
        switch (game.menuIndex) {
            case 0:
                switch (stage) {
                    case 2:
                        playerActive = true;
                        dropCol = 4;
                        dropRow = 5;
                        break;
                    case 6:
                        playerActive = true;
                        dropCol = 2;
                        dropRow = 3;
                        break;
                    case 8:
                        playerActive = true;
                        dropCol = 9;
                        dropRow = 4;
                        break;
                    case 9:
                        playerActive = true;
                        dropCol = 2;
                        dropRow = 2;
                        // falls through to the stage 13 position
                    case 13:
                        playerActive = true;
                        dropCol = 2;
                        dropRow = 4;
                        break;
                    case 15:
                        playerActive = true;
                        dropCol = 1;
                        dropRow = 8;
                        break;
                    case 18:
                        playerActive = true;
                        dropCol = 4;
                        dropRow = 2;
                        break;
                    case 21:
                        playerActive = true;
                        dropCol = 8;
                        dropRow = 9;
                        break;
                    case 23:
                        playerActive = true;
                        dropCol = 6;
                        dropRow = 6;
                        break;
                    case 24:
                        playerActive = true;
                        dropCol = 10;
                        dropRow = 7;
                        break;

                    case 25:
                        playerActive = true;
                        dropCol = 3;
                        dropRow = 4;
                        break;
                    case 26:
                        playerActive = true;
                        dropCol = 9;
                        dropRow = 3;
                        break;

                    case 29:
                        playerActive = true;
                        dropCol = 5;
                        dropRow = 7;
                        break;
                    case 33:
                        playerActive = true;
                        dropCol = 3;
                        dropRow = 7;
                        break;
                }
                break;
            case 1:
                switch (stage) {
                    case 3:
                        playerActive = true;
                        dropCol = 4;
                        dropRow = 2;
                        break;

                    case 6:
                        playerActive = true;
                        dropCol = 8;
                        dropRow = 9;
                        break;
                    case 8:
                        playerActive = true;
                        dropCol = 6;
                        dropRow = 6;
                        break;
                    case 9:
                        playerActive = true;
                        dropCol = 10;
                        dropRow = 7;
                        break;

                    case 10:
                        playerActive = true;
                        dropCol = 3;
                        dropRow = 4;
                        break;
                    case 11:
                        playerActive = true;
                        dropCol = 9;
                        dropRow = 3;
                        break;

                    case 14:
                        playerActive = true;
                        dropCol = 5;
                        dropRow = 7;
                        break;
                    case 18:
                        playerActive = true;
                        dropCol = 3;
                        dropRow = 7;
                        break;
                }
                break;
        }
        // pixelX and pixelY start 2 px left of and above the drop cell; dropCol 4 and dropRow 5
        // give 78 and 98.
        pixelX = (dropCol * 20) - 2;
        pixelY = (dropRow * 20) - 2;
        // A 17 at the drop cell is cleared, so the piece drawn at pixelX, pixelY is all that shows
        // there; stage 6 of the first set has its 17 at column 2, row 3, its drop cell.
        if (grid[dropRow][dropCol] == 17) {
            grid[dropRow][dropCol] = 7;
        }
        // Move allowance per stage for the first set; the second set's table follows in the else
        // branch.
        if (game.menuIndex == 0) {
                switch (stage) {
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
        } else {
                // Move allowance per stage for the second set.
                switch (stage) {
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

        }
    }
}
