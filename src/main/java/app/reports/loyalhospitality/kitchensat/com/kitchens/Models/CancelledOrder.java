package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One row of the cancelled (rejected) order report: a brand row (clickable, with brand id and outlet id) or an item row, with amount and count.
 */
public class CancelledOrder implements Serializable {
    String name;
    double amount;
    int count;
    String id;
    String out_id;
    boolean clichable;

    public CancelledOrder(String name, double amount, int count, String id, String out_id, boolean clichable) {
        this.name = name;
        this.amount = amount;
        this.count = count;
        this.id = id;
        this.out_id = out_id;
        this.clichable = clichable;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getOut_id() {
        return out_id;
    }

    public boolean isClichable() {
        return clichable;
    }
}
