package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

/**
 * One brand at one outlet in the revenue-share table: the same cell as a brand-by-hub presence,
 * where the aggregator text is the outlet's aggregator shares (JSON) that the details screen opens.
 */
public class ViewRevenueShare extends BraandHubwisePresence {

    public ViewRevenueShare(String brand, String type, String color, String outlet, String status, String aggregator, String company) {
        super(brand, type, color, outlet, status, aggregator, company);
    }
}
