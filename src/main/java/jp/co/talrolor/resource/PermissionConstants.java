package jp.co.talrolor.resource;

/**
 * Permission names declared by the app.
 */
public final class PermissionConstants {

    /**
     * Permission for receiving C2D messages.
     */
    public static final String messagePermission =
        "jp.co.ifreek.photodeco.photodeconew.permission.C2D_MESSAGE";
}
