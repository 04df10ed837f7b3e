/*
 * Popup marker for an MPAndroidChart chart. For the touched entry, it shows the outlet label and
 * the expense, budget and alloted values stored under that same label in a JSON string. Labels are
 * read once from the "expense" array when the marker is built, and the entry's x value indexes
 * into that list. Each refresh parses the JSON three more times, once per series, matching rows by
 * "label" and rounding "y" to a whole number.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BudgetMarkerView extends MarkerView {

    /**
     * Field initialisers run after the MarkerView constructor has inflated layoutResource, so that
     * layout must contain these four ids or the fields stay null.
     */
    private TextView outlet = (TextView) findViewById(R.id.outlet);
    private TextView expense = (TextView) findViewById(R.id.expense);
    private TextView budget = (TextView) findViewById(R.id.budget);
    private TextView alloated = (TextView) findViewById(R.id.alloated);

    private String full_json;
    /**
     * List positions follow the row order of the "expense" array, so an x value of 0 means its
     * first row.
     */
    ArrayList<String> bottom_labels;

    /**
     * With this constructor, full_json and bottom_labels stay null, so refreshContent throws an
     * uncaught NullPointerException on bottom_labels.get.
     */
    public BudgetMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public BudgetMarkerView(Context context, int layoutResource, String full_json) {
        super(context, layoutResource);
        this.full_json = full_json;
        bottom_labels = getBottomlabels();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            // x is truncated to int, so 2.0 gives index 2. An index past the end throws
            // IndexOutOfBoundsException, which is caught below and leaves all four texts
            // unchanged.
            String outlet_title = bottom_labels.get((int) e.getX());
            outlet.setText(outlet_title);
            // All three values are fetched before any value text is set. A non-numeric y throws
            // NumberFormatException, which is swallowed, so the outlet text updates while the
            // three value texts keep their earlier content.
            String data_expense = getValueExp(outlet_title);
            String data_budget = getValueBudg(outlet_title);
            String data_alloated = getValueAlloat(outlet_title);
            budget.setText("Budget : " + data_budget);
            expense.setText("Disbursed : " + data_expense);
            alloated.setText("Alloated : " + data_alloated);



        } catch (NumberFormatException er) {

        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the rounded y of the first "expense" row whose label equals bottom_label. A missing
     * match gives an empty string, and so does malformed JSON or a row without "label", because
     * the JSONException ends the search.
     */
    private String getValueExp(String bottom_label) {
        String expense = "";
        try {
            JSONObject jsonObject = new JSONObject(full_json);
            JSONArray data_arry = jsonObject.getJSONArray("expense");
            for(int i =0;i<data_arry.length();i++){
                JSONObject jsonObject_new = data_arry.getJSONObject(i);
                String bottom_labal_new = jsonObject_new.getString("label");
                if(bottom_labal_new.equals(bottom_label)){
                    String data = jsonObject_new.getString("y");
                    DecimalFormat df = new DecimalFormat("##.##");
                    // Math.round rounds half up to a long, so "1234.5" gives "1235" and "-2.5"
                    // gives "-2".
                    data = String.valueOf(Math.round(Double.parseDouble(jsonObject_new.getString("y"))));
                    expense = data;
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("uyhgffdhbhg", e.getMessage());
        }
        Log.i("uyhgffdhbhg", expense);
        return expense;
    }

    /**
     * Same lookup as getValueExp, run against the "budget" array, with an empty string when
     * nothing matches.
     */
    private String getValueBudg(String bottom_label) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(full_json);
            JSONArray data_arry = jsonObject.getJSONArray("budget");
            for(int i =0;i<data_arry.length();i++){
                JSONObject jsonObject_new = data_arry.getJSONObject(i);
                String bottom_labal_new = jsonObject_new.getString("label");
                if(bottom_labal_new.equals(bottom_label)){
                    String data = jsonObject_new.getString("y");
                    data = String.valueOf(Math.round(Double.parseDouble(jsonObject_new.getString("y"))));
                    value = data;
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("uyhgffdhbhg", e.getMessage());
        }

        Log.i("uyhgffdhbhg", value);
        return value;
    }


    /**
     * Same lookup as getValueExp, run against the array whose key is spelled "alloted".
     */
    private String getValueAlloat(String bottom_label) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(full_json);
            JSONArray data_arry = jsonObject.getJSONArray("alloted");
            for(int i =0;i<data_arry.length();i++){
                JSONObject jsonObject_new = data_arry.getJSONObject(i);
                String bottom_labal_new = jsonObject_new.getString("label");
                if(bottom_labal_new.equals(bottom_label)){
                    String data = jsonObject_new.getString("y");
                    data = String.valueOf(Math.round(Double.parseDouble(jsonObject_new.getString("y"))));
                    value = data;
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("uyhgffdhbhg", e.getMessage());
        }

        Log.i("uyhgffdhbhg", value);
        return value;
    }


    /**
     * Collects the label of each "expense" row in order. If a JSONException occurs partway, the
     * labels read so far are kept, so a third row without "label" leaves two entries.
     */
    private ArrayList<String> getBottomlabels() {
        ArrayList<String> items_labels = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(full_json);
            JSONArray data_arry = jsonObject.getJSONArray("expense");
            for (int i = 0; i < data_arry.length(); i++) {
                JSONObject jsonObject_new = data_arry.getJSONObject(i);
                items_labels.add(jsonObject_new.getString("label"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return items_labels;
    }
}
