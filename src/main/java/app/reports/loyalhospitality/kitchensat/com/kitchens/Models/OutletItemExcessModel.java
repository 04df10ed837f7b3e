/*
 * Holds one stock line of nine strings set once in the constructor. Getters cover the item name
 * and six quantities, while id and excess have none, so they are readable only as fields within
 * this package. The quantities are text, so any arithmetic among them must parse them first. Blank
 * or non-numeric values reach that code unchanged.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One item of an excess / live stock report: purchased, assigned, allotted, required, warehouse
 * and to-order quantities, as text.
 */
public class OutletItemExcessModel implements Serializable {
    String id;
    String item;
    String purchase;
    String assigned;
    String alot;
    String req;
    String wh;
    String order;
    String excess;

    public OutletItemExcessModel(String id, String item, String purchase, String assigned, String alot, String req, String wh, String order, String excess) {
        this.id = id;
        this.item = item;
        this.purchase = purchase;
        this.assigned = assigned;
        this.alot = alot;
        this.req = req;
        this.wh = wh;
        this.order = order;
        this.excess = excess;
    }

    public String getItem() {
        return item;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getAssigned() {
        return assigned;
    }

    public String getAlot() {
        return alot;
    }

    public String getReq() {
        return req;
    }

    public String getWh() {
        return wh;
    }

    public String getOrder() {
        return order;
    }
}
