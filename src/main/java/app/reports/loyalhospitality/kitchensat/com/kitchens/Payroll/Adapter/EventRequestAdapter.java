/*
 * Binds each pending event request to a row showing its name, its description, its date passed
 * through a display formatter, and a start-to-end time range. The three buttons act on the request
 * captured at bind time. Accept and reject take the item's JSON, set one flag in it and pass it to
 * the fragment's accept_reject. Edit turns the JSON into a string extra and starts the day view
 * activity. The adapter never adds rows to its list or removes them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.AppoinmentsDayView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EventRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.RequestEventFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event requests waiting for this user's answer. Accept and reject send the request's JSON back
 * with is_accepted or is_rejected set to "1" (as AppoinmentsDayView does); Edit opens
 * AppoinmentsDayView on it ("edtx") to move it in the day before accepting.
 */
public class EventRequestAdapter extends RecyclerView.Adapter<EventRequestAdapter.ViewHolder> {
    /**
     * The caller's list, held by reference and only read here.
     */
    private List<EventRequest> values;
    private RequestEventFragment fragment;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView event_name, event_description, event_date, event_time;
        public Button accept, reject, edit;

        public ViewHolder(View v) {
            super(v);
            event_name = (TextView) v.findViewById(R.id.event_name);
            event_description = (TextView) v.findViewById(R.id.event_description);
            event_date = (TextView) v.findViewById(R.id.event_date);
            event_time = (TextView) v.findViewById(R.id.event_time);
            accept = (Button) v.findViewById(R.id.accept);
            reject = (Button) v.findViewById(R.id.reject);
            edit = (Button) v.findViewById(R.id.edit);
        }
    }

    public EventRequestAdapter(List<EventRequest> myDataset, RequestEventFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public EventRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_event_request, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Read once per bind and captured by all three listeners. A click therefore acts on the
        // request this row showed when it was last bound.
        final EventRequest item = values.get(position);
        holder.event_name.setText(item.getEvent_name());
        holder.event_description.setText(item.getEvent_description());
        holder.event_date.setText(Utililitis.makeCustomDateFormat(item.getEvent_date()));
        // Times are shown as stored, with no reformatting, unlike the date. For example, a start
        // of "10:00" and an end of "11:00" show as "10:00 - 11:00".
        holder.event_time.setText(item.getEvent_start_time() + " - " + item.getEvent_end_time());
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only is_accepted is set here. Any other flag in the JSON, such as is_rejected,
                // keeps whatever value it already had.
                JSONObject accept = item.getJson();
                accept.remove("is_accepted");
                // JSONObject.put declares JSONException, but that cannot happen with a constant
                // key and a string value, so the catch only logs.
                try {
                    accept.put("is_accepted", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragment.accept_reject(accept);
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors accept: only is_rejected is set to "1", and is_accepted is left as it
                // was.
                JSONObject reject = item.getJson();
                reject.remove("is_rejected");
                try {
                    reject.put("is_rejected", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                fragment.accept_reject(reject);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.edit.getContext();
                Intent intent = new Intent(context, AppoinmentsDayView.class);
                // The whole request travels as a single JSON string, with no separate typed
                // extras.
                intent.putExtra("edtx", item.getJson().toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
