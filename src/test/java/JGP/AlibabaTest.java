/*
 * Starts the real Alibaba MIDlet once in the headless emulator and checks each job of the framework
 * through it: launch, frame rate, keys, pause and resume, exit, random numbers and bits.
 */
package JGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Alphabetical, so that pauseResumeThenExit, which ends the MIDlet, runs after the tests that need
// its frames.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AlibabaTest
{
	@BeforeClass
	public static void startMidlet() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Alibaba"});
		for (int wait = 0; wait < 200 && !Gl.launched; wait++) Thread.sleep(50);
		assertTrue(Gl.launched);
		// Until the first frame has run
		for (int wait = 0; wait < 100 && Gl.frameTime == 0; wait++) Thread.sleep(20);
	}

	@Test
	public void bitsSetClearAndWrapTheShift()
	{
		assertEquals(5, Gl.setBit(1, 2));
		assertEquals(1, Gl.clearBit(5, 2));
		assertTrue(Gl.isBitSet(4, 2));
		assertFalse(Gl.isBitSet(4, 1));
		assertEquals(2, Gl.setBit(0, 33));
	}

	@Test
	public void frameRateComesFromSetup() throws Exception
	{
		long shortest = Long.MAX_VALUE;
		for (long end = System.currentTimeMillis() + 10 * 67; System.currentTimeMillis() < end; Thread.sleep(5))
		{
			shortest = Math.min(shortest, Gl.frameTime);
		}
		assertTrue("shortest frame " + shortest, shortest >= 62 && shortest < 95);
	}

	@Test
	public void keysPressedAndReleasedAsBits()
	{
		GameView view = GameView.getInstance();
		view.keyPressed(-3);
		assertTrue(Gl.isBitSet(GameView.keys, 1));
		view.keyReleased(-3);
		assertFalse(Gl.isBitSet(GameView.keys, 1));
	}

	@Test
	public void launchShowsGameScreenAndRunsFrames()
	{
		assertTrue(Gl.active);
		assertEquals("GameScreen", GameView.getInstance().getClass().getName());
		assertNotNull(Gl.defaultFont);
		assertNotNull(Gl.smallFont);
		assertTrue(Gl.frameTime > 0);
	}

	@Test
	public void mapKeyByTableAndByCanvas()
	{
		assertEquals(2, Gl.mapKey(-1));
		assertEquals(15, Gl.mapKey(55));
		assertEquals(7, Gl.mapKey(-6));
		assertEquals(1, Gl.mapKey(-3));
		assertEquals(3, Gl.mapKey(-4));
		assertEquals(0, Gl.mapKey(56));
	}

	@Test
	public void pauseResumeThenExit() throws Exception
	{
		GameView view = GameView.getInstance();
		Gl.app.pauseApp();
		assertFalse(Gl.active);
		Thread.sleep(500);
		Gl.app.startApp();
		assertTrue(Gl.active);
		// The pause must not count in the first frame time after the resume
		long longest = 0;
		for (int wait = 0; wait < 400 && Gl.pendingFrames > 0; wait++, Thread.sleep(5))
		{
			longest = Math.max(longest, Gl.frameTime);
		}
		assertEquals(0, Gl.pendingFrames);
		assertTrue("longest frame " + longest, longest < 200);
		assertSame(view, GameView.getInstance());

		Gl.app.destroyApp(true);
		assertFalse(Gl.active);
		assertFalse(Gl.launched);
	}

	@Test
	public void randomFollowsItsSeedWithin15Bits()
	{
		Gl.seed = 1;
		assertEquals(41, Gl.random());
		assertEquals(18467, Gl.random());
		assertEquals(6334, Gl.random());
		Gl.seed = -1;
		for (int count = 0; count < 100; count++)
		{
			int value = Gl.random();
			assertTrue(value >= 0 && value <= 32767);
		}
	}
}
