/*
 * Keeps one level of undo for the photo decoration editor in static fields. Before an edit, a
 * begin method or setActionAndObject records the kind of action and the values the edit is about
 * to replace. undoLastAction then swaps those stored values with the live ones, so a second call
 * redoes the edit and further calls keep toggling. The views it works on come from setCanvasView,
 * setFrameEditor and setUiHandler, and each state change posts a message to the handler. Starting
 * any new action ends the undo chance of an earlier scrap edit, and release tears everything down.
 */
package jp.co.zallanor.photodec.stamp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

import java.util.ArrayList;

import com.soldarix.lib.imageprocessing.ColorEffect;
import com.soldarix.lib.imageprocessing.EffectEntry;
import com.soldarix.lib.log.Log2;
import engine.core.app.ActivityHolder;
import a.a.m.f;
import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.DrawingLineCanvas;
import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.sprite.TextLabel;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.ui.layout.gallery.ProcessPictureLayout;
import jp.co.zallanor.photodec.view.Refreshable;

public class ActionController
{
    private static final String TAG = null;
    /**
     * Item the recorded action applies to. If it is non-null at the end of an undo, it is
     * deselected.
     */
    private static Sprite currentItem = null;
    /**
     * Package-visible so ScrapChangeListener can read it. Some undo branches flip it between
     * paired values so that the next call reverses the previous one.
     */
    static EditAction currentAction = EditAction.EActionNone;
    private static DrawingLineCanvas canvasView = null;
    private static ProcessPictureLayout frameEditor = null;
    /**
     * Values from before an item move or a scrap edit. Undo exchanges them with the item's current
     * ones.
     */
    private static float itemScale = 0, itemRotation = 0;
    private static f itemTransform = null;
    private static String fontType = "";
    private static int fontColor = Color.WHITE;
    private static String fontText = "";
    private static float fontSize = 0f;
    /**
     * Stored width of a TextLabel for move undo. Text items use this field instead of itemScale.
     */
    private static float textSpacing = 0f;
    /**
     * Contrast (X) and brightness (Y) slider values from before a filter edit. Undo exchanges them
     * with the editor's values.
     */
    private static int savedOffsetY = 0, savedOffsetX = 0;
    /**
     * Photo that a scrap edit replaced. Undo swaps it with the photo the activity currently shows.
     */
    private static Bitmap scrapBitmap = null;
    /**
     * Set true when an action begins and inverted on each undo, so two undos bring it back to
     * true.
     */
    public static boolean hasPendingChange = false;
    private static Handler uiHandler = null;
    /**
     * Lone sprite-layer item noted during a scrap edit so that undo can put it back.
     */
    private static Sprite lastSelectedItem = null;
    /**
     * Stickers that the crop took off. They are restored into the pattern layer on the first scrap
     * undo and then dropped.
     */
    private static ArrayList removedItems = null;
    /**
     * Passed to applyFilterTask on every scrap undo and redo.
     */
    private static Refreshable scrapListener = new ScrapChangeListener();
    
