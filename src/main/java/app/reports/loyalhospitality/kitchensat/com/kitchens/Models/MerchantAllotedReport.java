/*
 * Groups a list of LeaseManagment entries under one outlet id and name. The list is shared by
 * reference, so changes made through getList() show up in this object.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class MerchantAllotedReport {

   String outetId;
   String outletName;
    /**
     * The empty initial list is replaced by the constructor argument, so passing null leaves list
     * null.
     */
    ArrayList<LeaseManagment> list = new ArrayList<>();

    public MerchantAllotedReport(String outetId, String outletName, ArrayList<LeaseManagment> list) {
        this.outetId = outetId;
        this.outletName = outletName;
        this.list = list;
    }

    public String getOutetId() {
        return outetId;
    }

    public void setOutetId(String outetId) {
        this.outetId = outetId;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public ArrayList<LeaseManagment> getList() {
        return list;
    }

    public void setList(ArrayList<LeaseManagment> list) {
        this.list = list;
    }
}
