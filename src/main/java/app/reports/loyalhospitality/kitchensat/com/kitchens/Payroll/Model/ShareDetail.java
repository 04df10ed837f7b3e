/*
 * Holds one company share record: id, company, slab amount and minimum revenue target, plus
 * optional details and two level strings. There are two constructors, and every field has a getter
 * and setter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

public class ShareDetail {

    String id;
    String company;
    /**
     * Amounts are Strings, so comparing slab_amt with min_rev_target needs parsing by the caller.
     */
    String slab_amt;
    String min_rev_target;

    String details;
    String appr_level;
    String next_level;

    /**
     * Sets only the first four fields. details, appr_level and next_level stay null until set, so
     * readers must handle null.
     */
    public ShareDetail(String id, String company, String slab_amt, String min_rev_target) {

        this.id = id;
        this.company = company;
        this.slab_amt = slab_amt;
        this.min_rev_target = min_rev_target;
    }
    /**
     * Fills all seven fields. Every parameter is a String, so callers must keep this order.
     */
    public ShareDetail(String id, String company, String slab_amt, String min_rev_target,
                       String details,String appr_level,String next_level) {

        this.id = id;
        this.company = company;
        this.slab_amt = slab_amt;
        this.min_rev_target = min_rev_target;
        this.details=details;
        this.appr_level=appr_level;
        this.next_level=next_level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSlab_amt() {
        return slab_amt;
    }

    public void setSlab_amt(String slab_amt) {
        this.slab_amt = slab_amt;
    }

    public String getMin_rev_target() {
        return min_rev_target;
    }

    public void setMin_rev_target(String min_rev_target) {
        this.min_rev_target = min_rev_target;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAppr_level() {
        return appr_level;
    }

    public void setAppr_level(String appr_level) {
        this.appr_level = appr_level;
    }

    /**
     * Returns null when the four-argument constructor was used and setNext_level was never called.
     */
    public String getNext_level() {
        return next_level;
    }

    public void setNext_level(String next_level) {
        this.next_level = next_level;
    }

}
