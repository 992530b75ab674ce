/*
 * The screen Alibaba launches: counts its frames and shows the title, the frame count and the held
 * game actions, all inside the 128 by 128 area that each frame repaints.
 */
import javax.microedition.lcdui.Graphics;

import JGP.GameView;
import JGP.Gl;

public class GameScreen extends GameView
{
	private int frames;

	public void init()
	{
		frames = 0;
	}

	public void update()
	{
		frames++;
	}

	public void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		g.setFont(Gl.defaultFont);
		g.drawString("Alibaba", width / 2, 20, Graphics.TOP | Graphics.HCENTER);
		g.setFont(Gl.smallFont);
		g.drawString("Frame " + frames, width / 2, 50, Graphics.TOP | Graphics.HCENTER);
		// Left-aligned, so that up to sixteen bits stay inside the repainted area
		g.drawString("Keys " + Integer.toBinaryString(keys), 4, 70, Graphics.TOP | Graphics.LEFT);
	}
}
