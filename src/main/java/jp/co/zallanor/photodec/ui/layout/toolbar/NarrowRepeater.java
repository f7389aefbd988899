/*
 * Narrows once and reposts itself 50 ms later; the toolbar's touch listener removes it when the
 * press ends or is cancelled.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

class NarrowRepeater implements Runnable
{
    final ToolBar toolBar;

    NarrowRepeater(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void run()
    {
        // Narrow one step.
        toolBar.narrowStep();

        // Repeat every 50 ms.
        toolBar.handler.postDelayed(this, 50);
    }
}
