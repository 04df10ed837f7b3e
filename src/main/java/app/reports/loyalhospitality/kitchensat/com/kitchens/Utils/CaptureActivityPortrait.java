/*
 * Activity that inherits all scanning behaviour from CaptureActivity unchanged.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {

}
