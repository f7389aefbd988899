/*
 * On SD card eject, clears and redraws the gallery of the bottom bar layout matching the selected
 * menu (character, food, landscape or things), only when that layout is on tab 3. A mount event
 * does nothing.
 */
package jp.co.zallanor.photodec.ui;

import com.soldarix.lib.media.SdCardListener;
import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;

class SdCardEjectListener implements SdCardListener {
    final PhotoDecoActivity activity;

    SdCardEjectListener(PhotoDecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSdCardMounted() {
    }

    @Override
    public void onSdCardEjected() {
        // update all bottom layout sd card is ejected
        // stamp
        if (activity.selectedMenuId == R.id.menubar_character) {
            Log2.info("PhotoDecoActivity",
                    "=======>CharacterLayout, onSDCardUnMounted update gallery my deco now...");

            if (activity.bottomBar.getCharacterLayout().getCurrentTab() == 3) {
                // Data is reset before refreshGallery, so the gallery redraws from the cleared
                // data.
                activity.bottomBar.getCharacterLayout().resetData();
                activity.bottomBar.getCharacterLayout().refreshGallery();
            }
        }

        else if (activity.selectedMenuId == R.id.menubar_food) {
            Log2.info("PhotoDecoActivity",
                    "=======>FoodLayout, onSDCardUnMounted update gallery my deco now...");

            if (activity.bottomBar.getFoodLayout().getCurrentTab() == 3) {
                activity.bottomBar.getFoodLayout().resetData();
                activity.bottomBar.getFoodLayout().refreshGallery();
            }
        }

        else if (activity.selectedMenuId == R.id.menubar_landscape) {
            Log2.info("PhotoDecoActivity",
                    "=======>LandscapeLayout, onSDCardUnMounted update gallery my deco now...");

            if (activity.bottomBar.getLandscapeLayout().getCurrentTab() == 3) {
                activity.bottomBar.getLandscapeLayout().resetData();
                activity.bottomBar.getLandscapeLayout().refreshGallery();
            }
        }

        else if (activity.selectedMenuId == R.id.menubar_thing) {
            Log2.info("PhotoDecoActivity",
                    "=======>ThingsLayout, onSDCardUnMounted update gallery my deco now...");

            if (activity.bottomBar.getThingsLayout().getCurrentTab() == 3) {
                activity.bottomBar.getThingsLayout().resetData();
                activity.bottomBar.getThingsLayout().refreshGallery();
            }
        }
    }
}
