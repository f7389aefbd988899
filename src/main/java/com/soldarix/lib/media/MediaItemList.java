/*
 * A serializable ArrayList of MediaItem objects with no added behaviour.
 */
package com.soldarix.lib.media;

import java.util.ArrayList;

public class MediaItemList extends ArrayList<MediaItem>{

	private static final long serialVersionUID = 1L;

}
