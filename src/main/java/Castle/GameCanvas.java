/*
 * Runs a full-screen MIDP canvas that drives the whole game, with one static screen-state integer
 * choosing how keys, touches, painting and music behave. Each call to run queues the next one with
 * Display.callSerially and asks for a repaint once frameDelay has passed. paint therefore both
 * draws the current screen and advances the splash counters, and it then starts the music for that
 * state. Pointer handlers turn taps and drags into menu cursor moves, puzzle moves or synthetic
 * keyPressed codes (-6, -7, -1, -2), so keys and touches meet in keyPressed. setScreen keeps one
 * level of history in previousScreen, which confirm and back actions return to.
 */
package Castle;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas implements Runnable, CommandListener {

    /**
     * The owning MIDlet; it supplies the Display in the constructor and is asked to destroy the
     * app when exit is confirmed.
     */
    Midlet midlet;
    /**
     * Display of the owning MIDlet; run uses it to queue itself with callSerially.
     */
    public Display display;
    Thread thread;
    /**
     * The one active media player; playMusic creates it, and stopMusic stops, deallocates, closes
     * and nulls it so the next playMusic builds a fresh one.
     */
    private Player player;

    /**
     * Created only on pointer devices; commandAction turns it into the same -7 code that a tap on
     * the right soft-key corner sends.
     */
    private Command backCommand;



    /**
     * Splash state (frame and blink counters, logo and splash images); nulled the first time a
     * menu-type state is painted.
     */
    SplashScreen intro;
    /**
     * Saved progress, loaded once in the constructor; the level-select paint treats
     * values[menuIndex] as the highest level index that is unlocked.
     */
    SwapDataStore saveData;
    /**
     * Scrolled text shown in state 7; keyPressed moves its firstLine between 0 and the point where
     * lastLine reaches totalLines.
     */
    TextPanel textPanel;
    MenuScreen menuScreen;
    LevelSelect levelSelect; //select level screen
    boolean isReady;

    /**
     * Millisecond timestamps: lastTime is the latest run tick and lastRepaint is the tick that
     * last requested a repaint.
     */
    private long lastTime,  lastRepaint;

    /**
     * Current screen state; every event and paint method switches on it, and being static it is
     * shared by all instances. Values seen: 0 and 2 splash, 1 sound prompt, 3, 5, 31 and 32
     * menu-screen painting, 6 exit question, 7 text panel, 10 image page, 16 puzzle, 21 level
     * select; 9 only appears in pointerReleased.
     */
    public static int screenState;
    /**
     * State in force before the latest setScreen call; confirm and back actions return to it, so
     * only one step of history exists.
     */
    public static int previousScreen;
    /**
     * Minimum milliseconds between repaints requested by run: 100 in the puzzle state and 75
     * elsewhere, reset on every tick.
     */
    private int frameDelay;

    /**
     * Half of the height beyond a 320-pixel layout; pointer row tests shift by half of it again. A
     * height of 360 gives 20, and a height of 300 gives -10.
     */
    public int topMargin;
    /**
     * Canvas size read once in the constructor after full-screen mode is requested; layout code
     * uses these cached values.
     */
    public int height,  width;
    /**
     * Fixed 12-pixel text height used in every FontUtil call and for text centring.
     */
    public int fontHeight;
    private int screenLimit;
    /**
     * Index into saveData.values that picks which progress entry sets the level-select locks.
     */
    int menuIndex;
    int nextBoulder;
    /**
     * True only after a player was started; it stops playMusic from starting a second player and
     * lets stopMusic act.
     */
    private boolean soundPlaying;
    /**
     * Set by the sound prompt: confirm sets it and the right soft key clears it. playMusic and
     * stopMusic do nothing while it is false.
     */
    boolean soundEnabled;
    /**
     * Cached supportsPointer result; it decides whether the Back command exists and whether the
     * splash shows a tap hint or a Select soft key.
     */
    boolean hasPointer;
    /**
     * Set while the canvas is hidden; run still reschedules itself but requests no repaint.
     */
    boolean paused;
    private boolean dragging;
    /**
     * Set when a press in the puzzle state lands on a win or lose dialog button; a release
     * activates a button only when this is set, and then clears it.
     */
    private boolean pressedOnButton;
    /**
     * Press position in the puzzle state; pointerDragged measures against it and never updates it.
     */
    private int pointerX;
    /**
     * Press y in the puzzle, text and image states; the release compares against it to tell a
     * vertical swipe from a tap.
     */
    private int pointerY;
    PuzzleLevel puzzleLevel;
    Point[] boulders = new Point[13];
    Point[] coins = new Point[13];
    Point[] crates = new Point[13];

    int nextCoin;
    int nextCrate;



    /**
     * Builds the screen objects and loads saved progress before the canvas is shown; paint and the
     * input handlers reach intro, menuScreen, levelSelect and puzzleLevel directly.
     */
    GameCanvas(Midlet midlet) {
        this.midlet = midlet;
        display = Display.getDisplay(midlet);

        lastTime = System.currentTimeMillis();
        lastRepaint = lastTime;
        // Starting delay only; run recomputes it from the state on every tick.
        frameDelay = 75;



        setScreen(0);
        setFullScreenMode(true);
        hasPointer = false;
        this.paused = false;
        {
            // After both setScreen(0) calls and the explicit assignment below, screenState and
            // previousScreen are both 0, so the first paint shows the splash.
            setScreen(0);
            previousScreen = 0;
            // Read after full-screen mode is requested; most layout code uses these cached values
            // instead of calling getWidth or getHeight again.
            height = getHeight();
            width = getWidth();
            
            screenLimit = 320;
            
            fontHeight = 12;
            
            intro = new SplashScreen(this);
            textPanel = new TextPanel(this);
            puzzleLevel = new PuzzleLevel(this);
            
            saveData = new SwapDataStore();
            saveData.load();
            
            FontUtil.init();
            menuScreen = new MenuScreen(this);
            levelSelect = new LevelSelect(this);
            // Centres a 320-pixel layout vertically: a height of 400 gives (400 - 320) / 2 = 40.
            topMargin = height - 320;
            topMargin /= 2;
            // Replaces the false set above; the Back command and its listener are registered only
            // when both pointer press and motion events are reported.
            hasPointer = supportsPointer();
            if (hasPointer) {
                backCommand = new Command("Back", Command.BACK, 1);
                addCommand(backCommand);
                setCommandListener(this);
            }
        }
    }

    /**
     * Draws the menu background and top border centred horizontally at the top, and the bottom
     * border centred and flush with the bottom edge; the images come from menuScreen, so it must
     * exist first.
     */
    private void drawBackground(Graphics g) {
        g.drawImage(menuScreen.menuBackground, (width - menuScreen.menuBackground.getWidth()) / 2, 0, 0);
        g.drawImage(menuScreen.topBorderImage, (width - menuScreen.topBorderImage.getWidth()) / 2, 0, 0);
        g.drawImage(menuScreen.bottomBorderImage, (width - menuScreen.bottomBorderImage.getWidth()) / 2, height - menuScreen.bottomBorderImage.getHeight(), 0);
    }

    /**
     * Draws the sound question over the menu background: a yellow 120x50 box centred on screen, a
     * black outline one pixel inside it, and the text centred. On a 240x320 screen the box starts
     * at (60,135) and the text at y 135 + (50 - 12) / 2 = 154.
     */
    final void drawSoundPrompt(Graphics g) {
            {
                drawBackground(g);
            }
            g.setColor(0xFFFF00);
            g.fillRect((width - 120) / 2, (height - 50) / 2, 120, 50);
            g.setColor(0x000000);
            g.drawRect((width - 120) / 2 + 1, (height - 50) / 2 + 1, 117, 47);
            FontUtil.drawText(g, "Enable Sound ?", (width - FontUtil.textWidth("Enable Sound ?", fontHeight)) / 2, (height - 50) / 2 + (50 - fontHeight) / 2, 0, fontHeight, 5);
            drawSoftKeys(g, "Yes", "No", 1);
    }

    /**
     * Records where a press starts and, on menu and dialog screens, moves the highlight to what is
     * under the finger; activation waits for pointerReleased.
     */
    public final void pointerPressed(int x, int y) {
        switch (screenState) {
            case 0:
            case 2:
            case 1:
            case 3:
            case 5:
            case 19:
                // Row hit test for menu lists: rows are 54 pixels tall, start 45 pixels down and
                // shift by verticalOffset and half of topMargin. With topMargin 20 and
                // verticalOffset 0, y = 160 gives 160 - 45 - 10 = 105, so cursor = 105 / 54 = 1.
                if (y > 45 && y < 45 + menuScreen.itemTotal * 54 + menuScreen.selectOffset + 7 + menuScreen.verticalOffset + topMargin / 2)
                {
                    menuScreen.selectVisible = true;
                    int i = y - 45 - menuScreen.verticalOffset - topMargin / 2;
                    menuScreen.cursor = i / 54;
                    break;
                }
                break;
            case 7:
            case 10:
                // Only stored here; pointerReleased decides between a vertical swipe and a tap.
                pointerY = y;
                break;
            case 16:
                // Kept for pointerDragged, which reads the swipe direction relative to this point.
                pointerX = x;
                pointerY = y;
                if (puzzleLevel.levelWon) {
                    
                    // Win dialog: three buttons share one row at buttonY; a hit moves the menu
                    // cursor to 0, 1 or 2 and marks the press as on a button so the release can
                    // activate it.
                    if (y > puzzleLevel.buttonY && y < (puzzleLevel.buttonY + puzzleLevel.selectionImage.getHeight())) {
                        if ((x > puzzleLevel.button1X) && (x < (puzzleLevel.button1X + puzzleLevel.selectionImage.getWidth()))) {
                            menuScreen.selectVisible = true;
                            pressedOnButton = true;
                            menuScreen.cursor = 0;
                        }
                        if ((x > puzzleLevel.button2X + puzzleLevel.backButtonImage.getWidth()) && (x < ((puzzleLevel.button2X << 1) + puzzleLevel.selectionImage.getWidth()))) {
                            menuScreen.selectVisible = true;
                            pressedOnButton = true;
                            menuScreen.cursor = 1;
                        }

                        if ((x > (puzzleLevel.button3X + (puzzleLevel.backButtonImage.getWidth() << 1))) && (x < (((puzzleLevel.button2X << 1) + puzzleLevel.selectionImage.getWidth() * 3)))) {
                            menuScreen.selectVisible = true;
                            pressedOnButton = true;
                            menuScreen.cursor = 2;
                            break;
                        }
                    }
                    
                    break;
                }
                // Lose dialog: the same row test with only the first two buttons.
                if (puzzleLevel.levelLost) {
                    if (y > puzzleLevel.buttonY && y < (puzzleLevel.buttonY + puzzleLevel.selectionImage.getHeight())) {
                        if ((x > puzzleLevel.button1X) && (x < (puzzleLevel.button1X + puzzleLevel.selectionImage.getWidth()))) {
                            menuScreen.selectVisible = true;
                            pressedOnButton = true;
                            menuScreen.cursor = 0;
                        }
                        if ((x > puzzleLevel.button2X + puzzleLevel.backButtonImage.getWidth()) && (x < ((puzzleLevel.button2X << 1) + puzzleLevel.selectionImage.getWidth()))) {
                            menuScreen.selectVisible = true;
                            pressedOnButton = true;
                            menuScreen.cursor = 1;
                            break;
                        }
                    }
                }
                break;
            case 31:
                // The press must be below 81 plus half of topMargin, so the band above the list
                // ignores presses in this state.
                if (y > 81 + topMargin/2 && y < 45 + menuScreen.itemTotal * 54 + menuScreen.selectOffset + 7 + menuScreen.verticalOffset + topMargin / 2)
                {
                    menuScreen.selectVisible = true;
                    int i = y - 45 - menuScreen.verticalOffset - topMargin / 2;
                    menuScreen.cursor = i / 54;
                    break;
                }
                break;
            case 21:
                {
                    LevelSelect select = levelSelect;
                    // Presses in the right-hand 29-pixel strip are ignored on the level grid.
                    if (x < select.canvas.width - 29) {
                        if (y >= select.gridTop && y <= select.gridTop + (select.cellImage.getHeight() * select.rows + select.spacing * (select.rows - 1)) + 16) {
                            if (select.selected < 4) {
                                select.touched = true;
                            }
                            select.touchX = x;
                            select.touchY = y;
                            // cell under the pointer
                            select.row = (y - select.gridTop) / (select.spacing + select.cellImage.getHeight());
                            // Example: with gridTop 60, spacing 10 and 50x50 cells, y = 125 gives
                            // row 65 / 60 = 1 and x = 80 gives column (80 - 9 - 10) / 60 = 1, so
                            // with 4 columns selected = firstIndex + 1 + 4.
                            select.column = (x - 9 - select.spacing) / (select.cellImage.getWidth() + select.spacing);
                            select.selected = select.firstIndex + select.column + select.row * select.columns;
                            // A press past the last level on a partial page selects the last level
                            // instead and leaves touched and swiping as they were.
                            if (select.selected >= select.lastIndex) {
                                select.selected = select.lastIndex - 1;
                                break;
                            }
                            select.swiping = false;
                            select.touched = true;
                            break;
                        }
                        // Outside the grid the start point is still recorded and swiping cleared,
                        // so a drag from here is measured from this point.
                        select.touchX = x;
                        select.touchY = y;
                        select.swiping = false;
                    }
                    break;
                }
        }
    }

    /**
     * Turns finger movement into continuous input: puzzle moves, menu cursor tracking and
     * level-grid swipes.
     */
    public final void pointerDragged(int x, int y) {
        switch (screenState) {
            case 16:
                // The larger of the horizontal and vertical distances from the press point picks
                // the axis, and 20 pixels must be crossed. Because the press point is not updated,
                // each later drag event past the threshold sends the same direction again until
                // the release clears moveDirection.
                if (Math.abs(pointerX - x) > Math.abs(pointerY - y)) {
                    // A finger moved left by 20 or more sends -3; moved right by more than 20 it
                    // sends -4.
                    if ((pointerX - x) >= 20) {
                        puzzleLevel.handleInput(2001, -3);
                        break;

                    } else if ((pointerX - x) < -20) {

                        puzzleLevel.handleInput(2001, -4);
                        break;

                    }

                } else {
                    // A finger moved up by 20 or more sends -1; moved down by more than 20 it
                    // sends -2.
                    if ((pointerY - y) >= 20) {

                        puzzleLevel.handleInput(2001, -1);
                    }
                    if ((pointerY - y) < -20) {
                        puzzleLevel.handleInput(2001, -2);

                    }
                }
                break;
            case 1:
            case 3:
            case 5:
            case 19:
                // The cursor follows the finger row by row and is clamped to the last item, so
                // dragging below the list keeps the last row selected.
                if (y > 45 && y < 45 + menuScreen.itemTotal * 54 + menuScreen.selectOffset + 7 + menuScreen.verticalOffset + topMargin / 2)
                {
                    int i = y - 45 - menuScreen.verticalOffset - topMargin / 2;
                    menuScreen.cursor = i / 54;
                    if (menuScreen.cursor >= menuScreen.itemTotal) {
                        menuScreen.cursor = menuScreen.itemTotal - 1;
                        break;
                    }
                    break;
                }
                break;
            case 21:
                {
                    LevelSelect select = levelSelect;
                    if (y >= select.gridTop && y <= select.canvas.height - 22) {
                        // A positive dragX means the finger moved left; paint subtracts dragX from
                        // every cell x, so the grid slides with the finger.
                        select.dragX = select.touchX - x;
                        select.dragY = select.touchY - y;
                        // small movements do not count as a swipe
                        if (Math.abs(select.dragX) <= 10 && Math.abs(select.dragY) <= 10) {
                            break;
                        }
                        // Once set, swiping stays true until release, even if the finger comes
                        // back within 10 pixels.
                        select.swiping = true;
                    }
                    break;
                }
            case 31:
                if (y > 45 && y < 45 + menuScreen.itemTotal * 54 + 7 + menuScreen.verticalOffset + topMargin / 2)
                {
                    // Here the row offset is a fixed 36 pixels in place of verticalOffset, with
                    // the same 54-pixel rows and the same clamp.
                    int i = y - 45 - 36 - topMargin / 2;
                    menuScreen.cursor = i / 54;
                    if (menuScreen.cursor >= menuScreen.itemTotal) {
                        menuScreen.cursor = menuScreen.itemTotal - 1;
                        break;
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Completes a tap or swipe; most states turn a tap on a bottom corner or a list row into
     * keyPressed with -6 (left corner) or -7 (right corner), so touch input follows the key path.
     */
    public final void pointerReleased(int x, int y) {
        // The press highlight is hidden on every release, before any state is handled.
        menuScreen.selectVisible = false;
        // Set once a corner tap is handled, so the same tap is not also taken as a list-row
        // selection.
        boolean handled = false;
        switch (screenState) {
            case 6:
                // Left corner (green image width plus 5 pixels, bottom 34 pixels) sends -6, which
                // ends the app here; right corner sends -7, which leads to state 3.
                if (x >= 0 && x <= menuScreen.greenImage.getWidth() + 5 && y >= height - 34 && y <= height) {
                    keyPressed(-6);
                    break;
                }
                if (x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - 34 && y <= height) {
                    keyPressed(-7);
                    break;
                }
                break;
            case 3:
                if (screenState != 21) {
                    if (screenState != 3 && x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - 34 && y <= height) {
                        keyPressed(-7);
                        handled = true;
                    }
                    // A tap on a list row moves the cursor to that row, then confirms it with -6
                    // through keyPressed, which forwards it to menuScreen in this state.
                    if (!handled && y > 45 && y < 45 + menuScreen.itemTotal * 54 + menuScreen.selectOffset + 7 + menuScreen.verticalOffset + topMargin / 2)
                    {
                        int i = y - 45 - menuScreen.verticalOffset - topMargin / 2;
                        menuScreen.cursor = i / 54;
                        keyPressed(-6);
                    }
                }
                break;
            case 5:
                if (screenState != 21) {
                    // The right-corner tap goes back with -7 and marks the tap handled so it does
                    // not also select a row.
                    if (screenState != 3 && x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - 34 && y <= height) {
                        keyPressed(-7);
                        handled = true;
                    }
                    if (!handled && y > 45 && y < 45 + menuScreen.itemTotal * 54 + menuScreen.selectOffset + 7 + menuScreen.verticalOffset + topMargin / 2)
                    {
                        int i = y - 45 - menuScreen.verticalOffset - topMargin / 2;
                        menuScreen.cursor = i / 54;
                        keyPressed(-6);
                    }
                }
                break;
            case 21:
                // The back corner is checked first; the grid logic below still runs for the same
                // tap.
                if (x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - menuScreen.greenImage.getHeight() && y <= height) {
                    keyPressed(-7);
                }
                {
                    LevelSelect select = levelSelect;
                    select.touched = false;
                    if (x < select.canvas.width - 29) {
                        // A tap that is not a swipe selects the cell under the finger and
                        // activates it with -6 on the level select; a tap past the last level only
                        // moves the selection to the last level.
                        if (!select.swiping) {
                            if (y >= select.gridTop && y <= select.gridTop + (select.cellImage.getHeight() * select.rows + select.spacing * (select.rows - 1)) + select.spacing + 16) {
                                select.row = (y - select.gridTop) / (select.spacing + select.cellImage.getHeight());
                                select.column = (x - 9 - select.spacing) / (select.cellImage.getWidth() + select.spacing);
                                select.selected = select.firstIndex + select.column + select.row * select.columns;
                                if (select.selected >= select.lastIndex) {
                                    select.selected = select.lastIndex - 1;
                                    break;
                                }
                                select.handleKey(2001, -6);
                            } else if (y >= select.canvas.height - 40 && y <= select.canvas.height && (x < 0 || x > 70)
                                    && x >= select.canvas.width - select.canvas.menuScreen.menuBackImage.getWidth() && x <= select.canvas.width) {
                                // A tap in the bottom 40 pixels over the back image at the right
                                // edge sends -7 to the level select.
                                select.handleKey(2001, -7);
                            }
                        } else if (select.swiping) {
                            // horizontal swipe turns the page
                            if (select.dragX > 30) {
                                // A swipe left by more than 30 pixels moves to the next page and
                                // one right by more than 30 to the previous; selected shifts by
                                // one page size so it keeps its grid position, and updatePage
                                // recomputes the index range.
                                if (select.page < select.pageCount) {
                                    select.page++;
                                    select.selected += select.pageSize;
                                    select.updatePage();
                                }
                            } else if (select.dragX < -30 && select.page > 1) {
                                select.page--;
                                select.selected -= select.pageSize;
                                select.updatePage();
                            }
                        }
                    }
                    // Drag state is reset on every release so the next paint draws the grid
                    // unshifted.
                    select.dragX = 0;
                    select.swiping = false;
                    select.touched = false;
                }
                break;
            case 16:
                // During play the bottom corners act as soft keys; keyPressed passes them to the
                // puzzle.
                if (!puzzleLevel.levelWon && !puzzleLevel.levelLost) {
                
                    if (x >= 0 && x <= menuScreen.greenImage.getWidth() + 5 && y >= height - menuScreen.greenImage.getHeight() && y <= height) {
                        keyPressed(-6);
                    }
                    if (x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - 34 && y <= height) {
                        keyPressed(-7);
                    }
                }
                if (puzzleLevel.levelWon) {
                    // A dialog button fires only if the press started on a button and the release
                    // is still on one; the cursor is set to that button and menuScreen handles it
                    // as -6.
                    if (pressedOnButton) {
                        if (y > puzzleLevel.buttonY && y < (puzzleLevel.buttonY + puzzleLevel.selectionImage.getHeight())) {
                            if ((x > puzzleLevel.button1X) && (x < (puzzleLevel.button1X + puzzleLevel.selectionImage.getWidth()))) {
                                menuScreen.cursor = 0;
                                menuScreen.handleKey(2001, -6);
                            }
                            if ((x > puzzleLevel.button2X + puzzleLevel.backButtonImage.getWidth()) && (x < ((puzzleLevel.button2X << 1) + puzzleLevel.selectionImage.getWidth()))) {
                                menuScreen.cursor = 1;
                                menuScreen.handleKey(2001, -6);
                            }
                            if ((x > (puzzleLevel.button3X + (puzzleLevel.backButtonImage.getWidth() << 1))) && (x < (((puzzleLevel.button2X << 1) + puzzleLevel.selectionImage.getWidth() * 3)))) {
                                menuScreen.cursor = 2;
                                menuScreen.handleKey(2001, -6);
                            }

                        }
                        pressedOnButton = false;
                    }
                } else if (puzzleLevel.levelLost) {
                    if (pressedOnButton) {
                        if (y > puzzleLevel.buttonY && y < (puzzleLevel.buttonY + puzzleLevel.selectionImage.getHeight())) {
                            if ((x > puzzleLevel.button1X) && (x < (puzzleLevel.button1X + puzzleLevel.selectionImage.getWidth()))) {
                                menuScreen.cursor = 0;
                                menuScreen.handleKey(2001, -6);
                            }
                            if ((x > puzzleLevel.button2X + puzzleLevel.backButtonImage.getWidth()) && (x < ((puzzleLevel.button2X << 1) + puzzleLevel.selectionImage.getWidth()))) {
                                menuScreen.cursor = 1;
                                menuScreen.handleKey(2001, -6);
                            }

                        }
                        pressedOnButton = false;
                    }

                }
                // Clearing the move direction ends any movement that drag events started.
                puzzleLevel.moveDirection = 0;
                break;
            case 2:
                // Any tap on the splash sends -6; keyPressed accepts it only after 80 splash
                // frames.
                if (x >= 0 && x <= width && y >= 0 && y <= height) {
                    keyPressed(-6);
                    break;
                }
                break;
            case 7:
            case 10:
                // A release at least 10 pixels below the press sends -1, which scrolls the text
                // back one line; a release 10 or more above it sends -2, which scrolls forward.
                if (y - pointerY >= 10) {
                    dragging = false;
                    keyPressed(-1);
                    break;
                }
                if ((pointerY - y) >= 10) {
                    dragging = false;
                    keyPressed(-2);
                    break;

                }
                // Otherwise a tap in the bottom-right corner, sized like the select image, goes
                // back with -7.
                if (y >= (height - menuScreen.menuSelectImage.getHeight()) && x >= width - menuScreen.menuSelectImage.getWidth()) {
                    keyPressed(-7);
                    break;
                }
                break;
            case 9:
                // Same handling as the menu states: the back corner first, otherwise a row tap
                // selects that row and sends -6.
                if (x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - 34 && y <= height) {
                    keyPressed(-7);
                    handled = true;
                }
                if (!handled && y > 45 && y < 45 + menuScreen.itemTotal * 54 + menuScreen.selectOffset + 7 + menuScreen.verticalOffset + topMargin / 2) {
                    int i = y - 45 - menuScreen.verticalOffset - topMargin / 2;
                    menuScreen.cursor = i / 54;
                    keyPressed(-6);
                }
                break;
            case 0:
            case 1:
            if(screenState!=21){
                // Corner taps on the splash and sound prompt: the left sends -6, which on the
                // prompt turns sound on, and the right sends -7, which turns it off.
                if (x >= 0 && x <= menuScreen.greenImage.getWidth() + 5 && y >= height - 34 && y <= height) {
                    keyPressed(-6);
                    handled = true;
                }
                if (x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - 34 && y <= height) {
                    keyPressed(-7);
                    handled = true;
                }
                // Taps on the list area are dropped here.
                if (!handled) {
                    if (y > 45 && y < 45 + menuScreen.itemTotal * 54) {
                        return;
                    }
                }
            }
                break;

            case 31:
                if (x >= width - menuScreen.greenImage.getWidth() && x <= (width) && y >= height - 34 && y <= height) {
                    keyPressed(-7);
                    handled = true;
                 }
                // Row taps below 81 pixels pick the row, clamp it to the last item and confirm
                // with -6.
                if (y > 81 && y < 45 + menuScreen.itemTotal * 54 + menuScreen.selectOffset + 7 + menuScreen.verticalOffset + topMargin / 2 && menuScreen!=null) {
                    int i = y - 45 - menuScreen.verticalOffset - topMargin / 2;
                    menuScreen.cursor = i / 54;
                    if (menuScreen.cursor >= menuScreen.itemTotal) {
                        menuScreen.cursor = menuScreen.itemTotal - 1;
                    }
                    keyPressed(-6);
                    break;
                }
                break;
            case 32:
                // Releases are ignored in state 32, as keys are in keyPressed.
                break;

        }

    }

    /**
     * Starts one player for the given state when sound is on and nothing is playing; if creation
     * fails, player stays as it was and soundPlaying stays false, so paint tries again on its next
     * call.
     */
    public final void playMusic(int screen) {
        if (soundEnabled && !soundPlaying) {
        switch (screen) {
            // The puzzle state falls through to the 5002 track unless a win or lose dialog is
            // showing.
            case 16:
                // no background music over the win/lose dialogs
                if ((puzzleLevel.levelWon || puzzleLevel.levelLost)) {
                    return;
                }
            case 5002:
                try {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/GamePlay.mid")), "audio/midi");
                    // A loop count of -1 repeats the track until it is stopped; the 5001 and 5004
                    // tracks use 1 and play once.
                    player.setLoopCount(-1);
                } catch (IOException ex) {
                } catch (MediaException ex) {

                }
                break;
            case 5001:
                try {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gameover.mid")), "audio/midi");
                    player.setLoopCount(1);
                } catch (IOException ex) {
                } catch (MediaException ex) {
                }
                break;
            case 5003:
                try {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/welcome.MID")), "audio/midi");
                    player.setLoopCount(-1);
                } catch (IOException ex) {
                } catch (MediaException ex) {
                }
                break;
            case 5004:
                try {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/yowin.mid")), "audio/midi");
                    player.setLoopCount(1);
                } catch (IOException ex) {
                } catch (MediaException ex) {
                }
                break;
            // States 0 and 1, the splash and the sound prompt, get no music.
            case 0:case 1:
                break;
            default:
                try {
                    player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/welcome.MID")), "audio/midi");
                    player.setLoopCount(-1);
                } catch (IOException ex) {
                } catch (MediaException ex) {
                }
                break;
            } 
        // The 500 ms sleep runs on the caller's thread before start, so a call from paint delays
        // that paint; soundPlaying is set only after start returns without error.
        try {
                if (player != null) {
                    Thread.sleep(500);
                    player.start();
                    soundPlaying = true;
                } 
            } catch (InterruptedException ex) {
            } catch (MediaException ex) {
            }

        }

    }

    /**
     * Does nothing unless a player exists, sound is on and something plays; afterwards player is
     * null and soundPlaying false, so the next paint can start the track for the current state. If
     * stop throws, both stay as they were.
     */
    public final void stopMusic() {
        if (player != null && soundEnabled && soundPlaying) {
            try {
                player.stop();
                soundPlaying = false;
                player.deallocate();
                player.close();
                player = null;
            } catch (MediaException ex) {
            }
        }

    }

    
    /**
     * Draws one frame of a grid sprite sheet: the clip is the target rectangle and the whole image
     * is shifted so frame (number_x, number_y) falls under it. With 32x32 frames, frame column 2
     * drawn at x 100 places the image at 100 - 64 = 36. The clip then goes back to the full
     * canvas; any exception skips the draw.
     */
    public final void drawImageClipped(Graphics g, Image image, int clip_width, int clip_height, int clip_offset_x, int clip_offset_y, int number_x, int number_y) {
        try {
            g.setClip(clip_offset_x, clip_offset_y, clip_width, clip_height);
            g.drawImage(image, clip_offset_x - (clip_width * number_x), clip_offset_y - (clip_height * number_y), Graphics.LEFT | Graphics.TOP);
            g.setClip(0, 0, getWidth(), getHeight());
        } catch (Exception ex) {
        }
    }

    /**
     * style 1 draws the shared menu images and ignores the label text: the strings only pick
     * which sides appear, and both sides use the back image's height. Any other value draws 46x21
     * boxes with the label centred.
     */
    final void drawSoftKeys(Graphics g, String softKey_Left, String softKey_Right, int style) {
        int width_bg, height_bg;
        if (style == 1) {

            height_bg = menuScreen.menuBackImage.getHeight();
            width_bg = menuScreen.menuBackImage.getWidth();
            if (softKey_Left != null) {
                g.drawImage(menuScreen.menuSelectImage, 0, height - height_bg, 0);
            }
            if (softKey_Right != null) {
                g.drawImage(menuScreen.menuBackImage, width - width_bg, height - height_bg, 0);
            }
        } else {
            // Other styles draw dark red 46x21 boxes in the bottom corners with centred labels;
            // with fontHeight 12 the text sits at height - 21 + 4.
            g.setColor(0x6A110D);
            if (softKey_Left != null) {

                g.fillRect(0, height - 21, 46, 21);
                FontUtil.drawText(g, softKey_Left, (46 - FontUtil.textWidth(softKey_Left, fontHeight)) / 2, height - 21 + (21 - fontHeight) / 2,
                        0, fontHeight, 3);
            }
            if (softKey_Right != null) {
                g.fillRect(width - 46, height - 21, 46, 21);
                FontUtil.drawText(g, softKey_Right, width - 46 + (46 - FontUtil.textWidth(softKey_Right, fontHeight)) / 2, height - 21 + (21 - fontHeight) / 2,
                        0, fontHeight, 3);
            }

        }
    }

    /**
     * True only when the device reports both pointer press and pointer motion events; press-only
     * devices count as having no pointer.
     */
    public final boolean supportsPointer() {
        if ((hasPointerEvents() == true) && (hasPointerMotionEvents() == true)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Single dispatch point for keys and for taps turned into codes by pointerReleased; it maps
     * the code through KeyMapper when one is available, then routes it by screenState.
     */
    public final void keyPressed(int keyCode) {
        KeyMapper keypad = KeyMapper.forCanvas(this);
        // When KeyMapper.forCanvas returns a mapper, every branch below sees the mapped code
        // instead of the raw one.
        if (keypad != null) {
            keyCode = keypad.map(keyCode);
        }
        switch (screenState) {
            case 32:
                break;
            case 21:
                levelSelect.handleKey(2001, keyCode);
                break;
            case 31:
            case 3:
            case 5:
                menuScreen.handleKey(2001, keyCode);
                break;
            case 0:case 1:case 2:case 6:case 7:case 10:
                // Text scrolling: -2 moves forward one line while totalLines exceeds lastLine, and
                // -1 moves back while firstLine is above 0. Both apply in every state of this
                // group, the splash and the prompt included.
                if (keyCode == -2) {
                    
                    if(!(textPanel.totalLines>textPanel.lastLine))
                    {
                        break;
                    }
                        textPanel.firstLine++;
                    break;
                }
                if (keyCode == -1) {
                    if(!(textPanel.firstLine>0))
                    {
                        break;
                    }
                    textPanel.firstLine--;
                    break;

                }
                if (keyCode == -5 || keyCode == -6) {
                    if (screenState == 1) {
                        // intro is gone once a menu screen has been painted
                        if (intro != null) {
                            // Paint leaves frameCounter at exactly 40 when it switches to the
                            // prompt; raising it to 41 makes the next splash paint draw the splash
                            // image instead of showing the prompt again.
                            intro.frameCounter++;
                        }
                        soundEnabled = true;
                        // previousScreen is the state that opened the prompt: from the splash it
                        // moves on to state 2, and from state 3 it returns there.
                        if (previousScreen != 3) {
                            setScreen(2);
                        } else {
                            setScreen(previousScreen);
                        }
                    } else if (screenState == 2) {
                        // Confirm on the splash counts only after 80 frames, once the continue
                        // hint or Select soft key is shown; the logo image is released at that
                        // point.
                        if(intro.frameCounter>80)
                            {
                                setScreen(3);
                                intro.logoImage = null;

                            }
                        break;
                    } else if (screenState == 6)
                    {
                        // Confirming the exit question ends the MIDlet.
                        midlet.destroyApp(true);
                    } else if (screenState == 10 || screenState == 7) {
                        break;
                    } else {
                        // Any other state of this group, such as state 0, returns to the previous
                        // screen.
                        setScreen(previousScreen);
                    }
                    break;
                }
                if (keyCode == -7) {
                    if (screenState == 1) {
                        if (intro != null) {
                            intro.frameCounter++;
                        }
                        // When sound is declined, the prompt moves on to state 2 only if it was
                        // opened from state 0; otherwise the state stays on the prompt.
                        soundEnabled = false;
                        if (previousScreen == 0) {
                            setScreen(2);
                        }
                        break;
                    }
                    if (screenState == 6) {
                        // Answering no to the exit question goes to state 3, not to the previous
                        // screen.
                        setScreen(3);
                        break;
                    }
                   
                    if (screenState == 2) {
                        break;
                    }
                    // States 0, 7 and 10 go back to the previous screen.
                    setScreen(previousScreen);
                }
                break;
            case 16:
               
                // While a win or lose dialog is up, keys go to the menu screen instead of the puzzle.
                if (this.puzzleLevel.levelWon) {
                    
                    this.menuScreen.handleKey(2001, keyCode);
                    
                    
                    break;
                }
                if (this.puzzleLevel.levelLost) {
                    this.menuScreen.handleKey(2001, keyCode);
                    break;
                }
                
                puzzleLevel.handleInput(2001, keyCode);
                break;
        }

        
    }

    /**
     * Only the puzzle state uses key releases; it gets them with event type 2002, matching the
     * 2001 press events that keyPressed sends it.
     */
    public final void keyReleased(int keyCode) {
        switch (screenState) {
            case 16:

                puzzleLevel.handleInput(2002, keyCode);
                break;
        }

    }

    /**
     * Draws the current state; for the splash it also advances the counters, so splash timing is
     * counted in painted frames. After drawing, it starts music for the state if sound is on and
     * nothing plays.
     */
    public final void paint(Graphics g) {
        switch (screenState) {
            
            case 21:
                {
                    g.drawImage(menuScreen.gridBackground, 0, 0, 0);
                    LevelSelect select = levelSelect;
                    // Page bounds are recomputed first so firstIndex and lastIndex are current
                    // before any cell is placed.
                    select.updatePage();
                    select.pageWidth = select.canvas.width;
                    // Only the current page and its two neighbours are drawn; the neighbours sit
                    // one page width plus a quarter to either side and also shift by dragX, so
                    // they slide into view during a swipe.
                    pages: for (int pageNumber = 1; pageNumber <= select.pageCount; pageNumber++) {
                        if (pageNumber == select.page) {
                            // current page
                            int column = 0;
                            int row = 0;
                            for (int index = select.firstIndex; index < select.lastIndex; index++) {
                                // Cell x is column * (cell width + spacing) + spacing + 9, moved
                                // left by dragX; with spacing 10 and 50-pixel cells, column 2 sits
                                // at 139 when not dragging.
                                select.cellX = column * select.spacing + select.spacing + 9 + select.cellImage.getWidth() * column - select.dragX;
                                select.cellY = select.gridTop + select.spacing + row * select.spacing + select.cellImage.getHeight() * row;
                                g.drawImage(select.cellImage, select.cellX, select.cellY, 0);
                                String label = "" + (index + 1);
                                // Levels past the unlocked index in saveData get the lock image
                                // and no number.
                                if (index > select.canvas.saveData.values[select.canvas.menuIndex]) {
                                    g.drawImage(select.lockImage, select.cellX, select.cellY, 0);
                                    // On keypad devices the highlight always shows; on pointer
                                    // devices it shows only while a finger is down.
                                    if (index == select.selected && (!select.canvas.supportsPointer() || select.touched)) {
                                        g.drawImage(select.highlightImage, select.cellX, select.cellY, 0);
                                    }
                                } else {
                                    if (index == select.selected && (!select.canvas.supportsPointer() || select.touched)) {
                                        g.drawImage(select.highlightImage, select.cellX, select.cellY, 0);
                                    }
                                    // Labels are index + 1; one-digit labels (indices 0 to 8) move
                                    // 4 pixels right to stay centred.
                                    if (index > 8) {
                                        FontUtil.drawText(g, label,
                                                column * select.spacing + select.spacing + select.cellImage.getWidth() / 2 + select.cellImage.getWidth() * column - select.dragX,
                                                select.gridTop + select.cellImage.getHeight() / 2 + select.cellImage.getHeight() * row + select.spacing + row * select.spacing
                                                - 7, 0, select.canvas.fontHeight, 5);
                                    } else {
                                        FontUtil.drawText(g, label,
                                                column * select.spacing + select.spacing + select.cellImage.getWidth() / 2 + select.cellImage.getWidth() * column - select.dragX
                                                + 4,
                                                select.gridTop + select.cellImage.getHeight() / 2 + select.cellImage.getHeight() * row + select.spacing + row * select.spacing
                                                - 7, 0, select.canvas.fontHeight, 5);
                                    }
                                }
                                column++;
                                if (column >= select.columns) {
                                    column = 0;
                                    row++;
                                }
                                // Row wraps to 0 after the last row, so the cells keep to the grid
                                // within one page range.
                                if (row >= select.rows) {
                                    row = 0;
                                }
                            }
                        } else if (pageNumber == select.page - 1) {
                            // previous page, drawn off to the left
                            int pageRows = select.rows;
                            int column = 0;
                            int row = 0;
                            // The previous page reuses this page's index range offset by -pageSize
                            // for its labels and locks. On the last page, which can be partial,
                            // the range is widened to a full page and the row count is derived
                            // from it, so the whole previous page is drawn.
                            int end = select.lastIndex;
                            if (select.page == select.pageCount) {
                                end = select.firstIndex + select.pageSize;
                                pageRows = (end - select.firstIndex) / select.columns;
                            }
                            for (int index = select.firstIndex; index < end; index++) {
                                g.drawImage(select.cellImage,
                                        -select.pageWidth / 4 + select.spacing + column * select.spacing + select.cellImage.getWidth() * column - select.dragX - select.pageWidth,
                                        select.gridTop + select.cellImage.getHeight() * row + select.spacing + row * select.spacing, 0);
                                if (screenState == 21) {
                                    if (index - select.pageSize > select.canvas.saveData.values[select.canvas.menuIndex]) {
                                        g.drawImage(select.lockImage,
                                                -select.pageWidth / 4 + select.spacing + column * select.spacing + select.cellImage.getWidth() * column - select.dragX - select.pageWidth,
                                                select.gridTop + select.cellImage.getHeight() * row + select.spacing + row * select.spacing, 0);
                                    } else {
                                        FontUtil.drawText(g, select.levelLabels[index - select.pageSize],
                                                -select.pageWidth / 4 + select.spacing + column * select.spacing + select.cellImage.getWidth() / 2
                                                + select.cellImage.getWidth() * column - FontUtil.textWidth(select.levelLabels[index - select.pageSize], select.canvas.fontHeight) / 2 - select.dragX - select.pageWidth,
                                                select.gridTop + select.cellImage.getHeight() / 2 + select.cellImage.getHeight() * row - select.canvas.fontHeight / 2 + select.spacing
                                                + row * select.spacing, 0, select.canvas.fontHeight, 5);
                                    }
                                }
                                column++;
                                if (column >= select.columns) {
                                    column = 0;
                                    row++;
                                }
                                if (row >= pageRows) {
                                    row = 0;
                                }
                            }
                        } else if (pageNumber == select.page + 1) {
                            // next page, drawn off to the right
                            int column = 0;
                            int row = 0;
                            for (int index = select.firstIndex; index < select.lastIndex; index++) {
                                // The next page reuses the index range offset by +pageSize;
                                // reaching levelCount ends the whole page loop through the
                                // labelled break and skips that iteration's overlay call.
                                if (index + select.pageSize == select.levelCount) {
                                    break pages;
                                }
                                g.drawImage(select.cellImage,
                                        select.pageWidth / 4 + select.spacing + column * select.spacing + select.cellImage.getWidth() * column - select.dragX + select.pageWidth,
                                        select.gridTop + select.cellImage.getHeight() * row + select.spacing + row * select.spacing, 0);
                                if (screenState == 21) {
                                    if (index + select.pageSize > select.canvas.saveData.values[select.canvas.menuIndex]) {
                                        g.drawImage(select.lockImage,
                                                select.pageWidth / 4 + select.spacing + column * select.spacing + select.cellImage.getWidth() * column - select.dragX + select.pageWidth,
                                                select.gridTop + select.cellImage.getHeight() * row + select.spacing + row * select.spacing, 0);
                                    } else {
                                        FontUtil.drawText(g, select.levelLabels[index + select.pageSize],
                                                select.pageWidth / 4 + select.spacing + column * select.spacing + select.cellImage.getWidth() / 2 + select.cellImage.getWidth() * column
                                                - FontUtil.textWidth(select.levelLabels[index + select.pageSize], select.canvas.fontHeight) / 2 - select.dragX + select.pageWidth,
                                                select.gridTop + select.cellImage.getHeight() / 2 + select.cellImage.getHeight() * row - select.canvas.fontHeight / 2 + select.spacing
                                                + row * select.spacing, 0, select.canvas.fontHeight, 5);
                                    }
                                }
                                column++;
                                if (column >= select.columns) {
                                    column = 0;
                                    row++;
                                }
                                if (row >= select.rows) {
                                    row = 0;
                                }
                            }
                        }
                        // Runs once for each page iteration that completes.
                        select.drawOverlay(g);
                    }
                    // Pointer devices show only the back soft key, since tapping a cell selects
                    // it.
                    if(supportsPointer()){
                        drawSoftKeys(g,null,"Back",1);
                    
                    }
                    else{
                    drawSoftKeys(g,"Go","Back",1);
                    }
                    break;
                }

            case 16:
                puzzleLevel.paint(g);
                 // Style 2 draws labelled boxes instead of the shared menu images.
                 drawSoftKeys(g,"Reset","Back",2);
                break;
            case 6:
                drawBackground(g);
                FontUtil.drawText(g, "Do You Want To Exit?", (width - FontUtil.textWidth("Do You Want To Exit?", fontHeight)) / 2,
                        (height - fontHeight) / 2, 0, fontHeight, 3);
                drawSoftKeys(g, "Yes", "No", 1);
                break;
            case 0:case 2:
                {
                    SplashScreen splash = intro;
                    // The splash counts painted frames: the logo for frames 0 to 39, the sound
                    // prompt once at 40, then the splash image, with a continue prompt after 80.
                    // With run's 75 ms throttle, 40 frames take roughly three seconds.
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, splash.canvas.getWidth(), splash.canvas.getHeight());
                    if (splash.frameCounter < 40) {
                        g.drawImage(splash.logoImage, (splash.canvas.width - splash.logoImage.getWidth()) / 2, (splash.canvas.height - splash.logoImage.getHeight()) / 2,
                                0);
                    } else {
                        // This break skips the frameCounter increment and leaves it at 40 until
                        // keyPressed moves it on.
                        if (splash.frameCounter == 40) {
                            splash.canvas.drawSoundPrompt(g);
                            setScreen(1);
                            break;
                        }
                        g.drawImage(splash.splashImage, (splash.canvas.width - splash.splashImage.getWidth()) / 2, (splash.canvas.height - splash.splashImage.getHeight()) / 2, 0);
                        if (splash.frameCounter > 80) {
                            if (splash.canvas.hasPointer) {
                                // blinking hint
                                if (splash.blinkCounter < 6) {
                                    g.setColor(0, 0, 0);
                                    // A black band as wide as the text plus three spaces sits
                                    // behind the hint.
                                    g.fillRect((splash.canvas.width - FontUtil.textWidth("Tap Screen to Continue   ", splash.canvas.fontHeight)) / 2,
                                            splash.canvas.height - 2 * splash.canvas.fontHeight, FontUtil.textWidth("Tap Screen to Continue   ", splash.canvas.fontHeight), splash.canvas.fontHeight);
                                    FontUtil.drawText(g, "Tap Screen to Continue",
                                            (splash.canvas.width - FontUtil.textWidth("Tap Screen to Continue   ", splash.canvas.fontHeight)) / 2,
                                            splash.canvas.height - 2 * splash.canvas.fontHeight, 0, splash.canvas.fontHeight, 3);
                                    splash.blinkCounter++;
                                } else if (splash.blinkCounter < 12) {
                                    splash.blinkCounter++;
                                } else {
                                    splash.blinkCounter = 0;
                                }
                            } else {
                                splash.canvas.drawSoftKeys(g, "Select", null, 1);
                            }
                        }
                    }
                    splash.frameCounter++;
                    break;
                }
            case 1:
                drawSoundPrompt(g);
                break;
            case 3:case 5:case 31:
            case 32:
                if (menuScreen != null) { 
                    menuScreen.paint(g);
                    
                }
                // Once a menu screen is painted, the splash images and the SplashScreen are
                // released. States 0 and 2 read intro in paint and keyPressed, so they must not be
                // entered again after this.
                if (intro != null) {
                    intro.logoImage = null;
                    intro.splashImage = null;
                    intro = null;

                }

                break;
            case 7:
                drawBackground(g);
                textPanel.paint(g);
                break;
            case 10://10 means about screen
                drawBackground(g);
                // The image loads on the first paint of this state and is cached in aboutImage; if
                // loading fails it stays null and the next paint tries again.
                if (aboutImage == null) {
                    try {
                        aboutImage = Image.createImage("/about.png");
                    } catch (IOException ex) {
                    }
                }
                g.drawImage(aboutImage, (width - aboutImage.getWidth()) / 2, (height - aboutImage.getHeight()) / 2, 0);
                drawSoftKeys(g, null, "OK", 1);
                break;
        }

        // Music is tried again on each paint while sound is on and nothing plays; the splash and
        // prompt states are skipped.
        if (soundEnabled && !soundPlaying) {
            switch (screenState)
            {
                case 0:case 1:
                    break;
                default:playMusic(screenState);
            }
            
        }
    }

    /**
     * Each call queues the next one with callSerially before anything else, so the ticks keep
     * coming on the event thread even while paused.
     */
    public final void run() {

        
        this.display.callSerially(this);
        if (!paused) {

            if (screenState == 16) {
                this.frameDelay = 100;

            } else {
                this.frameDelay = 75;
            }

            
            lastTime = System.currentTimeMillis();
            // A repaint is requested only when more than frameDelay ms have passed since the last
            // request: with lastRepaint 1000 and frameDelay 75, a tick at 1070 does nothing and
            // one at 1080 repaints.
            if (lastTime - lastRepaint > frameDelay)
            {
                lastRepaint = lastTime;
                repaint();
            }
        }
    }

    /**
     * Image for state 10, loaded lazily by paint.
     */
    private Image aboutImage;

    /** called when the canvas becomes visible */
    public final void showNotify() {
        if (paused) {
            // Clearing paused lets run request repaints again; music resumes through paint, since
            // hideNotify stopped it.
            paused = false;
        }
    }

    /** called when the canvas is hidden */
    public final void hideNotify() {
        // While paused, run requests no repaints; stopMusic releases the player.
        paused = true;
        stopMusic();

    }

    public final void commandAction(Command c, Displayable d) {
        // The Back command acts like the right soft key.
        if(c==this.backCommand){
            keyPressed(-7);
        }

    }

    /**
     * Changes the static state shared by all instances; the old state becomes previousScreen, so
     * setting the same state twice loses the earlier history. Going from 3 to 16 leaves
     * previousScreen at 3.
     */
    public static void setScreen(int s) {

        previousScreen = screenState;
        screenState = s;
    }
}
