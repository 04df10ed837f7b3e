package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import java.io.Serializable;

/**
 * One row of the predictive analysis: an item (or brand) name and its counts for three days (or predicted, actual and percentage); item rows are marked.
 */
public class Predict implements Serializable {
    String name;
    String count_1;
    String count_2;
    String count_3;
    boolean item;
    String outlet_id;
    String order_date;

    public Predict(String name, String count_1, String count_2, String count_3, boolean item, String outlet_id, String order_date) {
        this.name = name;
        this.count_1 = count_1;
        this.count_2 = count_2;
        this.count_3 = count_3;
        this.item = item;
        this.outlet_id = outlet_id;
        this.order_date = order_date;
    }

    public String getName() {
        return name;
    }

    public String getCount_1() {
        return count_1;
    }

    public String getCount_2() {
        return count_2;
    }

    public String getCount_3() {
        return count_3;
    }

    public boolean isItem() {
        return item;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public String getOrder_date() {
        return order_date;
    }
}
