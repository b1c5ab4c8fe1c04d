/*
 * Runs a paged grid of level cells for a level-select screen, with all state kept in fields that
 * its methods share. initLevels sets the labels and the level count. updatePage works out the grid
 * size from the cell image and the canvas, then finds the page and the index range [firstIndex,
 * lastIndex) that hold the selected level. handleKey moves the selection and then calls
 * updatePage, or starts a level, or leaves the screen. drawOverlay draws one marker per page, so
 * it relies on pageCount and pageWidth already being set.
 */
package Castle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelect
{
	GameCanvas canvas;
    Image lockImage;
    Image cellImage;
    Image highlightImage;
    /**
     * Has room for 100 labels, but initLevels fills only the first 15.
     */
    String levelLabels[] = new String[100];
    private int spare;
    int dragX;
    int dragY;
    int column;
    int row;
    int cellX;
    int cellY;
    int pageCount;
    int page;
    int rows;
    int columns;
    int spacing;
    int levelCount;
    int pageSize;
    int selected;
    int firstIndex;
    int lastIndex;
    int touchX;
    int touchY;
    int gridTop;
    int pageWidth;
    boolean touched;
    boolean swiping;

    /**
     * Ignores count: it always sets up 15 levels labelled "1" to "15", selects index 0 and shows
     * page 1.
     */
    final void initLevels(int count)
    {
        page = 1;
        for(int i = 0; i < 15; i++)
        {
            levelLabels[i] = "" + (i + 1);
        }

        selected = 0;
        levelCount = 15;
    }


	final void drawOverlay(Graphics g)
	{
		// A marker's x is 15*i + 2 + (pageWidth - 15*pageCount)/2 - 8. For example, with pageWidth
		// 240 and 2 pages the offset is 105, so the markers land at x 114 and 129, 22 px above the
		// bottom.
		for(int i = 1; i <= pageCount; i++)
		{
			if(i == page)
			{
				g.setColor(17, 242, 46);
				// Page markers sit 15 px apart, centred in pageWidth. The current page gets an
				// outlined dark box.
				g.drawRect((15 * i + 2 + (pageWidth - 15 * pageCount) / 2) - 9, canvas.height - 22 - 1, 12, 12);
				g.setColor(87, 23, 1);
				g.fillRect((15 * i + 2 + (pageWidth - 15 * pageCount) / 2) - 8, canvas.height - 22, 10, 10);
			} else
			{
				g.setColor(204, 164, 105);
				g.fillRect((15 * i + 2 + (pageWidth - 15 * pageCount) / 2) - 8, canvas.height - 22, 10, 10);
			}
		}

	}

	LevelSelect(GameCanvas canvas)
	{
		lockImage = null;
		cellImage = null;
		highlightImage = null;
		this.canvas = canvas;
		touched = false;
		swiping = false;
		touchX = 0;
		touchY = 0;
		// The images load in order, and the first failure returns at once, so that image and any
		// after it stay null.
		try
		{
			lockImage = Image.createImage("/lock.png");
			cellImage = Image.createImage("/lockback.png");
			highlightImage = Image.createImage("/select.png");
		}
		catch(Exception exception)
		{
			return;
		}
	}

	final void handleKey(int type, int key)
	{
		// The action comes from key. Selection moves only while screen state 21 is showing.
		switch(key)
		{
		default:
			return;

		// From index 0 the selection wraps to the last level on the last page. From a page's first
		// cell it steps to the previous page's last cell.
		case -3: // left
			if(GameCanvas.screenState != 21)
				break;
			if(selected == 0)
			{
				page = pageCount;
				selected = levelCount - 1;
			} else
			if(selected == firstIndex)
			{
				selected = firstIndex - 1;
				if(page > 1)
					page--;
			} else
			{
				selected--;
			}
			updatePage();
			return;

		// Past the last level the selection wraps to 0 on page 1. From index pageSize - 1 it moves
		// to index pageSize.
		case -4: // right
			if(GameCanvas.screenState != 21)
				break;
			if(selected + 1 >= levelCount)
			{
				selected = 0;
				page = 1;
			} else
			if(selected == pageSize - 1)
			{
				if(page < pageCount)
					page++;
				selected = pageSize;
			} else
			{
				selected++;
			}
			updatePage();
			return;

		case -2: // down
			if(GameCanvas.screenState != 21)
				break;
			// Moves down one row if that stays before lastIndex; otherwise it jumps back rows - 1
			// rows, clamped at firstIndex. For example, with 4 columns, 3 rows and range 0..12,
			// index 9 becomes 1. This path returns without calling updatePage.
			if(selected + columns <= lastIndex - 1)
			{
				selected += columns;
				return;
			}
			selected -= columns * (rows - 1);
			if(selected <= firstIndex)
			{
				selected = firstIndex;
				return;
			}
			break;

		case -1: // up
			if(GameCanvas.screenState != 21)
				break;
			// Moves up one row if that stays on the page; otherwise it wraps down rows - 1 rows.
			// For example, with 4 columns and 3 rows, index 1 becomes 9; if that passes lastIndex,
			// it is pulled back to lastIndex - columns.
			if(selected - columns >= firstIndex)
			{
				selected -= columns;
			} else
			{
				selected += columns * (rows - 1);
				if(selected >= lastIndex)
					selected = lastIndex - columns;
			}
			updatePage();
			return;

		case -5: // fire
		case -6: // left soft key
			switch(GameCanvas.screenState)
			{
			default:
				break;

			case 21:
				// A level starts only if its index does not exceed saveData.values[menuIndex]. The
				// score is reset before startLevel, and the screen switches to state 16.
				if(selected <= canvas.saveData.values[canvas.menuIndex])
				{
					GameCanvas.screenState = 16;
					canvas.puzzleLevel.score = 0;
					canvas.puzzleLevel.startLevel(selected);
				}
				break;
			}
			return;

		case -7: // right soft key
			switch(GameCanvas.screenState)
			{
			default:
				break;

			case 21:
				// Leaves for state 31 and puts the menu cursor back on menuIndex.
				GameCanvas.screenState = 31;
				canvas.menuScreen.cursor = canvas.menuIndex;
				break;
			}
			return;
		}
	}

	final void updatePage()
	{
		gridTop = 16;
		// Each row takes one and a half cell heights below a 16 px top and above a 22 px bottom
		// band. For example, with a 240x320 canvas and 40 px cells, rows = 282/60 = 4, columns =
		// 190/40 = 4 and spacing = 80/6 = 13.
		rows = (canvas.height - (gridTop + 22)) / (cellImage.getHeight() + cellImage.getHeight() / 2);
		columns = (canvas.width - 50) / cellImage.getWidth();
		spare = canvas.width - columns * cellImage.getWidth();
		spacing = spare / (columns + 2);
		spare = canvas.height - (gridTop + 22) - (rows * cellImage.getHeight() + (rows + 1) * spacing);
		pageSize = columns * rows;
		// Rounds up, so 15 levels with a page size of 8 give 2 pages.
		if(levelCount % pageSize == 0)
			pageCount = levelCount / pageSize;
		else
			pageCount = (levelCount / pageSize + 1);
		spare = canvas.width - (pageCount * 10 + 80);
		// When every level fits on one page, pageSize is capped at levelCount.
		if(pageSize > levelCount)
			pageSize = levelCount;
		// Index pageSize and above map to page selected/pageSize + 1; for example, index 12 with a
		// page size of 8 is on page 2.
		if(selected < pageSize)
		{
			if(selected < 0)
				selected = 0;
			page = 1;
		} else
		if(selected == pageSize)
			page = 2;
		else
		if(selected > pageSize)
			page = selected / pageSize + 1;
		// The range on the last page is clipped to levelCount, and rows shrinks to what the
		// remaining cells need. For example, with a page size of 8, 15 levels and 4 columns, the
		// range is 8..15 and rows becomes 2.
		if(page == pageCount)
		{
			firstIndex = pageSize * (pageCount - 1);
			lastIndex = firstIndex + pageSize;
			if(lastIndex > levelCount)
				lastIndex = levelCount;
			if(lastIndex - firstIndex < pageSize)
			{
				rows = (lastIndex - firstIndex) / columns;
				if((lastIndex - firstIndex) % columns != 0)
					rows = (lastIndex - firstIndex) / columns + 1;
			}
		} else
		{
			firstIndex = (page - 1) * pageSize;
			lastIndex = firstIndex + pageSize;
		}
	}
}
