package Castle;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures the game's text in the platform font that fits the height asked for. Style 3
 * is light text for dark panels, style 5 dark text for light ones.
 */
public final class FontUtil
{
	private static Font[] fonts;

	static void init()
	{
		fonts = new Font[] {
			Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
			Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
			Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE)
		};
	}

	// The tallest font no higher than height, or the smallest one when none fits.
	private static Font fontFor(int height)
	{
		Font font = fonts[0];
		for(int i = 1; i < fonts.length; i++)
		{
			if(fonts[i].getHeight() <= height)
				font = fonts[i];
		}
		return font;
	}

	static void drawText(Graphics g, String text, int x, int y, int anchor, int height, int style)
	{
		// the caller's colour is kept for its next fill
		int color = g.getColor();
		g.setFont(fontFor(height));
		g.setColor(style == 5 ? 0x000000 : 0xFFFFFF);
		g.drawString(text, x, y, anchor);
		g.setColor(color);
	}

	static int textWidth(String text, int height)
	{
		return fontFor(height).stringWidth(text);
	}

	static int charWidth(char c, int height)
	{
		return fontFor(height).charWidth(c);
	}
}
