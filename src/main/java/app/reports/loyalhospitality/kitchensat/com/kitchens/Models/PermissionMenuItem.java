/*
 * Holds one menu item with an id, an assigned flag and a paired snt_ky and snt_val string. Each
 * value is set together through the single constructor and can be changed later through the
 * setters.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class PermissionMenuItem {
    String menu_item;
    String id;
    /**
     * The false initialiser never survives construction, because the only constructor always
     * overwrites it with its argument.
     */
    boolean assigned = false;
    String snt_ky;
    String snt_val;

    public String getSnt_ky() {
        return snt_ky;
    }

    public void setSnt_ky(String snt_ky) {
        this.snt_ky = snt_ky;
    }

    public String getSnt_val() {
        return snt_val;
    }

    public void setSnt_val(String snt_val) {
        this.snt_val = snt_val;
    }

    /**
     * Takes every field, so none is left at its default. Strings may still be null if callers pass
     * null.
     */
    public PermissionMenuItem(String menu_item, String id, boolean assigned, String snt_ky, String snt_val) {
        this.menu_item = menu_item;
        this.id = id;
        this.assigned = assigned;
        this.snt_ky = snt_ky;
        this.snt_val = snt_val;
    }

    public String getMenu_item() {
        return menu_item;
    }

    public void setMenu_item(String menu_item) {
        this.menu_item = menu_item;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAssigned() {
        return assigned;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }
}
