/*
 * Passed by ActionController to applyFilterTask. On refresh, while the recorded action is
 * EScrapType, it clears the pattern layer and calls k(true) on the sprite layer.
 */
package jp.co.zallanor.photodec.stamp;

import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.view.Refreshable;

class ScrapChangeListener implements Refreshable
{
    @Override
    public void refresh()
    {
        if (ActionController.currentAction == EditAction.EScrapType)
        {
            DecoPanel.patternLayer.clearAll();
            DecoPanel.spriteLayer.k(true);
        }
    }
}
