/*
 * Loads the logo and splash images once, printing the stack trace if loading fails, and starts the
 * frame and blink counters at zero.
 */
package Castle;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class SplashScreen
{
	GameCanvas canvas;

	Image logoImage;
	Image splashImage;
	int frameCounter;
	int blinkCounter;

	SplashScreen(GameCanvas game)
	{
		this.canvas = game;
		frameCounter = 0;
		blinkCounter = 0;
		try
		{
			logoImage = Image.createImage("/logo.png");
			splashImage = Image.createImage("/splashScreen.png");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
