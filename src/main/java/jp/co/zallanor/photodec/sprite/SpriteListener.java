package jp.co.zallanor.photodec.sprite;

/**
 * KSprite listener interface
 */
public interface SpriteListener {

    /**
     * Called when sprite is selected
     * 
     * @param sender
     *            sender of this event
     */
    void onSpriteSelected(Sprite sender);

    /**
     * Called when sprite is deselected
     * 
     * @param sender
     *            sender of this event
     */
    void onSpriteDeselected(Sprite sender);
}
