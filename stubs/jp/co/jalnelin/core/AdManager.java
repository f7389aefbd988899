// Stand-in for the house-ad SDK's ad manager (no ad service here): it keeps the last state and answer handed to it.
package jp.co.jalnelin.core;

final class AdManager {
    AdLoadState state;
    AdResponse response;

    static void access$2600(AdManager manager, AdLoadState state) {
        manager.state = state;
    }

    static void access$2900(AdManager manager, AdResponse response) {
        manager.response = response;
    }
}
