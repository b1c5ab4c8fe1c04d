/*
 * Lays out selectable cells as a paged grid and draws a row of page markers. The constructor loads
 * the cell images, setPages resets the items and selection, and init then sizes the grid from the
 * lockBackImage size and the screen. From that it sets the page count, the current page and the
 * pageStart..pagetail item range, which paintList reflects by outlining currentPage.
 */
package Castle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PageSelector {
	int columns;

	GameCanvas canvas;
	
	Image lockImage;
	Image lockBackImage;
	Image selectImage;
	
	private int freeSpace;
	
	int pageCount;
	
	int currentPage;
	
	int rows;
	
	int pageStart;
	
	int cellGap;
	
	int itemCount;
	
	private int itemsPerPage;
	
	int selectedIndex;
	
	int topOffset;
	
	int pagetail;
	
	int paneltop;
	int top;
	
	int panelWidth;
	
	private boolean lockable;

	private String[] pageNumbers = new String[100];
	/**
	 * Sets 15 items labelled "1" to "15" and selects the first one; init must run afterwards to
	 * recompute the pages.
	 */
	final void setPages(int number) {
		currentPage = 1;
		for (int i = 0; i < 15; i ++) {
			String n = "" + (i + 1);
			pageNumbers[i] = n;
		}
		
		selectedIndex = 0;
		
		itemCount = 15;
	}	
	final void paintList(Graphics g) {
		for (int i = 1; i <= pageCount; i ++) {
			if (i == currentPage) {
				g.setColor(0x11F22E);
				// Markers are 11 pixels apart and centred in panelWidth: with panelWidth 100 and 2
				// pages, page 1's 9-pixel outline starts at x=42 and its 7-pixel fill at 43.
				g.drawRect(i * 11 + 1 + ((panelWidth - pageCount * 11) / 2) - 9, canvas.height - 22 - 1, 9, 9);
				
				g.setColor(0x571701);
				g.fillRect(i * 11 + 1 + ((panelWidth - pageCount * 11) / 2) - 8, canvas.height - 22, 7, 7);
			} else {
				g.setColor(0xCCA469);
				g.fillRect(i * 11 + 1 + ((panelWidth - pageCount * 11) / 2) - 8, canvas.height - 22, 7, 7);
			}
		}
		
		
	}
	PageSelector(GameCanvas cv) {
		canvas = cv;
		lockable = false;
		paneltop = 0;
		top = 0;
		try {
			lockImage = Image.createImage("/lock.png");
			lockBackImage = Image.createImage("/lockback.png");
			selectImage = Image.createImage("/select.png");
		} catch(Exception e) {}	
	}
	// Lays out the grid of cells and works out the page holding the selected item.
	final void init() {
		
		topOffset = -7;
		
		// Each row takes one image height plus half a height of spacing: with a 320-pixel screen
		// and 40-pixel images, (320-15)/60 gives 5 rows.
		rows = (canvas.height - (topOffset + 22)) / (lockBackImage.getHeight() + (lockBackImage.getHeight() / 2));
		
		columns = (canvas.width - 29) / lockBackImage.getWidth();
		
		freeSpace = canvas.width - (columns * lockBackImage.getWidth());
		
		
		cellGap = freeSpace / (columns + 2);
				
		freeSpace = (canvas.height - (topOffset + 22) - (rows * lockBackImage.getHeight() + (rows + 1) * cellGap));
		itemsPerPage = columns * rows;
		
		// Rounds up, so 15 items at 12 per page give 2 pages.
		if (itemCount % itemsPerPage == 0)
			pageCount = itemCount / itemsPerPage;
		else
			pageCount = itemCount / itemsPerPage + 1;
		
		freeSpace = canvas.width - (58 + pageCount * 7);
		
		if (itemsPerPage > itemCount)
			itemsPerPage=itemCount;
		if (selectedIndex < itemsPerPage)
		{
			if (selectedIndex < 0)
				selectedIndex=0;
			currentPage = 1;
		}
		else if (selectedIndex == itemsPerPage)
			currentPage = 2;
		else if (selectedIndex > itemsPerPage)
			currentPage = selectedIndex / itemsPerPage + 1;
		
		
			
		if (currentPage == pageCount)
		{
			pageStart = itemsPerPage * (pageCount - 1);
			pagetail = pageStart + itemsPerPage;
			
			if (pagetail > itemCount)
				pagetail = itemCount;

			// the last page may be only partly filled
			if ((pagetail - pageStart) < itemsPerPage)
			{
				// Rounds up, so 3 leftover items in 4 columns need 1 row.
				rows = ((pagetail - pageStart) / columns);
				
				if (((pagetail - pageStart) % columns) != 0)
					rows = (((pagetail - pageStart) / columns) + 1);
			
			}
		}
		else
		{
			pageStart = (currentPage - 1) * itemsPerPage;
			pagetail = pageStart + itemsPerPage;
		} 
	} 
}
