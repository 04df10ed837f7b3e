package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardedBrands;

import java.util.Comparator;

/**
 * Sorts onboarded brands by brand, hub, counter, entity or date (the live date as text); any other
 * key by brand. "down" gives descending order, anything else ascending.
 */
public class OnboardedBrandsSorting implements Comparator<OnboardedBrands> {
    String item_sort;
    String direction;

    public OnboardedBrandsSorting(String item_sort, String direction) {
        this.item_sort = item_sort;
        this.direction = direction;
    }

    @Override
    public int compare(OnboardedBrands o1, OnboardedBrands o2) {
        String a, b;
        if (item_sort.equals("hub")) {
            a = o1.getHub();
            b = o2.getHub();
        } else if (item_sort.equals("counter")) {
            a = o1.getCounter();
            b = o2.getCounter();
        } else if (item_sort.equals("entity")) {
            a = o1.getEntity();
            b = o2.getEntity();
        } else if (item_sort.equals("date")) {
            a = o1.getDate();
            b = o2.getDate();
        } else {
            a = o1.getBrand();
            b = o2.getBrand();
        }
        return direction.equals("down") ? b.compareTo(a) : a.compareTo(b);
    }
}
