/*
 * Holds one brand entry inside a KamMonth list: four strings plus the isOperationable flag, all
 * set by the constructor and changed only through the accessors.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class KamBrand {
    /**
     * live_date is plain text; no date parsing or ordering happens here.
     */
    String brand, aggr, live_date, counter_no;
    /**
     * The flag's accessors are isOperationable and setOperationable, so bean-style tools see the
     * property as operationable.
     */
    boolean isOperationable;

    public KamBrand(String brand, String aggr, String live_date, String counter_no, boolean isOperationable) {
        this.brand = brand;
        this.aggr = aggr;
        this.live_date = live_date;
        this.counter_no = counter_no;
        this.isOperationable = isOperationable;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAggr() {
        return aggr;
    }

    public void setAggr(String aggr) {
        this.aggr = aggr;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public String getCounter_no() {
        return counter_no;
    }

    public void setCounter_no(String counter_no) {
        this.counter_no = counter_no;
    }

    public boolean isOperationable() {
        return isOperationable;
    }

    public void setOperationable(boolean operationable) {
        isOperationable = operationable;
    }
}