    private static ColorEffect imageProcessor;
    /**
     * Filter kept for undo. It is exchanged with the frame editor's current filter.
     */
    private static EffectEntry effectProcessor;
    
    
    /**
     * Reverses the recorded action by exchanging the stored values with the live ones. With
     * EActionNone, only the final deselection runs.
     */
    public static void undoLastAction()
    {
        DecoPanel.instance.deselectIfNotMain();
        switch (currentAction)
        {
            case EFrameAdded:
            {
                notifyStateChanged(!hasPendingChange);
                Sprite itemToRestore = currentItem;
                // The first element of aA() becomes currentItem before k(true) runs, so the next
                // undo can pass it back to b.
                if (DecoPanel.spriteLayer.aA().size() > 0)
                    currentItem = (Sprite) DecoPanel.spriteLayer.aA().get(0);
                else
                    currentItem = null;
                DecoPanel.spriteLayer.k(true);
                if (itemToRestore != null)
                    DecoPanel.spriteLayer.b(itemToRestore);
                break;
            }
            case EItemAdded:
            {
                notifyStateChanged(!hasPendingChange);
                // Flipping to EDeleteItem makes the next undo re-add the item. This branch needs a
                // non-null currentItem and a canvasView.
                currentAction = EditAction.EDeleteItem;
                currentItem.setSelected(false);
                currentItem.j(true);
                DecoPanel.patternLayer.removeItem(currentItem);
                if (DecoPanel.instance.getSelectedSprite() != null)
                    DecoPanel.instance.setSelectedItem(null);
                canvasView.invalidate();
                break;
            }
            case EProcessPic:
            {
                // Saved values go into the editor and the editor's values become the saved ones.
                // Example: saved contrast 10 and editor contrast 30 end as editor 10 and saved 30.
                notifyStateChanged(hasPendingChange ? false : true);
                int tempSavedOffsetX = frameEditor.getContrast();
                int tempSavedOffsetY = frameEditor.getBrightness();
                EffectEntry tempEffectProcesser = frameEditor.getCurrentFilter();
                frameEditor.setSliderProgress(savedOffsetX, savedOffsetY);
                frameEditor.setFilterWithPreview(effectProcessor);
                    
                savedOffsetX = tempSavedOffsetX;
                savedOffsetY = tempSavedOffsetY;
                effectProcessor = tempEffectProcesser;
                break;
            }
            case EDeleteItem:
                notifyStateChanged(!hasPendingChange);
                // Flipping back makes the next undo remove the item again.
                currentAction = EditAction.EItemAdded;
                DecoPanel.patternLayer.addToList(currentItem);
                break;
            case EMoveRotateZoomItem:
            {
                notifyStateChanged(hasPendingChange ? false : true);
                // Each pair is exchanged through a temporary: ar with f, ag with h, then width or
                // aj with b.
                f tempItemTransform = itemTransform;
                itemTransform = currentItem.ar();
                currentItem.f(tempItemTransform);
                float tempItemRotation = itemRotation;
                itemRotation = currentItem.ag();
                currentItem.h(tempItemRotation);
                // TextLabel items are undone through width, matching what setActionAndObject
                // stores for text items.
                if (currentItem instanceof TextLabel)
                {
                    float tempWidth = textSpacing;
                    textSpacing = ((TextLabel) currentItem).getWidth();
                    ((TextLabel) currentItem).setWidth(tempWidth);
                }
                else
                {
                    float tempItemScale = itemScale;
                    itemScale = currentItem.aj();
                    currentItem.b(tempItemScale);
                }
                break;
            }
            case EFontType:
            {
                notifyStateChanged(hasPendingChange ? false : true);
                // The font cases cast currentItem to TextLabel, so any other sprite here throws
                // ClassCastException.
                String tempFontName = (((TextLabel) currentItem).getFontName());
                ((TextLabel) currentItem).setFontName(fontType);
                fontType = tempFontName;
                break;
            }
            case EFontText:
            {
                notifyStateChanged(hasPendingChange ? false : true);
                String tempText = ((TextLabel) currentItem).getText();
                ((TextLabel) currentItem).setText(fontText);
                fontText = tempText;
                break;
            }
            case EFontColor:
            {
                notifyStateChanged(hasPendingChange ? false : true);
                int tempColor = ((TextLabel) currentItem).getColor();
                ((TextLabel) currentItem).setColor(fontColor);
                fontColor = tempColor;
                break;
            }
            case EFontSize:
            {
                notifyStateChanged(hasPendingChange ? false : true);
                float tempSize = ((TextLabel) currentItem).aj();
                ((TextLabel) currentItem).b(fontSize);
                fontSize = tempSize;
                break;
            }
            case EScrapType:
            case EUndoScrapType:
            {
                notifyStateChanged(!hasPendingChange);
                // Flipping the action means each call alternates between undo and redo of the
                // scrap edit.
                if (currentAction == EditAction.EScrapType)
                    currentAction = EditAction.EUndoScrapType;
                else
                    currentAction = EditAction.EScrapType;
                
                Bitmap temScrapBitmap = scrapBitmap;
                // The current activity must be a PhotoDecoActivity. The stored photo and the shown
                // photo trade places.
                scrapBitmap = ((PhotoDecoActivity) ActivityHolder.getInstance().getCurrentActivity()).getCurrentPhoto();
                ((PhotoDecoActivity) ActivityHolder.getInstance().getCurrentActivity()).setPhotoBitmap(temScrapBitmap);
                
                // The editor's and main sprite's present values are captured before anything is
                // restored, so they become the stored state for the next toggle.
                int tempSavedOffsetX = frameEditor.getContrast();
                int tempSavedOffsetY = frameEditor.getBrightness();
                EffectEntry tempEffectProcesser = frameEditor.getCurrentFilter();
                f tempItemTransform = DecoPanel.instance.getMainSprite().ar();
                float tempItemScale = DecoPanel.instance.getMainSprite().aj();
                float tempItemRotation = DecoPanel.instance.getMainSprite().ag();
                frameEditor.setSliderProgress(savedOffsetX, savedOffsetY);
                // Removed stickers go back only once; later toggles find null here.
                if (removedItems != null)
                {
                    DecoPanel.patternLayer.setItems(removedItems);
                    DecoPanel.patternLayer.startPinching();
                    removedItems = null;
                }
                DecoPanel.patternLayer.deselectAll();
                // Undo puts the noted sprite back. Redo notes the sprite when aA() holds exactly
                // one element, and this must happen before k(true).
                if (currentAction == EditAction.EUndoScrapType && lastSelectedItem != null)
                {
                    DecoPanel.spriteLayer.k(true);
                    DecoPanel.spriteLayer.b(lastSelectedItem);
                    lastSelectedItem = null;
                }
                else
                {
                    if (DecoPanel.spriteLayer.aA() != null && DecoPanel.spriteLayer.aA().size() == 1)
                        lastSelectedItem = (Sprite) DecoPanel.spriteLayer.aA().get(0);
                    else
                        lastSelectedItem = null;
                    DecoPanel.spriteLayer.k(true);
                }
                // Both branches apply the stored filter and values, which are read here before the
                // assignments below overwrite them.
                if (currentAction == EditAction.EUndoScrapType)
                {
                    frameEditor.applyFilterTask(effectProcessor, itemScale, itemRotation, itemTransform, scrapListener);
                }
                else
                {
                    frameEditor.applyFilterTask(effectProcessor, itemScale, itemRotation, itemTransform, scrapListener);
                }
                    
                // The stored fields now hold the state that was just replaced.
                savedOffsetX = tempSavedOffsetX;
                savedOffsetY = tempSavedOffsetY;
                effectProcessor = tempEffectProcesser;
                itemScale = tempItemScale;
                itemRotation = tempItemRotation;
                itemTransform = tempItemTransform;
                break;
            }
            default:
                break;
        }
        // This also deselects the item the EFrameAdded branch just placed in currentItem.
        if (currentItem != null)
        {
            currentItem.setSelected(false);
            DecoPanel.instance.setSelectedItem(null);
        }
    }
    
