/*
 * Boots the Nine midlet in a headless MicroEmulator with in-memory record stores before each test.
 * The tests check that start shows GameScreen with a live loop thread and that a pause and resume
 * keeps that same thread. They also check that Exit ends the loop, and how MidiThread's players
 * start, loop, close and respect the sound switch.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import javax.microedition.media.Player;

public class NineTest {

	Nine nine;

	@Before
	public void launch() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Nine" });
		nine = (Nine) MIDletBridge.getCurrentMIDlet();
		// The host shows the screen from its event thread.
		for (int i = 0; i < 100 && Nine.display.getCurrent() == null; i++)
			Thread.sleep(20);
	}

	@Test
	public void startShowsScreenAndRunsItsThread() {
		assertSame(Nine.screen, Nine.display.getCurrent());
		assertTrue(nine.thread.isAlive());
	}

	@Test
	public void resumeKeepsTheOneLoop() throws Exception {
		Thread loop = nine.thread;
		MIDletAccess access = MIDletBridge.getMIDletAccess(nine);
		access.pauseApp();
		access.startApp();
		assertSame(loop, nine.thread);
		assertTrue(loop.isAlive());
	}

	@Test
	public void exitCommandEndsTheLoop() throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess(nine).getDisplayAccess();
		// GameScreen adds Exit as its only command, so index 0 is taken as that command.
		CommandUI exit = (CommandUI) display.getCurrentUI().getCommandsUI().get(0);
		display.commandAction(exit.getCommand(), Nine.screen);
		assertFalse(Nine.screen.running);
		// Bounded wait; the loop notices running only after its current 50 ms sleep.
		nine.thread.join(5000);
		assertFalse(nine.thread.isAlive());
	}

	// The music: MidiThread's players as MicroEmulator runs them.

	static void waitForState(Player player, int state) throws Exception {
		// Up to 150 polls of 20 ms, about three seconds, then the assert reports the real state on
		// timeout.
		for (int i = 0; i < 150 && player.getState() != state; i++)
			Thread.sleep(20);
		assertEquals(state, player.getState());
	}

	// The intro starts from the screen's thread, soon after the screen is shown.
	static Player intro() throws Exception {
		// The player stays null until the screen thread's first play call, so wait for it before
		// checking state.
		for (int i = 0; i < 150 && Nine.screen.midi.player == null; i++)
			Thread.sleep(20);
		waitForState(Nine.screen.midi.player, Player.STARTED);
		return Nine.screen.midi.player;
	}

	@Test
	public void startLoopsTheIntro() throws Exception {
		Player intro = intro();
		// The placeholder track is one beat, half a second long.
		Thread.sleep(1500);
		// Still started after three track lengths, so the intro loops rather than ending.
		assertEquals(Player.STARTED, intro.getState());
	}

	@Test
	public void playMakesAPlayerThatClosesAfterItsTrack() throws Exception {
		MidiThread midi = Nine.screen.midi;
		Player intro = intro();
		midi.play(0, false);
		// play replaces the player field with a new player.
		assertNotSame(intro, midi.player);
		waitForState(midi.player, Player.STARTED);
		// A non-looping player closes itself once its track ends.
		waitForState(midi.player, Player.CLOSED);
	}

	@Test
	public void soundOffStopsThePlayerAndMakesNone() throws Exception {
		MidiThread midi = Nine.screen.midi;
		Player intro = intro();
		midi.enabled = false;
		midi.play(0, false);
		// With sound off, no new player replaces the intro.
		assertSame(intro, midi.player);
		assertNotEquals(Player.STARTED, intro.getState());
	}
}
