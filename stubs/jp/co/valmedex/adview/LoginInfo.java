// Stand-in for the ad SDK's login record: the values another app hands over in the cookie sync.
package jp.co.valmedex.adview;

final class LoginInfo {
    private String loginAppid;
    private String wssid;
    private String ecookie;
    private String packageName;

    String getLoginAppid() {
        return loginAppid;
    }

    void setLoginAppid(String loginAppid) {
        this.loginAppid = loginAppid;
    }

    String getWssid() {
        return wssid;
    }

    void setWssid(String wssid) {
        this.wssid = wssid;
    }

    String getEcookie() {
        return ecookie;
    }

    void setEcookie(String ecookie) {
        this.ecookie = ecookie;
    }

    String getPackageName() {
        return packageName;
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