    public static void setUiHandler(Handler handler)
    {
        uiHandler = handler;
    }
    
    /**
     * Records a filter edit by keeping the filter to restore and the slider values. Call it before
     * the editor changes them.
     */
    public static void beginImageEdit(EffectEntry p)
    {
        notifyStateChanged(true);
        // Frees the previous scrap photo while currentAction still names the earlier action.
        recycleScrapBitmap();
        currentAction = EditAction.EProcessPic;
        effectProcessor = p;
        savedOffsetX = frameEditor.getContrast();
        savedOffsetY = frameEditor.getBrightness();
    }
    
    /**
     * Records a scrap edit with the photo, filter, main-sprite values and removed stickers to
     * restore. The bitmap is recycled when a later action starts or resetAction runs, unless it is
     * the default photo.
     */
    public static void beginScrapImageEdit(EffectEntry p, Bitmap scrapBitmap, float itemScale, float itemRotation, f itemTransform, ArrayList removedItems)
    {
        notifyStateChanged(true);
        recycleScrapBitmap();
        ActionController.scrapBitmap = scrapBitmap;
        currentAction = EditAction.EScrapType;
        effectProcessor = p;
        ActionController.itemScale = itemScale;
        ActionController.itemRotation = itemRotation;
        ActionController.itemTransform = itemTransform;
        savedOffsetX = frameEditor.getContrast();
        savedOffsetY = frameEditor.getBrightness();
        // Only a lone item is remembered; zero items or several leave this field null.
        if (DecoPanel.spriteLayer.aA() != null && DecoPanel.spriteLayer.aA().size() == 1)
            lastSelectedItem = (Sprite) DecoPanel.spriteLayer.aA().get(0);
        else
            lastSelectedItem = null;
        ActionController.removedItems = removedItems;
    }
    
    public static void beginProcessorEdit(ColorEffect p)
    {
        notifyStateChanged(true);
        recycleScrapBitmap();
        currentAction = EditAction.EProcessPic;
        imageProcessor = p;
        // Undo restores the filter from effectProcessor, so the effect is kept there too.
        effectProcessor = new EffectEntry(p, "", "", -1);
        savedOffsetX = frameEditor.getContrast();
        savedOffsetY = frameEditor.getBrightness();
    }
    
