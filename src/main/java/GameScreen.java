/*
 * A full-screen canvas that paints itself black and drives its own loop thread: run starts music
 * through MidiThread, repaints every 50 ms until running turns false, then stops the player. The
 * Exit command hands control to the midlet's exit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class GameScreen extends Canvas implements Runnable, CommandListener {

	Nine midlet;
	MidiThread midi;
	/**
	 * Read by run on each pass; nothing shown here clears it.
	 */
	boolean running = true;

	public GameScreen(Nine midlet) {
		this.midlet = midlet;
		midi = new MidiThread();
		addCommand(new Command("Exit", Command.EXIT, 1));
		setCommandListener(this);
	}

	public final void run() {
		midi.play(4, true);
		while (running) {
			repaint();
			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
		// Runs only after the loop ends, so the music stops with the screen thread.
		midi.stopPlayer(true);
	}

	// The game's art is missing: a blank screen stands in for it.
	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public final void commandAction(Command c, Displayable d) {
		midlet.exit();
	}
}
