/*
 * Callback that receives each loaded block of stamps together with its starting file index.
 */
package jp.co.zallanor.photodec.stamp;

import jp.co.zallanor.photodec.constants.ItemList;

public abstract interface StampListener
{
    public abstract void onStampsLoaded(int start, ItemList stamps);
}