    /**
     * Same as beginScrapImageEdit, but the ColorEffect is wrapped into an EffectEntry for undo.
     */
    public static void beginScrapProcessorEdit(ColorEffect p, Bitmap scrapBitmap, float itemScale, float itemRotation, f itemTransform, ArrayList removedItems)
    {
        notifyStateChanged(true);
        recycleScrapBitmap();
        ActionController.scrapBitmap = scrapBitmap;
        currentAction = EditAction.EScrapType;
        imageProcessor = p;
        // Undo restores the filter from effectProcessor, so the effect is kept there too.
        effectProcessor = new EffectEntry(p, "", "", -1);
        ActionController.itemScale = itemScale;
        ActionController.itemRotation = itemRotation;
        ActionController.itemTransform = itemTransform;
        savedOffsetX = frameEditor.getContrast();
        savedOffsetY = frameEditor.getBrightness();
        if (DecoPanel.spriteLayer.aA() != null && DecoPanel.spriteLayer.aA().size() == 1)
            lastSelectedItem = (Sprite) DecoPanel.spriteLayer.aA().get(0);
        else
            lastSelectedItem = null;
        ActionController.removedItems = removedItems;
    }
    
    /**
     * For actions that need no stored values; only the kind of action is kept.
     */
    public static void beginAction(EditAction actionType)
    {
        notifyStateChanged(true);
        recycleScrapBitmap();
        currentAction = actionType;
    }
    
    /**
     * Stores the flag and posts an empty message with what=1. Without a handler, only the flag
     * changes.
     */
    private static void notifyStateChanged(boolean pendingChange)
    {
        hasPendingChange = pendingChange;
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(1);
    }
    
    /**
     * Unlike recycleScrapBitmap, this recycles the scrap photo whatever the action kind, except
     * the default photo. It sets hasPendingChange to true without notifying the handler.
     */
    public static void resetAction()
    {
        if (currentItem != null)
            currentItem.release();
        currentAction = EditAction.EActionNone;
        currentItem = null;
        hasPendingChange = true;
        if (scrapBitmap != null && !scrapBitmap.isRecycled() && scrapBitmap != ((PhotoDecoActivity) ActivityHolder.getInstance().getCurrentActivity()).getDefaultPhoto())
            scrapBitmap.recycle();
        scrapBitmap = null;
    }
    
    public static void beginFrameAdd(Sprite item)
    {
        notifyStateChanged(true);
        recycleScrapBitmap();
        currentItem = item;
        currentAction = EditAction.EFrameAdded;
    }
    
    /**
     * resetAction runs first, while the item and bitmap are still held. Then the canvas, editor
     * and handler are dropped, and removeCallbacksAndMessages(null) discards every pending
     * message.
     */
    public static void release()
    {
        resetAction();
        if (canvasView != null)
            canvasView.destroy();
        canvasView = null;
        if (frameEditor != null)
        {
            frameEditor.onPaused();
        }
        frameEditor = null;
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        
    }
    
    /**
     * Frees the previous scrap bitmap and forgets the stickers that the crop took off only when the
     * previous action was a scrap edit. Starting any new action therefore ends the chance to undo
     * that scrap edit.
     */
    private static void recycleScrapBitmap()
    {
        if (currentAction == EditAction.EScrapType && scrapBitmap != null && !scrapBitmap.isRecycled() && scrapBitmap != ((PhotoDecoActivity) ActivityHolder.getInstance().getCurrentActivity()).getDefaultPhoto())
        {
            scrapBitmap.recycle();
            removedItems = null;
            scrapBitmap = null;
        }
    }
    
    /**
     * Snapshots the item before the edit; a null item leaves all state unchanged. Rotation and
     * transform are always saved. A non-text item also saves aj, while a TextLabel saves only the
     * field for the given font action, or its width for any other action.
     */
    public static void setActionAndObject(Sprite s, EditAction actionType)
    {
        Log2.debug(TAG, "setActionAndObject->spr=" + s + ", action=" + actionType);
        if (s == null)
            return;
        notifyStateChanged(true);
        recycleScrapBitmap();
        currentItem = s;
        currentAction = actionType;
        itemRotation = s.ag();
        itemTransform = s.ar();
        if (!(s instanceof TextLabel))
            itemScale = s.aj();
        else if (actionType == EditAction.EFontColor)
            fontColor = ((TextLabel) s).getColor();
        else if (actionType == EditAction.EFontType)
            fontType = ((TextLabel) s).getFontName();
        else if (actionType == EditAction.EFontText)
            fontText = ((TextLabel) s).getText();
        else if (actionType == EditAction.EFontSize)
            fontSize = ((TextLabel) s).aj();
        else
            textSpacing = ((TextLabel) s).getWidth();
    }
    
    public static void setCanvasView(DrawingLineCanvas canvas)
    {
        canvasView = canvas;
    }
    
    public static void setFrameEditor(ProcessPictureLayout layout)
    {
        frameEditor = layout;
    }
    
    /**
     * Replaces the item without touching the action or the stored values.
     */
    public static void setCurrentItem(Sprite item)
    {
        currentItem = item;
    }
}
