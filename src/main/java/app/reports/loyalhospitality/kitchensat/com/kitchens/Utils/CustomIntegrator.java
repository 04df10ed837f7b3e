package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Adds nothing to IntentIntegrator; all scan behaviour comes from the ZXing parent.
 */
public class CustomIntegrator extends IntentIntegrator {
    public CustomIntegrator(Activity activity) {
        super(activity);
    }
}
