package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EventDetailActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.Discussion;

import java.util.List;

/**
 * The discussion of an event: who wrote each comment, what, and when ("Now" for one just sent),
 * shown as MyTaskdescriptionAdapter shows a task's.
 */
public class MyEventdescriptionAdapter extends MyTaskdescriptionAdapter {
    public MyEventdescriptionAdapter(List<Discussion> myDataset, EventDetailActivity activity) {
        super(myDataset, activity);
    }
}
