/*
 * The one canvas the framework drives. Gl registers it, then setup gives it its screen mode, frame
 * rate and size; the game's init runs once at launch and its update once a frame. Key events become
 * the held game actions, kept as bits of keys.
 */
package JGP;

import javax.microedition.lcdui.Canvas;

public abstract class GameView extends Canvas
{
	private static GameView instance;

	public static int frequency;
	public static int width;
	public static int height;
	public static int keys;

	public static void set(GameView view)
	{
		instance = view;
	}

	public static GameView getInstance()
	{
		return instance;
	}

	public static void setup(int flags, int frequency, int sw, int sh)
	{
		instance.setFullScreenMode(Gl.isBitSet(flags, 0));
		GameView.frequency = frequency;
		// 0 stands for the canvas's own size
		width = sw != 0 ? sw : instance.getWidth();
		height = sh != 0 ? sh : instance.getHeight();
	}

	public static void onFrame()
	{
		// The frame loop repaints only 0,0,128,128, so these frames repaint the whole canvas.
		instance.repaint();
	}

	protected void keyPressed(int keyCode)
	{
		keys = Gl.setBit(keys, Gl.mapKey(keyCode));
	}

	protected void keyReleased(int keyCode)
	{
		keys = Gl.clearBit(keys, Gl.mapKey(keyCode));
	}

	public abstract void init();

	public abstract void update();
}
