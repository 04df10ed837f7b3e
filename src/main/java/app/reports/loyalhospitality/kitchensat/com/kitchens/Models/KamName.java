/*
 * Forms the top level of the tree: one kam_name with its KamMonth list. As in KamMonth, count is
 * independent of monthList's size, and the list is stored and returned by reference, so a null
 * argument leaves monthList null.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.List;

public class KamName {
    String kam_name,count;
    List<KamMonth> monthList;

    public KamName(String kam_name, String count, List<KamMonth> monthList) {
        this.kam_name = kam_name;
        this.count = count;
        this.monthList = monthList;
    }

    public String getKam_name() {
        return kam_name;
    }

    public void setKam_name(String kam_name) {
        this.kam_name = kam_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<KamMonth> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<KamMonth> monthList) {
        this.monthList = monthList;
    }
}
