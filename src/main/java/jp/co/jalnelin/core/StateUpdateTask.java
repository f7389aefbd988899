/*
 * Runnable that, when run, passes LOADING for a valid response or ERROR otherwise to
 * AdManager.access$2600, and only then hands the response to AdManager.access$2900.
 */
package jp.co.jalnelin.core;

final class StateUpdateTask implements Runnable {
    final AdManager owner;

    private final AdResponse advertisement;

    StateUpdateTask(AdManager image, AdResponse advertisement) {
        this.owner = image;
        this.advertisement = advertisement;
    }

    public final void run() {
        AdLoadState state = (advertisement.isValid())
                ? AdLoadState.LOADING : AdLoadState.ERROR;
        AdManager.access$2600(this.owner, state);
        AdManager.access$2900(this.owner, this.advertisement);
    }
}
