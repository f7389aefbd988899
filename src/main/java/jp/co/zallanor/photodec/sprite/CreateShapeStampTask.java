/*
 * Runnable that builds a landscape stamp sprite through LandscapeLayout.createSprite from the item
 * in StampGroupHolder.currentGroup. It applies the stored transform with f and passes the sprite
 * to postItemAdded. When the size check or the build fails, the panel shows the create-failure
 * message.
 */
package jp.co.zallanor.photodec.sprite;

import com.soldarix.lib.image.ImageInfo;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.log.Log2;

import a.a.m.f;
import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.ui.layout.character.LandscapeLayout;

/**
 * Runnable for creating landscape stamp.
 */
class CreateShapeStampTask implements Runnable {

    final DecoPanel panel;
    private final f transform;

    CreateShapeStampTask(DecoPanel panel, f transform) {
        this.panel = panel;
        this.transform = transform;
    }

    /**
     * スレッドの実行メソッド
     */
    @Override
    public void run() {
        Sprite sprite = null;
        // Requires currentGroup to be an ImageItem, otherwise the cast throws.
        final ImageItem stamp = (ImageItem) StampGroupHolder.currentGroup;
        // Check image resolution
        if (!stamp.isChecked()) {
            sprite = LandscapeLayout.createSprite(stamp);
        } else {
            ImageInfo imageInfo = ImageUtil.getImageSize(stamp.getName());
            // On an invalid size, the task returns without building a sprite.
            if (!ImageInfo.isValid(imageInfo)) {
                Log2.warn("DecoPanel", "Image resolution is not valid, create stamp failure from sdcard.");
                panel.setSubMode(R.string.msg_create_stamp_fail);
                return;
            }
            // A width or height above 1280 marks the panel busy with the large-image message:
            // 1281x500 qualifies, while exactly 1280x1280 does not.
            if (imageInfo.width > 1280 || imageInfo.height > 1280) {
                panel.setSubMode(R.string.msg_load_large_image);
                panel.notifyBusy(true);
            }
            sprite = LandscapeLayout.createSprite(stamp);
        }
        // Clears busy after createSprite returns, whether or not busy was set above.
        panel.notifyBusy(false);
        if (sprite != null) {
            sprite.f(transform);
            panel.postItemAdded(sprite);
        } else {
            Log2.warn("DecoPanel", "create stamp fails, sprite is null");
            panel.setSubMode(R.string.msg_create_stamp_fail);
        }
    }
}
