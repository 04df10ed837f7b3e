package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Chart marker of the ongoing-work graph: the outlet of the highlighted bar and the share of its
 * assigned work that is completed, read from the "Assigned Work" array of the graph's JSON.
 */
public class OngoingMarkerView extends MarkerView {

    private TextView outlet = (TextView) findViewById(R.id.outlet);
    private TextView completed = (TextView) findViewById(R.id.completed);

    private String full_json;

    public OngoingMarkerView(Context context, int layoutResource, String full_json) {
        super(context, layoutResource);
        this.full_json = full_json;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            JSONArray works = new org.json.JSONObject(full_json).getJSONArray("Assigned Work");
            org.json.JSONObject work = works.getJSONObject((int) e.getX());
            outlet.setText(work.getString("label"));
            completed.setText("Completed : " + Math.round(Double.parseDouble(work.getString("y"))) + "%");
        } catch (JSONException | NumberFormatException ex) {
            ex.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }
}
