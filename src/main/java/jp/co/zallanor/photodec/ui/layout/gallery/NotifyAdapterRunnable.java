package jp.co.zallanor.photodec.ui.layout.gallery;

/**
 * Notifies the gallery adapter that its data set changed.
 */
class NotifyAdapterRunnable implements Runnable {
  final GalleryColorProcessingLayout owner;

  NotifyAdapterRunnable(GalleryColorProcessingLayout layout) {
    this.owner = layout;
  }

  @Override
  public void run() {
    // Reads the adapter at run time, so the current adapter is notified.
    owner.adapter.notifyDataSetChanged();
  }
}
