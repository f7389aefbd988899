/*
 * Receives messages from the action controller, where the toolbar registers it, and swaps the undo
 * button image to match whether a change is pending.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.os.Handler;
import android.os.Message;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.stamp.ActionController;

class UndoImageHandler extends Handler
{
    final ToolBar toolBar;

    /**
     * Built in the toolbar's field initializer, so it runs on the looper of the thread that
     * created the toolbar.
     */
    UndoImageHandler(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // Message ids other than MSG_UPDATE_UNDO are ignored.
        switch (msg.what)
        {
        case ToolBar.MSG_UPDATE_UNDO:
            
            // No pending change shows the redo image; a pending one shows the undo image.
            if(ActionController.hasPendingChange == false)
            {
                toolBar.undoButton.setImageResource(R.drawable.ic_tool_redo_stage);
            }
            else
            {
                toolBar.undoButton.setImageResource(R.drawable.ic_tool_undo_stage);
            }
            
            break;
        }
    }
}
