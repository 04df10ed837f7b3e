/*
 * Holds one brand row keyed by br_id and brand, plus five further string values. All seven are set
 * through the constructor or their setters, and nothing here derives one value from another.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class OrderCV {

    String br_id="";
    String brand="";
    String mo="";
    String cb="";
    String op="";
    String moo="";
    String cbo="";


    /**
     * All seven String arguments are positional, so a swap among mo, cb, op, moo and cbo compiles
     * without error and stores the values under the wrong getters. Callers must keep this order.
     */
    public OrderCV(String br_id, String brand, String mo, String cb, String op, String moo, String cbo) {
        this.br_id = br_id;
        this.brand = brand;
        this.mo = mo;
        this.cb = cb;
        this.op = op;
        this.moo = moo;
        this.cbo = cbo;
    }

    public String getBr_id() {
        return br_id;
    }

    public void setBr_id(String br_id) {
        this.br_id = br_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMo() {
        return mo;
    }

    public void setMo(String mo) {
        this.mo = mo;
    }

    public String getCb() {
        return cb;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getMoo() {
        return moo;
    }

    public void setMoo(String moo) {
        this.moo = moo;
    }

    public String getCbo() {
        return cbo;
    }

    public void setCbo(String cbo) {
        this.cbo = cbo;
    }
}
