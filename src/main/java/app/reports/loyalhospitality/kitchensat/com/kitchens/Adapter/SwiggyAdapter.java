/*
 * Binds a list of contact records to rows that show a serial number, name, designation, contact
 * number and either a photo or a first-letter badge, and that launch dial, web-link, SMS or email
 * intents from per-row buttons. Every row reads the shared values list on each tap, and checks the
 * hosting activity's selectmode flag to decide whether the button action runs. A long press on the
 * row or any button marks that record selected and calls the activity's enableDisableSelect(true);
 * plain row taps then toggle selection. A separate Volley path posts an employee id and turns the
 * JSON reply into a details or error dialog, while format abbreviates large counts with metric
 * suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ContactsSwiggy;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ContactDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.CheckInReportlFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no copy of the data: every read and write goes through values, the list handed to the
 * constructor, so changes made elsewhere show up on the next bind.
 */
public class SwiggyAdapter extends RecyclerView.Adapter<SwiggyAdapter.ViewHolder> {

    /**
     * Sorted map from each power of 1000 to its suffix; format uses floorEntry on it to find the
     * largest threshold not above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        // The exa entry covers everything up to Long.MAX_VALUE (about 9.22E), so floorEntry never
        // returns null for any value of 1000 or more.
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }
    /**
     * Returns the live backing list; a caller that changes it directly must notify the adapter
     * itself.
     */
    public List<ContactDetails> getValues() {
        return values;
    }
    /**
     * position may range from 0 to size inclusive, as List.add requires; notifyItemInserted lets
     * the RecyclerView animate just that row instead of rebinding everything.
     */
    public void add(int position, ContactDetails item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and notifies in one step so the list and the RecyclerView's item count never
     * disagree between the two calls.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * The same list object passed to the constructor, shared with the caller.
     */
    private List<ContactDetails> values;
    public CheckInReportlFragment fragment;
    /**
     * Caches every child view of one row once, so binding does not repeat findViewById on each
     * scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno,name,designation,letter_hint,outlet;
       public Button call_button;
        CheckBox  checkbox_select;

        LinearLayout lay_main;
        CircleImageView user_image;
        ImageButton watsapp,message,gmail;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.name);
            designation = (TextView) v.findViewById(R.id.designation);
            lay_main = (LinearLayout)v.findViewById(R.id.lay_main);
            call_button=(Button)v.findViewById(R.id.call_button);
            letter_hint=(TextView) v.findViewById(R.id.letter_hint);
            user_image=(CircleImageView)v.findViewById(R.id.user_image);
            outlet = (TextView) v.findViewById(R.id.outlet);
            watsapp=(ImageButton)v.findViewById(R.id.watsapp);
            message=(ImageButton)v.findViewById(R.id.message);
            gmail=(ImageButton)v.findViewById(R.id.gmail);
            checkbox_select=(CheckBox) v.findViewById(R.id.checkbox_select);
        }
    }

    public SwiggyAdapter(List<ContactDetails> myDataset) {
            values = myDataset;
    }
    @Override
    public SwiggyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        View v;

            // attachToRoot is false because the RecyclerView attaches the row itself; passing
            // parent still lets the row's layout params be resolved.
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_layout_contact_details, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }
    /**
     * Recycled holders keep the listeners, visibility and checked state from their previous row,
     * so this method resets each of them on every bind.
     */
    @Override
    public void onBindViewHolder(final SwiggyAdapter.ViewHolder holder, final int position) {
        // Serial numbers are 1-based: position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getName());
        // A dsp_type of exactly "1" shows the photo and "designation-company" text; every other
        // value, including "2" or "", shows the plain designation with a letter badge instead.
        if(values.get(position).getDsp_type().equals("1")){
            holder.designation.setText(values.get(position).getDesignation()+"-"+values.get(position).getCompany());
            holder.letter_hint.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);

            holder.user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            holder.designation.setText(values.get(position).getDesignation());
            holder.letter_hint.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);
        }
        // The badge is the first character of the name, set in both branches even though it is
        // only visible in the non-"1" case.
        holder.letter_hint.setText(values.get(position).getName().substring(0,1));
        holder.outlet.setText(values.get(position).getContact());
        try {
            // Picasso's load rejects an empty path with IllegalArgumentException; catching it
            // leaves the photo view as it was and lets the rest of the bind finish. The 50x50
            // center crop fills the circular view.
            Picasso.with(holder.user_image.getContext()).load(values.get(position).getImage_url()).resize(50,50).centerCrop().into(holder.user_image);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        // The cast requires this RecyclerView to live in the contacts activity that owns
        // selectmode and enableDisableSelect; any other host context fails here with
        // ClassCastException.
        final ContactsSwiggy activity = (ContactsSwiggy) holder.checkbox_select.getContext();
        // Every listener below reads values.get(position) with the holder's current adapter
        // position, not the position captured at this bind.
        holder.call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or not yet laid out, so the tap is ignored
                // rather than indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) return;
                // While selection mode is on, a button tap does nothing; actions run only outside
                // it.
                if(activity.selectmode){

                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number gets a fixed prefix before the tel: scheme; ACTION_DIAL only
                    // opens the dialer with it filled in, so no call is placed without the user.
                    intent.setData(Uri.parse("tel:" + "+91" + values.get(position).getContact()));
                    holder.call_button.getContext().startActivity(intent);
                }
            }
        });
        holder.watsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if(activity.selectmode){

                }else {
                    // Builds a web link carrying the prefixed number as the phone parameter and
                    // hands it to whatever app handles ACTION_VIEW for it.
                    String url = "https://api.whatsapp.com/send?phone="+"+91"+values.get(position).getContact();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    holder.watsapp.getContext().startActivity(i);
                }
            }
        });
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if(activity.selectmode){

                }else {
                    String smsNumber = "+91"+values.get(position).getContact();
                    // Uri.fromParts encodes the prefixed number as the scheme-specific part of an
                    // sms: URI, opening a messaging app addressed to it.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                            "sms", smsNumber, null));
                    holder.message.getContext().startActivity(sendIntent);
                }
            }
        });
        holder.gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if(activity.selectmode){

                }else {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"+values.get(position).getEmployee_email())); // only email apps should handle this
                try {
                    // The chooser lets the user pick among mail apps; when no app matches,
                    // startActivity throws ActivityNotFoundException and a toast is shown instead.
                    holder.message.getContext().startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(holder.message.getContext(),"There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                }
            }
        });

        // The checkbox is shown only in selection mode, read from the activity at bind time, so
        // rows bound before the mode changes keep their old visibility until rebound.
        if(activity.selectmode){
            holder.checkbox_select.setVisibility(View.VISIBLE);
        }else {
            holder.checkbox_select.setVisibility(View.GONE);
        }
        // Checked state always comes from the record, never from the recycled view, so a reused
        // row cannot show a tick that belongs to another contact.
        if(values.get(position).isSelected()){
            holder.checkbox_select.setChecked(true);
        }else {
            holder.checkbox_select.setChecked(false);
        }
        // A plain row tap flips the record's selected flag whatever the mode is, and updates this
        // row's checkbox directly without notifying the adapter.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                    if(values.get(position).isSelected()){
                        values.get(position).setSelected(false);
                        holder.checkbox_select.setChecked(false);
                    }else
                    {
                        values.get(position).setSelected(true);
                        holder.checkbox_select.setChecked(true);
                    }
            }
        });
        holder.lay_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                // Get instance of Vibrator from current Context
                Vibrator v1 = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 100 milliseconds
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v1.vibrate(100);
                }

                // The long press only ever selects; it never clears a selection.
                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);
                // Returning true consumes the long press, so the view's click listener does not
                // run when the finger lifts.
                return true;
            }
        });
        // Returning false leaves the long press unconsumed, so after the record is selected the
        // button's click listener still runs when the finger lifts, and it checks selectmode at
        // that moment.
        holder.gmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                // Get instance of Vibrator from current Context
                Vibrator v1 = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 100 milliseconds
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v1.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
        holder.message.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                // Get instance of Vibrator from current Context
                Vibrator v1 = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 100 milliseconds
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v1.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
        holder.watsapp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                // Get instance of Vibrator from current Context
                Vibrator v1 = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 100 milliseconds
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v1.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
        holder.call_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                // Get instance of Vibrator from current Context
                Vibrator v1 = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 100 milliseconds
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v1.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v1.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
    }

    /**
     * Posts emp_id as a form field to Global.payroll_profile; Volley delivers either outcome on
     * the main thread, where handleResponse may build dialogs with the given context.
     */
    private void getProfileDetils(final String emp_id, final Context context) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.payroll_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response,context);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP failure ends here with a toast and no dialog;
                        // handleResponse is not called.
                        Toast.makeText(context,"Invalid ", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("emp_id",emp_id);
                return params;
            }
        };
        // 500000 ms timeout, one retry, backoff multiplier 1: Volley adds timeout times multiplier
        // before the retry, so the second attempt waits up to 1000000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1f));

        VolleySingleton.getInstance(context).addToRequestQueue(postRequest);
    }

    /**
     * Every branch ends in exactly one shown dialog: inactive, details, or invalid.
     */
    private void handleResponse(String response,Context context) {
        try {
            JSONObject object=new JSONObject(response);
            // getString throws JSONException when a key is missing, so a reply without "freeze"
            // (or later without name, designation, id or image) falls through to the catch block
            // and shows the invalid-employee dialog.
            if(object.getString("freeze").equals("1")){
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_close_login);
                TextView display_message = (TextView) dialog.findViewById(R.id.display_message);
                display_message.setText("Employee is Not Active");
                TextView week_header = (TextView) dialog.findViewById(R.id.week_header);
                week_header.setText("Error");
                Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
                filter_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }else {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_empdetails);
                Button close=(Button)dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView emp_name = (TextView) dialog.findViewById(R.id.emp_name);
                TextView emp_id = (TextView) dialog.findViewById(R.id.emp_id);
                TextView emp_status = (TextView) dialog.findViewById(R.id.emp_status);
                TextView designation = (TextView)dialog.findViewById(R.id.designation);
                ImageView prof_image = (ImageView)dialog.findViewById(R.id.prof_image);
                String name = object.getString("name");
                // Upper-cases only the first letter and keeps the rest unchanged, so "chef"
                // becomes "Chef".
                emp_name.setText(name.substring(0,1).toUpperCase()+name.substring(1));
                designation.setText(object.getString("designation"));
                // The id is appended after a fixed prefix, so an id of "42" shows as
                // "ID:LHPL0042".
                emp_id.setText("ID:"+"LHPL00"+object.getString("id"));
                emp_status.setText("Status : Freezed");
                emp_status.setText("Status : Active");
                // A non-empty image field is loaded as a path under the fixed server base at
                // 250x300; an empty one falls back to the bundled user_img drawable at 100x100.
                if(!object.getString("image").equalsIgnoreCase("")){
                    Picasso.with(context).load("https://payroll-host.example/payrol/"+object.getString("image")).resize(250,300).into(prof_image);
                }else {
                    Picasso.with(context).load(R.drawable.user_img).resize(100,100).into(prof_image);
                }

                dialog.show();
            }

        } catch (JSONException e) {
            // If parsing fails partway through the details branch, that half-built dialog is never
            // shown; only this error dialog appears.
            e.printStackTrace();
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_poup_close_login);
            TextView display_message = (TextView) dialog.findViewById(R.id.display_message);
            display_message.setText("Invalid employee");
            TextView week_header = (TextView) dialog.findViewById(R.id.week_header);
            week_header.setText("Error");
            Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
            filter_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public int getItemCount() {
            return values.size();

    }

    /**
     * Abbreviates a count to at most three significant characters plus a suffix, keeping one
     * decimal only below 10 units of the chosen suffix.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted by their magnitude with a leading minus, e.g. -1500 gives
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        // Values 0 to 999 need no suffix and are returned as plain digits.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit: 1234 / 100 = 12 (meaning
        // 1.2k), and 15000 / 100 = 150 (meaning 15.0k).
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only when truncated is under 100 and its last digit is non-zero: 12
        // gives 1.2 vs 1, so true; 10 gives 1.0 vs 1, so false; 150 is not under 100, so false.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // These yield "1.2k" for 1234, "1k" for 1000 and "15k" for 15000; the decimal branch
        // prints a double, so it always shows exactly one fractional digit.
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }



}
