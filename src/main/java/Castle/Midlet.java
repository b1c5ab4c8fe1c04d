package Castle;

import javax.microedition.midlet.MIDlet;

// this class is the entry point for the application.
public class Midlet extends MIDlet
{
	public GameCanvas m_pBase;
	private boolean started;
	
	public Midlet()
	{
		m_pBase = new GameCanvas( this );
		// The thread is only created here; startApp starts it, so the game loop does not run
		// before the platform starts the MIDlet.
		m_pBase.thread = new Thread( m_pBase );
		m_pBase.display.setCurrent( m_pBase );
	}

	public void destroyApp(boolean unconditional)
	{
		GameCanvas.setScreen(33);	// EXIT_STATE
		
		// Game data is saved before the screens are released.
		m_pBase.saveData.save();
		m_pBase.saveData = null;

		m_pBase.intro 		= null;
		m_pBase.menu 		= null;
		m_pBase.levelSelect = null;
		m_pBase.board 		= null;
		m_pBase.optionsMenu = null;
		
		System.gc();

		notifyDestroyed();
	}

	public void pauseApp()
	{
		m_pBase.stopMusic();
		m_pBase.paused = true;

		if( GameCanvas.screenState == 16)	//OPTIONS_MENU)
		{
			// While paused on the options menu, the pending tick delta is added to levelTicks so
			// the elapsed level time is kept.
			m_pBase.optionsMenu.levelTicks += m_pBase.optionsMenu.tickDelta;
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
				m_pBase.thread.start();
			}

			// if the midlet resumes from the pause state while the screen was previosly in the Option Menu
			// the levelTicks & tickDelta of the Timer should be resumed from where they were stopped
			if ( GameCanvas.screenState == 16)		//OPTIONS_MENU)
			{
				m_pBase.optionsMenu.lastTickMillis 	= System.currentTimeMillis();
				m_pBase.optionsMenu.nowMillis 		= System.currentTimeMillis();
			}
		}
		catch(Exception e)
		{}
	}
}
