/*
 * Holds one permission entry: a main-user marker, a permission key and its value, all as strings
 * set together by the constructor.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class ReportPermission {
    /**
     * A String rather than a boolean, so callers must compare text values to read it.
     */
    String is_main_user;
    String  permission_key;
    String value;

    /**
     * Sets all three fields. No key or value is validated.
     */
    public ReportPermission(String is_main_user, String permission_key, String value) {
        this.is_main_user = is_main_user;
        this.permission_key = permission_key;
        this.value = value;
    }

    public String getIs_main_user() {
        return is_main_user;
    }

    public void setIs_main_user(String is_main_user) {
        this.is_main_user = is_main_user;
    }

    public String getPermission_key() {
        return permission_key;
    }

    public void setPermission_key(String permission_key) {
        this.permission_key = permission_key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
