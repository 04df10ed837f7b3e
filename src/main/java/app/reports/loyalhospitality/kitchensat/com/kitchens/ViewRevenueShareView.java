/*
 * Groups one brand's revenue-share records by outlet name, so the grid can look up each outlet
 * cell of a brand row. The constructor seeds the map from a list, skipping records with a null
 * outlet; a later record for the same outlet replaces an earlier one. Callers can add more records
 * through the live map that getOuteletDetail returns.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ViewRevenueShare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewRevenueShareView {

    private String brand;
    private Map<String,ViewRevenueShare> outeletDetail;

    public ViewRevenueShareView(String brand,List<ViewRevenueShare> viewRevenueShares) {
        this.brand = brand;
        outeletDetail = new HashMap<>();
        if(viewRevenueShares != null && viewRevenueShares.size()>0)
        {
            for(ViewRevenueShare viewRevenueShare : viewRevenueShares)
            {
                if(viewRevenueShare.getOutlet()!= null)
                {
                    outeletDetail.put(viewRevenueShare.getOutlet(),viewRevenueShare);
                }
            }
        }
    }

    public String getBrand() {
        return brand;
    }

    public Map<String, ViewRevenueShare> getOuteletDetail() {
        return outeletDetail;
    }

    /**
     * Never returns null: an outlet with no record gets a new placeholder on each call, with the
     * lower-cased brand, NA and red #FF0000.
     */
    public ViewRevenueShare getBrandHubwisePresence(String hubwiseName){
        ViewRevenueShare viewRevenueShare = outeletDetail.get((hubwiseName));
        if(viewRevenueShare == null){
            return new ViewRevenueShare(brand.toLowerCase(),"NA","#FF0000",hubwiseName,"","","");
        }else{
            return viewRevenueShare;
        }
    }
}
