/*
 * Holds one brand's row of comparison figures between two sources. Each of z_o, z_r, s_o, s_r,
 * total, s_perc and z_perc is stored as a String exactly as given. No totals or percentages are
 * computed or checked here.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class ZomatoVsSwiggyBrandwise {
    String brandid, brandName, z_o, z_r, s_o, s_r, total, s_perc, z_perc;

    /**
     * Arguments follow the field order, with s_perc before z_perc. Swapping these two strings is
     * not caught, because both are plain Strings.
     */
    public ZomatoVsSwiggyBrandwise(String brandid, String brandName, String z_o, String z_r, String s_o, String s_r, String total, String s_perc, String z_perc) {
        this.brandid = brandid;
        this.brandName = brandName;
        this.z_o = z_o;
        this.z_r = z_r;
        this.s_o = s_o;
        this.s_r = s_r;
        this.total = total;
        this.s_perc = s_perc;
        this.z_perc = z_perc;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getZ_o() {
        return z_o;
    }

    public void setZ_o(String z_o) {
        this.z_o = z_o;
    }

    public String getZ_r() {
        return z_r;
    }

    public void setZ_r(String z_r) {
        this.z_r = z_r;
    }

    public String getS_o() {
        return s_o;
    }

    public void setS_o(String s_o) {
        this.s_o = s_o;
    }

    public String getS_r() {
        return s_r;
    }

    public void setS_r(String s_r) {
        this.s_r = s_r;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getS_perc() {
        return s_perc;
    }

    public void setS_perc(String s_perc) {
        this.s_perc = s_perc;
    }

    public String getZ_perc() {
        return z_perc;
    }

    public void setZ_perc(String z_perc) {
        this.z_perc = z_perc;
    }
}
