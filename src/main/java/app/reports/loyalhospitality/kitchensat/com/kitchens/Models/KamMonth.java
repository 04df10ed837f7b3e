/*
 * Groups KamBrand entries under one month name as the middle level of a KamName, KamMonth,
 * KamBrand tree. count is stored as given and is not tied to brandList's size; the list is held by
 * reference, so edits made through any holder show up here.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.List;

public class KamMonth {
    String mont_name, count;
    List<KamBrand> brandList;

    public KamMonth(String mont_name, String count, List<KamBrand> brandList) {
        this.mont_name = mont_name;
        this.count = count;
        this.brandList = brandList;
    }

    public String getMont_name() {
        return mont_name;
    }

    public void setMont_name(String mont_name) {
        this.mont_name = mont_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<KamBrand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<KamBrand> brandList) {
        this.brandList = brandList;
    }
}
