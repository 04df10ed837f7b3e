/*
 * Indexes a brand's per-outlet presence records by outlet name so one outlet can be looked up
 * directly, and supplies a placeholder record for outlets that have none.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandHubwiseView {

    private String brand;
    private Map<String, BraandHubwisePresence> outeletDetail;

    public BrandHubwiseView(String brand, List<BraandHubwisePresence> outeletDetail) {
        this.brand = brand;
        this.outeletDetail = new HashMap<>();
        // A null or empty list leaves the map empty, entries with a null outlet are skipped, and a
        // later entry with the same outlet replaces an earlier one.
        if (outeletDetail != null && outeletDetail.size() > 0) {
            for (BraandHubwisePresence b : outeletDetail) {
                if (b.getOutlet() != null) {
                    this.outeletDetail.put(b.getOutlet(), b);
                }

            }

        }
    }

    public String getBrand() {
        return brand;
    }

    public Map<String, BraandHubwisePresence> getOuteletDetail() {
        return outeletDetail;
    }

    public BraandHubwisePresence getBrandHubwisePresence(String outlet){
        BraandHubwisePresence braandHubwisePresence = outeletDetail.get(outlet);
        if(braandHubwisePresence == null) {
            // Never returns null: a missing outlet gets a new record built from the lower-cased
            // brand, "NA" and the asked-for outlet, which is not added to the map; brand must be
            // non-null or toLowerCase throws.
            braandHubwisePresence = new BraandHubwisePresence(brand.toLowerCase(), "NA", "", outlet, "", "", "");
        }
        return braandHubwisePresence;
    }
}
