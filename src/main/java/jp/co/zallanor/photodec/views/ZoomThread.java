/*
 * While owner.scaling is true, changes the selected sprite's scale by 0.05 every 20 ms: direction
 * 0 grows and any other value shrinks. It starts from a scale read once and stops early if the
 * panel or selection disappears.
 */
package jp.co.zallanor.photodec.views;

import jp.co.zallanor.photodec.sprite.DecoPanel;

class ZoomThread extends Thread
{
	final MainSurfaceView owner;

	private int direction												= 1;

	public ZoomThread(MainSurfaceView owner, int direction)
	{
		super();
		this.owner = owner;
		this.direction = direction;
	}

	@Override
	public void run()
	{
		if (DecoPanel.instance == null || DecoPanel.instance.getSelectedSprite() == null)
		{
			return;
		}

		float mainZoom = DecoPanel.instance.getSelectedSprite().aj();
		while (owner.scaling)
		{
			if (this.direction == 0)
			{
				mainZoom += 0.05f;
			}
			else
			{
				mainZoom -= 0.05f;
			}

			if (DecoPanel.instance == null || DecoPanel.instance.getSelectedSprite() == null)
			{
				break;
			}
			DecoPanel.instance.getSelectedSprite().b(mainZoom);

			try
			{
				sleep(20);
			}
			catch (Exception e)
			{

			}
		}
	}
}
