// Stand-in for the ad SDK's cookie-sync session helper (no ad service here): ending a session does nothing more.
package jp.co.valmedex.adview;

final class ActivityHelper {
    static void finishSession() {
    }
}
