/*
 * Passes a tap on the undo button straight to the static action controller, which undoes the last
 * recorded action.
 */
package jp.co.zallanor.photodec.ui.layout.toolbar;

import android.view.View;

import jp.co.zallanor.photodec.stamp.ActionController;

class UndoClickListener implements View.OnClickListener
{
    final ToolBar toolBar;

    UndoClickListener(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }
    
    @Override
    public void onClick(View v)
    {
        ActionController.undoLastAction();
    }
}
