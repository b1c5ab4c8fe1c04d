package Castle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelect
{
	GameCanvas canvas;
    Image lockImage;
    Image lockBackImage;
    Image selectImage;
    String levelNames[] = new String[100];
    private int spare;
    int spareA;
    int lockedCount;
    int cursorX;
    int cursorY;
    int cellWidth;
    int cellHeight;
    int pageCount;
    int page;
    int rows;
    int columns;
    int gap;
    int levelCount;
    int perPage;
    int selected;
    int pageStart;
    int pageEnd;
    int touchX;
    int touchY;
    int topMargin;
    int gridWidth;
    boolean pressed;
    boolean active;

    /**
     * Names levels "1" to "15" and moves the selection back to the first level.
     */
    final void initLevels(int saveVal)
    {
        page = 1;
        for(int i = 0; i < 15; i++)
        {
            String levelName = (new StringBuffer()).append("").append(i + 1).toString();
            levelNames[i] = levelName;
        }

        selected = 0;
        levelCount = 15;
    }


	final void paintGrid(Graphics g)
	{
		for(int i = 1; i <= pageCount; i++)
		{
			if(i == page)
			{
				g.setColor(17, 242, 46);
				// Page markers sit 15 px apart, centred in gridWidth. The current page gets an
				// outlined dark box.
				g.drawRect((15 * i + 2 + (gridWidth - 15 * pageCount) / 2) - 9, canvas.height - 22 - 1, 12, 12);
				g.setColor(87, 23, 1);
				g.fillRect((15 * i + 2 + (gridWidth - 15 * pageCount) / 2) - 8, canvas.height - 22, 10, 10);
			} else
			{
				g.setColor(204, 164, 105);
				g.fillRect((15 * i + 2 + (gridWidth - 15 * pageCount) / 2) - 8, canvas.height - 22, 10, 10);
			}
		}

	}

	LevelSelect(GameCanvas canvas1)
	{
		lockImage = null;
		lockBackImage = null;
		selectImage = null;
		canvas = canvas1;
		pressed = false;
		active = false;
		touchX = 0;
		touchY = 0;
		try
		{
			lockImage = Image.createImage("/lock.png");
			lockBackImage = Image.createImage("/lockback.png");
			selectImage = Image.createImage("/select.png");
		}
		catch(Exception exception)
		{
			return;
		}
	}

	final void handleKey(int x, int y)
	{
		// The action comes from y. Selection moves only while screen state 21 is showing.
		switch(y)
		{
		default:
			return;

		case -3: // left
			if(GameCanvas.screenState != 21)
				break;
			if(selected == 0)
			{
				page = pageCount;
				selected = levelCount - 1;
			} else
			if(selected == pageStart)
			{
				selected = pageStart - 1;
				if(page > 1)
					page--;
			} else
			{
				selected--;
			}
			layout();
			return;

		case -4: // right
			if(GameCanvas.screenState != 21)
				break;
			if(selected + 1 >= levelCount)
			{
				selected = 0;
				page = 1;
			} else
			if(selected == perPage - 1)
			{
				if(page < pageCount)
					page++;
				selected = perPage;
			} else
			{
				selected++;
			}
			layout();
			return;

		case -2: // down
			if(GameCanvas.screenState != 21)
				break;
			if(selected + columns <= perPage - 1)
			{
				selected += columns;
				return;
			}
			// Down from the bottom row wraps to the same column on the top row.
			selected -= columns * (rows - 1);
			if(selected <= pageStart)
			{
				selected = pageStart;
				return;
			}
			break;

		case -1: // up
			if(GameCanvas.screenState != 21)
				break;
			if(selected - columns >= pageStart)
			{
				selected -= columns;
			} else
			{
				selected += columns * (rows - 1);
				if(selected >= perPage)
					selected = perPage - columns;
			}
			layout();
			return;

		case -5: // fire
		case -6: // left soft key
			switch(GameCanvas.screenState)
			{
			default:
				break;

			case 21:
				// A level starts only if its index is at most the saved progress value for
				// menuIndex.
				if(selected <= canvas.saveData.values[canvas.menuIndex])
				{
					GameCanvas.screenState = 16;
					canvas.optionsMenu.score = 0;
					canvas.optionsMenu.startLevel(selected);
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
				// Leaves for state 31 and puts the board cursor back on menuIndex.
				GameCanvas.screenState = 31;
				canvas.board.cursor = canvas.menuIndex;
				break;
			}
			return;
		}
	}

	final void layout()
	{
		topMargin = 16;
		// Each cell takes 1.5 image heights. The 38 px left out are the 16 px top margin and the
		// 22 px page-marker strip.
		rows = (canvas.height - (topMargin + 22)) / (lockBackImage.getHeight() + lockBackImage.getHeight() / 2);
		columns = (canvas.width - 50) / lockBackImage.getWidth();
		spare = canvas.width - columns * lockBackImage.getWidth();
		gap = spare / (columns + 2);
		spare = canvas.height - (topMargin + 22) - (rows * lockBackImage.getHeight() + (rows + 1) * gap);
		perPage = columns * rows;
		// This rounds up, so 15 levels at 6 per page gives 3 pages.
		if(levelCount % perPage == 0)
			pageCount = levelCount / perPage;
		else
			pageCount = (levelCount / perPage + 1);
		spare = canvas.width - (pageCount * 10 + 80);
		// When every level fits on one page, perPage is capped at levelCount.
		if(perPage > levelCount)
			perPage = levelCount;
		if(selected < perPage)
		{
			if(selected < 0)
				selected = 0;
			page = 1;
		} else
		if(selected == perPage)
			page = 2;
		else
		if(selected > perPage)
			page = selected / perPage + 1;
		if(page == pageCount)
		{
			pageStart = perPage * (pageCount - 1);
			pageEnd = pageStart + perPage;
			if(pageEnd > levelCount)
				pageEnd = levelCount;
			// A short last page uses only the rows it needs, rounded up, so 3 levels in 4 columns
			// give 1 row.
			if(pageEnd - pageStart < perPage)
			{
				rows = (pageEnd - pageStart) / columns;
				if((pageEnd - pageStart) % columns != 0)
					rows = (pageEnd - pageStart) / columns + 1;
			}
		} else
		{
			pageStart = (page - 1) * perPage;
			pageEnd = pageStart + perPage;
		}
	}
}
