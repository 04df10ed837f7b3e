/*
 * Holds a vendor's balance, capex and paid amounts as text. It also offers integer views of the
 * three amounts that turn any text Integer.parseInt rejects into 0 instead of throwing.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class BalancePayableModel {
    String id,vendor,balance,capex,paid;

    public BalancePayableModel(String id, String vendor, String balance, String capex, String paid) {
        this.id = id;
        this.vendor = vendor;
        this.balance = balance;
        this.capex = capex;
        this.paid = paid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCapex() {
        return capex;
    }

    public void setCapex(String capex) {
        this.capex = capex;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }
    /**
     * Starts at 0 and overwrites it only if parsing succeeds. "1500" gives 1500, while null, "",
     * "12.50", "1,500", " 7" and "3000000000" (past int range) all throw NumberFormatException,
     * which is caught and yields 0. A real zero and bad input therefore look the same.
     */
    public Integer getBalanceInt(){
        int bal=0;
        try {
            bal=Integer.parseInt(this.getBalance());
        }
        catch (NumberFormatException e){

        }
        return bal;
    }
    /**
     * Applies the same parse-or-0 rule to capex; getPaidInt does the same for paid.
     */
    public Integer getCapexInt(){
        int bal=0;
        try {
            bal=Integer.parseInt(this.getCapex());
        }
        catch (NumberFormatException e){

        }
        return bal;
    }
    public Integer getPaidInt(){
        int bal=0;
        try {
            bal=Integer.parseInt(this.getPaid());
        }
        catch (NumberFormatException e){

        }
        return bal;
    }


}
