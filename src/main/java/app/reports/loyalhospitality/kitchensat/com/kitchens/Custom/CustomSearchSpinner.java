package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

/**
 * The single-choice picker that most screens open; it is CustomSearchSpinnerForDish, whose
 * result rows (ListDataAdapterForDish) answer through it.
 */
public class CustomSearchSpinner extends CustomSearchSpinnerForDish {
}
