/*
 * Plays bundled MIDI files on a background thread started by the constructor. play stops the
 * current player, loads the chosen file, sets ready and notifies; run waits on this object's
 * monitor for ready, clears it, applies the stored volume and starts the player.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class MidiThread extends Thread implements PlayerListener {

	Thread loaderThread;
	public boolean enabled = true;
	boolean running = true;
	Player player;
	VolumeControl volume;
	String[] midiFiles = { "EF_GMS.mid", "EF_PKT.mid", "EF_ULS.mid",
			"EF_UWN.mid", "MU_IN.mid" };
	public boolean ready;
	int volumeLevel = 0;

	public MidiThread() {
		startThread();
	}

	public final void startThread() {
		loaderThread = new Thread(this);
		loaderThread.start();
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
	}

	/**
	 * Load or realize errors are swallowed.
	 */
	public final void loadPlayer(int index) {
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(
					"/" + midiFiles[index]), "audio/midi");
			player.realize();
		} catch (Exception e) {
		}
	}

	// Waits for a play request, then applies the volume and starts the player
	public final void run() {
		do {
			synchronized (this) {
				try {
					while (!ready)
						wait();
				} catch (Exception e) {
				}
			}
			try {
				synchronized (this) {
					ready = false;
					// volumeLevel holds multiples of 33, so 66 gives step 2.
					setVolume(volumeLevel / 33);
					player.start();
				}
			} catch (Exception e) {
			}
			yield();
		} while (running);
	}

	public final synchronized void play(int soundIndex, boolean loop) {
		// On the first call player is null; stopPlayer catches the exception.
		stopPlayer(true);
		if (enabled) {
			loadPlayer(soundIndex);
			ready = true;
			if (loop)
				player.setLoopCount(-1);
			notify();
		}
	}

	public final void stopPlayer(boolean playerOnly) {
		try {
			ready = false;
			player.stop();

			player.deallocate();
			player.close();

		} catch (Exception e) {
		}
	}

	final void setVolume(int step) {
		if (player != null) {
			volume = (VolumeControl) player.getControl("VolumeControl");
			if (volume != null) {
				volume.setLevel(step);
				volumeLevel = step * 33;
				// Step 3 gives 99; step 4 gives 132, which wraps to 0, then the level the control
				// applied is kept.
				if (volumeLevel > 99)
					volumeLevel = 0;
				volumeLevel = volume.setLevel(volumeLevel);
			}
		}
	}
}
