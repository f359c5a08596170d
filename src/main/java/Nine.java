import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Nine extends MIDlet {

	static GameScreen screen;
	Thread thread;
	static Display display;
	public static String title;

	public Nine() {

		screen = new GameScreen(this);

		display = Display.getDisplay(this);
	}

	public final void startApp() {
		display.setCurrent(screen);
		// On resume after a pause, the loop from the first start is still running.
		if (thread != null)
			return;
		thread = new Thread(screen);
		thread.start();
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean unconditional) {

		// Ending the screen's loop lets the thread from startApp finish.
		screen.running = false;
	}

	public final void exit() {

		destroyApp(false);
		// The platform skips destroyApp after notifyDestroyed, so cleanup runs first.
		notifyDestroyed();
	}
}
