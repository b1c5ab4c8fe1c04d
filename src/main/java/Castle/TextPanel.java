/*
 * Word-wraps a string into lines and draws it as a scrolling page with a scrollbar and an "Ok"
 * soft key. setText splits the text at newlines, at spaces and at the width limit, and growLines
 * enlarges the lines array in steps of 5. paint draws rows starting from firstLine, which callers
 * set to scroll, until vertical space runs out. It stores the row it stopped at in lastLine and
 * places the scrollbar thumb from firstLine.
 */
package Castle;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPanel
{
	private int lineHeight;
	private int textX;
	private int rowSpacing;
	private int startY;
	private int bottomMargin;
	private int rightMargin;
	private int scrollTrackLength;
	private int scrollX;
	private int scrollY;
	private int scrollHeight;
	private int visibleLines;
	private String title;
	private String[] lines;
	GameCanvas canvas;
	private int lineCount;
	int firstLine;
	int totalLines;
	int lastLine;
	private int panelWidth;
	private int panelHeight;
	private int color[];
	private Font font;
	private boolean showScrollbar;

	public TextPanel(GameCanvas canvas)
	{
		lineHeight = 12;
		textX = 25;
		rowSpacing = 20;
		startY = 40;
		bottomMargin = -30;
        rightMargin = 15;
        scrollTrackLength = 210;
        scrollX = 215;
        scrollY = 52;
        scrollHeight = 50;
        visibleLines = 11;
		title = " ";
		lines = new String[] {
			null, null, null, null, null
		};
		color = (new int[] {
			255, 255, 255
		});
		color = (new int[] {
			0, 0, 0
		});
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		showScrollbar = true;
		this.canvas = canvas;
		panelWidth = canvas.width;
		panelHeight = canvas.height;
		// Stored minus topMargin and added back in paint, so the first row starts at y 40.
		startY -= canvas.topMargin;
	}

	public final void paint(Graphics g)
	{
		int y = startY;
		y += canvas.topMargin;
		// lineCount is 0 only before setText runs; the centred title shows in that case.
		if(lineCount == 0)
		{
			g.setColor(color[0], color[1], color[2]);
			g.drawString(title, (panelWidth - font.stringWidth(title)) / 2, (canvas.height - lineHeight) / 2, Graphics.TOP | Graphics.LEFT);
		} else
		{
			g.setColor(color[0], color[1], color[2]);
			int i;
			// Stops before a row whose next step would reach panelHeight - 30. For example, at a
			// height of 320 it draws rows at y 40 to 260, which is 12 rows.
			for(i = firstLine; i < lineCount && y + rowSpacing < panelHeight + bottomMargin; i++)
			{
				FontUtil.drawText(g, lines[i], textX, y, Graphics.TOP | Graphics.LEFT, lineHeight, 3);
				y += rowSpacing;
			}

			lastLine = i;
		}
		if(showScrollbar)
			try
			{
				// The thumb travels 210 - 50 = 160 px. For example, with 21 lines (maxFirstLine
				// 10) and firstLine 5, the thumb sits 80 px down. The bar is drawn only when there
				// are more than 11 lines.
				int scrollTravel = scrollTrackLength - scrollHeight;
				int maxFirstLine = lineCount - visibleLines;
				if(maxFirstLine > 0)
				{
					int scrollBarY = (scrollTravel * firstLine) / maxFirstLine;
					if(lastLine < visibleLines && lastLine == lineCount - 1)
						scrollBarY = scrollTravel;
					g.setColor(60, 60, 60);
					g.fillRect(scrollX - 2, scrollY, 6, scrollTrackLength);
					g.setColor(255, 255, 128);
					g.drawRect(scrollX - 2, scrollY, 6, scrollTrackLength);
					g.fillRect(scrollX - 1, (scrollY + scrollBarY) + 1, 5, scrollHeight - 1);
				}
			}
			catch(Exception exception) { }
		canvas.drawSoftKeys(g, null, "Ok", 1);
	}

	public final void setText(String text)
	{
		int startIdx = 0;
		int width = 0;
		int lineWidth = 0;
		// The widest line allowed is the panel width minus the width of one "M" minus 15.
		int maxWidth = panelWidth - font.stringWidth("M") - rightMargin;
		firstLine = 0;
		lineCount = 0;
		lines[lineCount] = "";
		// The added space makes the loop's space branch flush the last word.
		text = text + " ";
		char charsArray[] = text.toCharArray();
		// set once a word has been added to the current line
		boolean lineHasWord = false;
		for(int i = 0; i < charsArray.length; i++)
		{
			// width measures only the current word, from startIdx to i; lineWidth holds the text
			// already committed to the line.
			width += FontUtil.charWidth(charsArray[i], canvas.fontHeight);
			if(charsArray[i] == '\r' || charsArray[i] == '\n')
			{
				lines[lineCount] = lines[lineCount] + new String(charsArray, startIdx, i - startIdx);
				startIdx = i + 1;
				lineCount++;
				growLines(lineCount);
				lines[lineCount] = "";
				lineWidth = 0;
				width = 0;
				lineHasWord = false;
			} else
			if(charsArray[i] == ' ')
			{
				lines[lineCount] = lines[lineCount] + new String(charsArray, startIdx, i - startIdx) + " ";
				startIdx = i + 1;
				width = 0;
				lineWidth = FontUtil.textWidth(lines[lineCount], 16);
				lineHasWord = true;
			} else
			if(width + lineWidth > maxWidth)
			{
				if(lineHasWord)
				{
					lineCount++;
					growLines(lineCount);
					lines[lineCount] = new String(charsArray, startIdx, i - startIdx);
					lineHasWord = false;
				} else
				{
					lines[lineCount] = lines[lineCount] + new String(charsArray, startIdx, i - startIdx);
					lineCount++;
					growLines(lineCount);
					lines[lineCount] = "";
				}
				width = FontUtil.charWidth(charsArray[i], 16);
				lineWidth = FontUtil.textWidth(lines[lineCount], 16);
				startIdx = i;
			}
		}

		// Counts the line still being built, so totalLines is at least 1.
		lineCount++;
		growLines(lineCount);
		totalLines = lineCount;
	}

	/**
	 * Runs after each increment of lineCount, so the array grows just as lineCount reaches its
	 * length, and lines[lineCount] can always be written.
	 */
	private void growLines(int neededCount)
	{
		if(neededCount == lines.length)
		{
			String newArr[] = new String[lines.length + 5];
			System.arraycopy(lines, 0, newArr, 0, lines.length);
			lines = null;
			lines = newArr;
			System.gc();
		}
	}
}
