/*
 * Runs when a media scan finishes and reloads the EMyDecoStamp kind in the bottom bar layout
 * matching the activity's selected menu. The reload happens only if that layout's current tab is
 * 3. Only the character, food, landscape and things menus are handled; any other menu or tab only
 * produces a log line.
 */
package jp.co.zallanor.photodec.ui;

import com.soldarix.lib.media.OnScanFinishedListener;
import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.model.StampOrTextureKindB;

class GalleryScanListener implements OnScanFinishedListener {
    final PhotoDecoActivity activity;

    GalleryScanListener(PhotoDecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished() {
        Log2.info("PhotoDecoActivity", "on finish scanning, update gallery my deco now...");
        // selectedMenuId is read at callback time; the else-if chain checks at most one layout per
        // scan.
        if (activity.selectedMenuId == R.id.menubar_character) {
            Log2.info("PhotoDecoActivity", "=======>CharacterLayout, update gallery my deco now...");
            // Layouts showing any tab other than 3 are not reloaded here.
            if (activity.bottomBar.getCharacterLayout().getCurrentTab() == 3) {
                activity.bottomBar.getCharacterLayout().loadKind(StampOrTextureKindB.EMyDecoStamp);
            }
        } else if (activity.selectedMenuId == R.id.menubar_food) {
            Log2.info("PhotoDecoActivity", "=======>FoodLayout, update gallery my deco now...");
            if (activity.bottomBar.getFoodLayout().getCurrentTab() == 3) {
                activity.bottomBar.getFoodLayout().loadKind(StampOrTextureKindB.EMyDecoStamp);
            }
        } else if (activity.selectedMenuId == R.id.menubar_landscape) {
            Log2.info("PhotoDecoActivity", "=======>LandscapeLayout, update gallery my deco now...");
            if (activity.bottomBar.getLandscapeLayout().getCurrentTab() == 3) {
                activity.bottomBar.getLandscapeLayout().loadKind(StampOrTextureKindB.EMyDecoStamp);
            }
        } else if (activity.selectedMenuId == R.id.menubar_thing) {
            Log2.info("PhotoDecoActivity", "=======>ThingsLayout, update gallery my deco now...");
            if (activity.bottomBar.getThingsLayout().getCurrentTab() == 3) {
                activity.bottomBar.getThingsLayout().loadKind(StampOrTextureKindB.EMyDecoStamp);
            }
        }
    }
}
