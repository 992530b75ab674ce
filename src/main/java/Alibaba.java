/*
 * Launches the game on first start; every start then reactivates the frame loop.
 */
import JGP.Gl;

public class Alibaba extends Gl
{
	public void startApp()
 	{
  		if(!launched)
			launch(this,new GameScreen(),1,0,0);
  		super.startApp();
	}
}
