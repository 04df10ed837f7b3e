package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

/**
 * A checkable id and name, as ItemData2 holds them.
 */
public class ItemData3 extends ItemData2 {

    public ItemData3(String id, String name, boolean stat) {
        super(id, name, stat);
    }
}
