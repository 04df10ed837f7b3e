/*
 * Holds one live-status counter row as six strings fixed in the constructor. Getters exist for cn,
 * merchant, type and category. id and outlet have none, so code in this package can read them only
 * as fields and code outside it cannot read them at all.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One merchant counter in the live status details: counter number, outlet, merchant, type and
 * category.
 */
public class MerchantLiveStatusModel implements Serializable {
    String id;
    String cn;
    String outlet;
    String merchant;
    String type;
    String category;

    public MerchantLiveStatusModel(String id, String cn, String outlet, String merchant, String type, String category) {
        this.id = id;
        this.cn = cn;
        this.outlet = outlet;
        this.merchant = merchant;
        this.type = type;
        this.category = category;
    }

    public String getCn() {
        return cn;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }
}
