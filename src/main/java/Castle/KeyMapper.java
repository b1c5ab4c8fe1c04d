package Castle;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the device's key codes into the codes every screen switches on: the game actions UP, DOWN,
 * LEFT, RIGHT and FIRE become -1, -2, -3, -4 and -5; any other code comes back unchanged.
 */
public final class KeyMapper
{
	private final Canvas canvas;

	private KeyMapper(Canvas canvas)
	{
		this.canvas = canvas;
	}

	static KeyMapper forCanvas(Canvas canvas)
	{
		return new KeyMapper(canvas);
	}

	int map(int keyCode)
	{
		int action;
		try
		{
			action = canvas.getGameAction(keyCode);
		}
		catch(IllegalArgumentException e)
		{
			// the device knows no such key
			return keyCode;
		}
		switch(action)
		{
		case Canvas.UP:
			return -1;
		case Canvas.DOWN:
			return -2;
		case Canvas.LEFT:
			return -3;
		case Canvas.RIGHT:
			return -4;
		case Canvas.FIRE:
			return -5;
		}
		return keyCode;
	}
}
