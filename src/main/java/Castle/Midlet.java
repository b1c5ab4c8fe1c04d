package Castle;

import javax.microedition.midlet.MIDlet;

// this class is the entry point for the application.
public class Midlet extends MIDlet
{
	public GameCanvas canvas;
	private boolean started;
	
	public Midlet()
	{
		canvas = new GameCanvas( this );
		// The thread is only created here; startApp starts it, so the game loop does not run
		// before the platform starts the MIDlet.
		canvas.thread = new Thread( canvas );
		canvas.display.setCurrent( canvas );
	}

	public void destroyApp(boolean unconditional)
	{
		GameCanvas.setScreen(33);	// EXIT_STATE
		
		// Game data is saved before the screens are released.
		canvas.saveData.save();
		canvas.saveData = null;

		canvas.intro 		= null;
		canvas.textPanel 		= null;
		canvas.levelSelect = null;
		canvas.menuScreen 		= null;
		canvas.puzzleLevel = null;
		
		System.gc();

		notifyDestroyed();
	}

	public void pauseApp()
	{
		canvas.stopMusic();
		canvas.paused = true;

		if( GameCanvas.screenState == 16)	//PUZZLE_LEVEL)
		{
			// While paused in a level, the pending tick delta is added to levelTicks so
			// the elapsed level time is kept.
			canvas.puzzleLevel.levelTicks += canvas.puzzleLevel.tickDelta;
		}
	}

	public void startApp()
	{
		try
		{
			// A resume calls startApp again, and a thread starts only once.
			if (!started)
			{
				started = true;
				canvas.thread.start();
			}

			// if the midlet resumes from the pause state while the screen was previously in a level
			// the levelTicks & tickDelta of the Timer should be resumed from where they were stopped
			if ( GameCanvas.screenState == 16)		//PUZZLE_LEVEL)
			{
				canvas.puzzleLevel.lastTickMillis 	= System.currentTimeMillis();
				canvas.puzzleLevel.nowMillis 		= System.currentTimeMillis();
			}
		}
		catch(Exception e)
		{}
	}
}
