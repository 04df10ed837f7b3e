/*
 * Groups a title with a list of KeyVal entries. The constructor and setDisp_vals store the list
 * reference as given, so later changes made through that list show up through getDisp_vals.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class OnboardingDocs {
    String title;
    ArrayList<KeyVal> disp_vals;

    public OnboardingDocs(String title, ArrayList<KeyVal> disp_vals) {
        this.title = title;
        this.disp_vals = disp_vals;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<KeyVal> getDisp_vals() {
        return disp_vals;
    }

    public void setDisp_vals(ArrayList<KeyVal> disp_vals) {
        this.disp_vals = disp_vals;
    }
}
