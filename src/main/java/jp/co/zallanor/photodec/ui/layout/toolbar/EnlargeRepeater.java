/*
 * Enlarges once, then reposts itself 50 ms later, looping until the toolbar's touch listener
 * removes it when the press ends or is cancelled.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

class EnlargeRepeater implements Runnable
{
    final ToolBar toolBar;

    EnlargeRepeater(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void run()
    {
        // Enlarge one step.
        toolBar.enlargeStep();

        // Repeat this every 50 ms.
        toolBar.handler.postDelayed(this, 50);
    }
}
