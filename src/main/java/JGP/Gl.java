/*
 * Runs a MIDlet game around one GameView canvas and a single background frame thread. launch
 * registers and shows the canvas, seeds the generator, loads fonts, initializes and configures the
 * view, then starts a thread that loops forever: it idles while active is false, delivers pending
 * onFrame calls, waits out the frame interval, then updates and synchronously repaints. The
 * lifecycle methods only flip the static flags that this loop and callers read.
 */
package JGP;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public class Gl extends MIDlet
{
	public static Gl app = null;
	public static boolean launched = false;

//Threading things
	public static boolean active = false;
	private static Display display;
	private static Thread  gameThread;
	public static int      pendingFrames;
	public static long     frameTime;
	public static boolean  repainting=false;

// Random-number generation

	public static int     seed;

// Synchronizing variables
	public static boolean loaded=false;

	public static char[]  charBuffer = new char[400];
	public static int     charCount = 0;

// UI constants

	public static Font defaultFont;
	public static Font smallFont;

	// Device key codes and the game actions they map to, index for index
	public static int[] keyCodes = {-1, -2, -3, -4, 0, -7, Canvas.KEY_NUM0, Canvas.KEY_NUM1,
		Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM6,
		Canvas.KEY_NUM7, -6};
	public static int[] keyActions = {2, 4, 1, 3, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 7};

	public void startApp()
	{
		active = true;
		// Each loop pass consumes one pending frame, so three onFrame calls land on the first
		// three passes after a start or resume.
		pendingFrames=3;
	}

	public void pauseApp()
	{
		active = false;
	}

	public void destroyApp(boolean unconditional)
	{
		active = false;
		// Clearing launched lets a later startApp launch again.
		launched = false;
		notifyDestroyed();
	}

	public static void launch(Gl app, GameView panel, int flags, int sw, int sh)
	{
		launched = true;
		Gl.app = app;
		// The view must be registered before the getInstance calls below.
		GameView.set(panel);
		display = Display.getDisplay(app);
		display.setCurrent(panel);
		// Keeps only the low 32 bits of the clock as the seed.
		seed=(int)(System.currentTimeMillis()&0xFFFFFFFFL);
		loadFonts(display, GameView.getInstance());

		GameView.getInstance().init();
		GameView.setup(flags, 15, sw, sh);
		gameThread=new Thread()
		{
			private long interval = 100;
			private long lastTime = 0;
			private boolean ready = false;

			{
				lastTime=System.currentTimeMillis();
				setInterval(GameView.frequency);
			}

			public void setInterval(int frequency)
			{
				// Rounds to the nearest millisecond; for example, 15 gives (1000+7)/15 = 67.
				interval=(1000+frequency/2)/frequency;
			}

			public void run()
			{
				for (;;)
				{
					long currTime = 0;
					long accTime = 0;

					try
					{
						// Wait while paused, keeping lastTime current so the pause is not counted
						// in the first frame time after resume
						while (!active)
						{
							sleep(100);
							lastTime=System.currentTimeMillis();
						}

						// Take care of any pending frames
						if (pendingFrames>0)
						{
							pendingFrames--;
							GameView.onFrame();
						}

						long delay;
						// Sleeps in 5 ms steps until within 5 ms of the interval. With interval
						// 100 and 30 ms elapsed, it sleeps about fourteen times, leaving accTime
						// near 95.
						do
						{
							currTime = System.currentTimeMillis();
							accTime = currTime - lastTime;
							delay = interval - accTime;
							if (delay > 5) sleep(5);
						} while (delay > 5);
					} catch (Exception ex) {}

					// frameTime is the measured time since the previous frame, not the target
					// interval.
					frameTime = accTime;
					lastTime = currTime;

					GameView.getInstance().update();

					// repainting is true only while serviceRepaints blocks on the 128 by 128
					// repaint.
					repainting=true;
					GameView.getInstance().repaint(0,0,128,128);
					GameView.getInstance().serviceRepaints();
					repainting=false;
				}
			}
		};
		gameThread.setPriority(Thread.MAX_PRIORITY);
		gameThread.start();
	}

	public static void close()
	{
		release();
	}

	// Linear congruential generator, returns 0..32767
	public static int random()
	{
		// The product wraps in 32-bit int arithmetic. The shift binds before the mask, so bits 16
		// to 30 give 0..32767.
		return (seed = seed * 214013 + 2531011) >> 16 & 0x7fff;
	}

	/* Set bit at a particular position */
	public static int setBit(int value, int bit)
	{
		// Java masks the shift count to five bits, so bit 33 acts as bit 1.
		return value | 1 << bit;
	}

	public static int clearBit(int value, int bit)
	{
		return value & ~(1 << bit);
	}

	public static boolean isBitSet(int value, int bit)
	{
		return (value & 1 << bit) != 0;
	}

	public static void release() {}

	public static void signal(int value) {}

	public static int mapKey(int keyCode)
	{
		// Other codes are found by linear search and return the keyActions entry at the same
		// index, or 0 when absent.
		if (keyCode != -3 && keyCode != -4)
		{
			for (int index = 0; index < keyCodes.length; index++)
			{
				if (keyCodes[index] == keyCode)
				{
					return keyActions[index];
				}
			}
			return 0;
		}
		// Left/right soft codes differ between devices, so ask the canvas
		if (GameView.getInstance().getGameAction(keyCode) == Canvas.LEFT)
		{
			// LEFT yields 1, and any other action yields 3.
			return 1;
		}
		return 3;
	}

	public static void loadFonts(Display display, GameView panel)
	{
		defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
}
