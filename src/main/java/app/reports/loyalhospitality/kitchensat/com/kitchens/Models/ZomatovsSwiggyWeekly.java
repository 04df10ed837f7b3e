/*
 * Holds one week's comparison figures together with the per-brand rows for that week. The figures
 * are strings in the same shape as the brand rows. The ten-argument constructor fills everything.
 * The three-argument one sets only id, week label and list and leaves every figure null.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;
import java.util.List;

public class ZomatovsSwiggyWeekly {

    String id, weekly, z_o, z_r, s_o, s_r, total, s_perc, z_perc;

    /**
     * Both constructors overwrite this empty list with their argument, so it is whatever the
     * caller passes, null included.
     */
    List<ZomatoVsSwiggyBrandwise> list = new ArrayList<ZomatoVsSwiggyBrandwise>();


    /**
     * The list argument sits between total and s_perc, not at the end, so callers must pass it
     * eighth.
     */
    public ZomatovsSwiggyWeekly(String id, String weekly, String z_o, String z_r, String s_o, String s_r, String total, List<ZomatoVsSwiggyBrandwise> list, String s_perc, String z_perc) {
        this.id = id;
        this.weekly = weekly;
        this.z_o = z_o;
        this.z_r = z_r;
        this.s_o = s_o;
        this.s_r = s_r;
        this.total = total;
        this.list = list;
        this.s_perc = s_perc;
        this.z_perc = z_perc;
    }

    /**
     * Suits rows where only the brand list matters. The getters for the figures return null after
     * this constructor.
     */
    public ZomatovsSwiggyWeekly(String id, String weekly, List<ZomatoVsSwiggyBrandwise> list) {
        this.id = id;
        this.weekly = weekly;
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeekly() {
        return weekly;
    }

    public void setWeekly(String weekly) {
        this.weekly = weekly;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through it changes this week's
     * data.
     */
    public List<ZomatoVsSwiggyBrandwise> getList() {
        return list;
    }

    public void setList(List<ZomatoVsSwiggyBrandwise> list) {
        this.list = list;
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
