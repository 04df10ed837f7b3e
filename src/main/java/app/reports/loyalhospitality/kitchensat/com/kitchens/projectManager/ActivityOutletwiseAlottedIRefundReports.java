package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

/**
 * The refund items of an outlet's capex: the allotted-items report, which loads the refund list
 * for the "refund" type its starter puts.
 */
public class ActivityOutletwiseAlottedIRefundReports extends ActivityOutletwiseAlottedItemsReports {
}
