/*
 * Holds one permission name, its request code and an optional rationale text. When the rationale
 * is null, PermissionActivity requests the permission without showing a rationale dialog.
 */
package app.permission.request;

public class PermissionRequest {

    public String permission;
    public String rationale;
    public int requestCode;

    public PermissionRequest(String permission, String rationale, int requestCode) {
        this.permission = permission;
        this.rationale = rationale;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getRationale() {
        return rationale;
    }
    public String getPermission() {
        return permission;
    }



}
