/*
 * Holds one row of a merchant count report as plain strings: counts, _perc values and amounts for
 * the ta and hd prefixes, their total and total_amt, the merchant and brand_id the row belongs to,
 * a level, an iscall value and an isparent flag. The constructor fills every field at once, and
 * each getter and setter then reads or replaces one field with no checks. The class does no
 * arithmetic, so callers must keep total and total_amt consistent with the ta and hd figures
 * themselves and parse the strings before doing any maths.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class MerchantCountReport {

    /**
     * The initializers ("0" for counts, "" elsewhere) are overwritten by the only constructor. A
     * value passed as null therefore stays null and does not fall back to these defaults.
     */
    String ta_count="0";
    String hd_count="0";
    String total="0";
    String merchant="";
    boolean isparent=false;
    String brand_id="";
    String ta_perc="";
    String hd_perc="";
    String level="";
    String ta_amt="";
    String hd_amt="";
    String total_amt="";
    String iscall="";



    /**
     * All twelve String parameters are positional, so swapping two of them, such as ta_amt and
     * hd_amt, still compiles and silently puts those figures in each other's fields.
     */
    public MerchantCountReport(String ta_count, String hd_count, String total, String merchant, boolean isparent, String brand_id, String ta_perc, String hd_perc, String level, String ta_amt, String hd_amt, String total_amt, String iscall) {
        this.ta_count = ta_count;
        this.hd_count = hd_count;
        this.total = total;
        this.merchant = merchant;
        this.isparent = isparent;
        this.brand_id = brand_id;
        this.ta_perc = ta_perc;
        this.hd_perc = hd_perc;
        this.level = level;
        this.ta_amt = ta_amt;
        this.hd_amt = hd_amt;
        this.total_amt = total_amt;
        this.iscall = iscall;
    }


    public String getLevel() {
        return level;
    }

    public String getIscall() {
        return iscall;
    }

    public void setIscall(String iscall) {
        this.iscall = iscall;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTa_count() {
        return ta_count;
    }

    public void setTa_count(String ta_count) {
        this.ta_count = ta_count;
    }

    public String getHd_count() {
        return hd_count;
    }

    public void setHd_count(String hd_count) {
        this.hd_count = hd_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    /**
     * The getter name keeps the is-prefix convention for booleans on top of a field already called
     * isparent, so callers must look for isIsparent rather than getIsparent.
     */
    public boolean isIsparent() {
        return isparent;
    }

    public void setIsparent(boolean isparent) {
        this.isparent = isparent;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getTa_perc() {
        return ta_perc;
    }

    public void setTa_perc(String ta_perc) {
        this.ta_perc = ta_perc;
    }

    public String getHd_perc() {
        return hd_perc;
    }

    public void setHd_perc(String hd_perc) {
        this.hd_perc = hd_perc;
    }

    public String getTa_amt() {
        return ta_amt;
    }

    public void setTa_amt(String ta_amt) {
        this.ta_amt = ta_amt;
    }

    public String getHd_amt() {
        return hd_amt;
    }

    public void setHd_amt(String hd_amt) {
        this.hd_amt = hd_amt;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }
}
