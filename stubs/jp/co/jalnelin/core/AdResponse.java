// Stand-in for the house-ad SDK's server answer (no ad service here): there is never an ad in it.
package jp.co.jalnelin.core;

final class AdResponse {
    boolean isValid() {
        return false;
    }
}
