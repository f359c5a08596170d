import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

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
	public void exitCommandEndsTheLoop() throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess(nine).getDisplayAccess();
		CommandUI exit = (CommandUI) display.getCurrentUI().getCommandsUI().get(0);
		display.commandAction(exit.getCommand(), Nine.screen);
		assertFalse(Nine.screen.running);
		nine.thread.join(2000);
		assertFalse(nine.thread.isAlive());
	}
}
