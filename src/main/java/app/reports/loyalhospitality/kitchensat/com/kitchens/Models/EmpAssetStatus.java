/*
 * Holds one entry of five text values, an id and a name plus cost, qty and pqty, all set by one
 * constructor and each replaceable through its setter. Cost and quantities stay strings, so any
 * arithmetic on them needs the caller to parse them first and cope with null or non-numeric text.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class EmpAssetStatus {
    String id;
    String empNmae;
    String cost;
    String qty;
    String pqty;

    public EmpAssetStatus(String id, String empNmae, String cost, String qty, String pqty) {
        this.id = id;
        this.empNmae = empNmae;
        this.cost = cost;
        this.qty = qty;
        this.pqty = pqty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmpNmae() {
        return empNmae;
    }

    public void setEmpNmae(String empNmae) {
        this.empNmae = empNmae;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPqty() {
        return pqty;
    }

    public void setPqty(String pqty) {
        this.pqty = pqty;
    }
}
