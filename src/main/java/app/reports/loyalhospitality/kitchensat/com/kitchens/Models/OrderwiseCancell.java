/*
 * Represents one order row: a cancelled flag, an hdoid and bill_no, four BigDecimal amounts
 * (total_tax, net_total, total_sale, gross_total) and an int color_code. The constructor sets all
 * eight fields, and each accessor pair reads or replaces one of them. Nothing checks that the
 * amounts agree with one another.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.math.BigDecimal;

public class OrderwiseCancell {


    boolean isCancelled=false;
    String hdoid="";
    /**
     * The BigDecimal fields have no initializer, so a null constructor argument leaves them null.
     * Callers that add these amounts up must allow for that.
     */
    BigDecimal total_tax;
    BigDecimal net_total;
    BigDecimal total_sale;

    int color_code=0;
    String bill_no="";

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public int getColor_code() {
        return color_code;
    }

    public void setColor_code(int color_code) {
        this.color_code = color_code;
    }

    BigDecimal gross_total;

    /**
     * The four BigDecimal arguments come one after another in the order total_tax, net_total,
     * total_sale, gross_total. Swapping two of them compiles and silently mislabels the amounts.
     */
    public OrderwiseCancell(boolean isCancelled, String hdoid, BigDecimal total_tax, BigDecimal net_total, BigDecimal total_sale, BigDecimal gross_total,int color_code,String bill_no) {
        this.isCancelled = isCancelled;
        this.hdoid = hdoid;
        this.total_tax = total_tax;
        this.net_total = net_total;
        this.total_sale = total_sale;
        this.gross_total = gross_total;
        this.color_code=color_code;
        this.bill_no=bill_no;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * The setter pairs with the isCancelled() getter and writes the isCancelled field directly, so
     * the parameter name needs no this-qualifier.
     */
    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public String getHdoid() {
        return hdoid;
    }

    public void setHdoid(String hdoid) {
        this.hdoid = hdoid;
    }

    public BigDecimal getTotal_tax() {
        return total_tax;
    }

    public void setTotal_tax(BigDecimal total_tax) {
        this.total_tax = total_tax;
    }

    public BigDecimal getNet_total() {
        return net_total;
    }

    public void setNet_total(BigDecimal net_total) {
        this.net_total = net_total;
    }

    public BigDecimal getTotal_sale() {
        return total_sale;
    }

    public void setTotal_sale(BigDecimal total_sale) {
        this.total_sale = total_sale;
    }

    public BigDecimal getGross_total() {
        return gross_total;
    }

    public void setGross_total(BigDecimal gross_total) {
        this.gross_total = gross_total;
    }
}
