/*
 * Chart marker that shows the date label, expense, sales and their difference for the highlighted
 * entry. It reads both figures from one JSON string that holds "sales" and "expense" objects keyed
 * by label. The three-argument constructor stores that JSON and builds the label list once. Each
 * redraw then maps the entry's x value to a label and looks up both figures under it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMarkerView extends MarkerView {
    /**
     * These lookups run after the MarkerView constructor has inflated the layout, so they find the
     * views in the layout resource passed in.
     */
    private TextView tvContent = findViewById(R.id.tvContent);
    private TextView opex = findViewById(R.id.opex);
    private TextView sales = findViewById(R.id.sales);
    private TextView diffrence = findViewById(R.id.diffrence);
    private String full_json;
    ArrayList<String> bottom_labels;
    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * full_json must be assigned before getBottomlabels runs, because that method parses it.
     */
    public CustomMarkerView(Context context, int layout, String json) {
        super(context, layout);
        this.full_json = json;
         bottom_labels = getBottomlabels();
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            // The entry's x value, truncated to int, is the index into the labels, so an x of 2.0
            // picks the third key of "sales".
            String bottom_value = bottom_labels.get((int) e.getX());

            tvContent.setText("Date :"+bottom_value);
            String expense = getValue(bottom_value, "expense");
            String sales1 = getValue(bottom_value, "sales");

           // BigDecimal keeps the subtraction exact before rounding, e.g. sales 1200.50 minus
           // expense 800.25 gives 400.25, shown as 400. An empty value throws
           // NumberFormatException, which clears the values below.
           String  difference =  String.valueOf(new BigDecimal(sales1).subtract(new BigDecimal(expense)));


            Log.i("uyhujhhju",expense+"---"+sales1+"----"+difference);


            // Math.round rounds half up, so an expense of 800.5 is shown as 801.
            opex.setText("Opx : "+ Math.round(Double.parseDouble(expense)));
            sales.setText("Sales : "+Math.round(Double.parseDouble(sales1)));
            diffrence.setText("Diff : "+Math.round(Double.parseDouble(difference)));



        } catch (NumberFormatException n) {
            n.printStackTrace();
            opex.setText("Opx : ");
            sales.setText("Sales : ");
            diffrence.setText("Diff : ");
        } catch (IndexOutOfBoundsException n) {
            n.printStackTrace();

        }
        // Runs after the texts are set in every branch, so the marker is measured with its current
        // content.
        super.refreshContent(e, highlight);
    }


    /**
     * Parses the whole JSON on every call. A missing object or key is logged and returns "", which
     * the caller's BigDecimal turns into a NumberFormatException.
     */
    private String getValue(String bottom_value, String whole_json_key) {
        String val="";
        try {
            JSONObject parent = new JSONObject(full_json);
            JSONObject jsonObject = parent.getJSONObject(whole_json_key);
            val = jsonObject.getString(bottom_value);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("uyhgffdhbhg", e.getMessage());
        }

        Log.i("uyhgffdhbhg",val);

        return val;

    }

    /**
     * Labels come in the order the "sales" object's key iterator yields them, and that order is
     * what ties an x index to a date. A parse failure returns the labels collected so far,
     * possibly none.
     */
    private ArrayList<String> getBottomlabels() {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONObject parent = new JSONObject(full_json);
            JSONObject salesObject = parent.getJSONObject("sales");
            Iterator<String> iter = salesObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();

                list.add(key);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;

    }

}
