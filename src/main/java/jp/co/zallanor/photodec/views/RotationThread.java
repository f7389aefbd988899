/*
 * Keeps turning the panel's selected sprite by 1 every 5 ms while owner.rotating is true:
 * direction 1 adds and any other value subtracts. The angle is read once and then advanced
 * locally. The loop stops early if the panel or selection disappears, and finishRotating runs at
 * the end when the sprite still reports rotating.
 */
package jp.co.zallanor.photodec.views;

import jp.co.zallanor.photodec.sprite.DecoPanel;

class RotationThread extends Thread
{
	final MainSurfaceView owner;
	private int direction												= 0;

	public RotationThread(MainSurfaceView owner, int direction)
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

		float mainRotate = DecoPanel.instance.getSelectedSprite().ag();
		while (owner.rotating)
		{
			if (this.direction == 1)
			{
				mainRotate += 1f;
			}
			else
			{
				mainRotate -= 1f;
			}

			if (DecoPanel.instance == null || DecoPanel.instance.getSelectedSprite() == null)
			{
				break;
			}
			DecoPanel.instance.getSelectedSprite().startRotating();
			DecoPanel.instance.getSelectedSprite().h(mainRotate);
			try
			{
				sleep(5);
			}
			catch (Exception e)
			{

			}
		}
		if (DecoPanel.instance != null && DecoPanel.instance.getSelectedSprite() != null
				&& DecoPanel.instance.getSelectedSprite().isRotating()) DecoPanel.instance.getSelectedSprite().finishRotating();
	}
}
