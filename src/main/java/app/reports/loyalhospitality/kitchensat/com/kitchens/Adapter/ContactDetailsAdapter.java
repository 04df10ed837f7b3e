/*
 * Binds a list of ContactDetails into contact rows and wires each row's actions and
 * multi-selection to the hosting ContactsActivity. Each row shows a 1-based serial number, the
 * name, designation, contact number and either a photo or an initial letter, chosen by the item's
 * dsp_type. The call, WhatsApp, SMS and mail buttons start external activities, but only while the
 * activity's selectmode flag is false. A long press on the row or on any of those buttons
 * vibrates, marks the item selected and asks the activity to enter selection mode. Tapping a photo
 * posts the employee id through Volley and shows the JSON reply in a dialog. A static helper also
 * abbreviates long values with k/M/G/T/P/E suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ContactsActivity;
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

public class ContactDetailsAdapter extends RecyclerView.Adapter<ContactDetailsAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so add, remove and selection changes made here
     * are visible to whoever passed it in.
     */
    private List<ContactDetails> values;
    public CheckInReportlFragment fragment;

    /**
     * Returns the live list, so callers can read the selected flags that row taps and long presses
     * set on each item.
     */
    public List<ContactDetails> getValues() {
        return values;
    }

    /**
     * List.add throws IndexOutOfBoundsException unless 0 <= position <= size; the single-item
     * notify lets RecyclerView animate the insertion.
     */
    public void add(int position, ContactDetails item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes from the shared list first and then notifies, so the adapter count already matches
     * when RecyclerView re-queries getItemCount.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }




    // Provide a suitable constructor (depends on the kind of dataset)
    public ContactDetailsAdapter(List<ContactDetails> myDataset) {
        // The list must be non-null, because getItemCount and every bind dereference it.
        values = myDataset;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_contact_details, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Serial numbers are 1-based: the item at adapter position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getName());

        // getDsp_type() must be non-null. Only the exact string "1" selects the photo layout with
        // "designation-company" text, and any other value shows the initial letter instead.
        if(values.get(position).getDsp_type().equals("1"))
        {
            holder.designation.setText(values.get(position).getDesignation()+"-"+values.get(position).getCompany());
            holder.letter_hint.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);

            // Only rows of type "1" get a photo click handler; the employee id is read from the
            // item at the position captured at bind time.
            holder.user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getProfileDetils(values.get(position).getEmp_id(),holder.name.getContext());

                }
            });



        }
        else
        {
            holder.designation.setText(values.get(position).getDesignation());
            holder.letter_hint.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);
        }


        // Requires a non-empty name; an empty name makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        holder.letter_hint.setText(values.get(position).getName().substring(0, 1));


        holder.outlet.setText(values.get(position).getContact());

        // Picasso rejects an empty path string with IllegalArgumentException. Catching it lets the
        // rest of the row still bind, with no image loaded.
        try {

            Picasso.with(holder.user_image.getContext()).load(values.get(position).getImage_url()).resize(50, 50).centerCrop().into(holder.user_image);


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The row's context must be a ContactsActivity, because its selectmode flag and
        // enableDisableSelect are used by every listener below; any other host throws
        // ClassCastException here.
        final ContactsActivity activity = (ContactsActivity) holder.checkbox_select.getContext();


        holder.call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the position at click time rather than bind time and ignores taps while
                // the holder has no adapter position, for example during a removal animation.
                if(!activity.selectmode && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                    // ACTION_DIAL only fills in the dialer, so no call permission is needed and
                    // the user still confirms the call.
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:+91" + values.get(holder.getAdapterPosition()).getContact()));
                    holder.call_button.getContext().startActivity(i);


                }

            }
        });

        holder.watsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!activity.selectmode) {

                    // The same +91 prefix used for dialing and SMS is added here, so stored
                    // contacts are expected to hold the number without it.
                    String url = "https://api.whatsapp.com/send?phone=+91" + values.get(position).getContact();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    holder.watsapp.getContext().startActivity(i);

                }
            }
        });

        holder.message.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                if(!activity.selectmode) {

                    String phn = "+91" + values.get(position).getContact();
                    // Uri.fromParts encodes the number as the scheme-specific part, so the "+" is
                    // escaped instead of being read as URI syntax.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.fromParts("sms", phn, null));
                    holder.message.getContext().startActivity(sendIntent);

                }

            }
        });

        holder.gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(!activity.selectmode) {

                    // ACTION_SENDTO with a mailto URI limits handlers to apps that accept that
                    // scheme; the failure toast runs only if startActivity throws
                    // ActivityNotFoundException.
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse("mailto:" + values.get(position).getEmployee_email()));
                    try {
                        Intent chooser = Intent.createChooser(i, "Send mail...");
                        holder.message.getContext().startActivity(chooser);

                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(holder.message.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });


        // Checkbox visibility follows the activity flag only when a row is bound, so switching
        // mode takes effect on rows as they are rebound.
        if(activity.selectmode){
            holder.checkbox_select.setVisibility(View.VISIBLE);
        }else{
            holder.checkbox_select.setVisibility(View.GONE);
        }


        // Recycled holders carry the previous item's checkbox state, so it is reset from the model
        // on every bind.
        if(values.get(position).isSelected()){
            holder.checkbox_select.setChecked(true);
        }else{
            holder.checkbox_select.setChecked(false);
        }



        // A row tap toggles the model flag and the checkbox together whether or not selection mode
        // is on, keeping both in step.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(values.get(position).isSelected()){

                    values.get(position).setSelected(false);
                    holder.checkbox_select.setChecked(false);;

                }else{

                    values.get(position).setSelected(true);
                    holder.checkbox_select.setChecked(true);;
                }

            }
        });

        holder.lay_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Vibrates for 100 ms, through VibrationEffect on API 26 and later and the
                // deprecated vibrate(long) on older versions.
                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                }else {
                    v.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);

                // Returning true consumes the long press so no row click follows it.
                return true;

            }
        });

        // Same select-on-long-press as the row. Returning false leaves the press unconsumed, so
        // the button's click listener can still run on release; that listener checks
        // activity.selectmode before acting.
        holder.gmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                }else {
                    v.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);

                return false;


            }
        });

        // Same long-press behaviour as the mail button: vibrate, mark this item selected and
        // switch the activity into selection mode.
        holder.message.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                }else {
                    v.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);

                return false;

            }
        });

        // Same long-press behaviour for the WhatsApp button, also returning false so the click is
        // not consumed.
        holder.watsapp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                }else {
                    v.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);

                return false;

            }
        });

        // Same long-press behaviour for the call button; its click handler rechecks selectmode and
        // the adapter position on release.
        holder.call_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                }else {
                    v.vibrate(100);
                }

                values.get(position).setSelected(true);
                activity.enableDisableSelect(true);

                return false;

            }
        });



    }


    /**
     * Sends one form POST with the employee id to Global.payroll_profile through the shared Volley
     * queue. Volley delivers the reply on the main thread, so handleResponse can build dialogs
     * directly, while a network or HTTP error only shows a toast.
     */
    private void getProfileDetils(final String emp_id, final Context context) {



        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.payroll_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response, context);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(context, "Invalid ", Toast.LENGTH_LONG).show();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", emp_id);

                return params;
            }
        };

        // Arguments are initial timeout 500000 ms, one retry and backoff multiplier 1. Volley adds
        // timeout times multiplier on each retry, so the single retry waits up to 1000000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1));
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Parses the reply as JSON and shows one of three dialogs: an error when "freeze" is "1", the
     * employee details otherwise, and an "Invalid employee" error when the body or any expected
     * key fails with JSONException.
     */
    private void handleResponse(String response, final Context context) {




        try {


            JSONObject jsonObject = new JSONObject(response);



            // getString throws JSONException when "freeze" is missing, which leads to the
            // invalid-employee dialog in the catch block.
            if(jsonObject.getString("freeze").equals("1"))
            {

                // The context comes from a row view, which is the activity, so the dialog can
                // attach to its window.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_close_login);

                TextView tv = (TextView) dialog.findViewById(R.id.display_message);
                tv.setText("Employee is Not Active");

                TextView header = (TextView) dialog.findViewById(R.id.week_header);
                header.setText("Error");

                Button ok = (Button) dialog.findViewById(R.id.filter_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();



                    }
                });


                dialog.show();


            }
            else {


                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_empdetails);


                Button close = dialog.findViewById(R.id.close);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        dialog.dismiss();

                    }
                });


                TextView emp_name = dialog.findViewById(R.id.emp_name);
                TextView emp_id = dialog.findViewById(R.id.emp_id);
                TextView emp_status = dialog.findViewById(R.id.emp_status);
                TextView designation = dialog.findViewById(R.id.designation);
                ImageView imageView = dialog.findViewById(R.id.prof_image);


                // Upper-cases only the first character, so "abc" becomes "Abc". An empty name
                // throws StringIndexOutOfBoundsException, which the JSONException handler below
                // does not catch.
                String name = jsonObject.getString("name");
                String outName = name.substring(0, 1).toUpperCase() + name.substring(1);

                emp_name.setText(outName);

                designation.setText(jsonObject.getString("designation"));
                // Shows the numeric id after a fixed text prefix; a missing "id" key ends in the
                // invalid-employee dialog.
                emp_id.setText("ID:LHPL00" + jsonObject.getString("id"));

                emp_status.setText("Status : Freezed");
                emp_status.setText("Status : Active");



                // A non-empty "image" value is a path appended to the payroll host and scaled to
                // 250x300, while an empty one falls back to the bundled user_img drawable at
                // 100x100.
                if(!jsonObject.getString("image").equalsIgnoreCase(""))
                {

                    Picasso.with(context).load("https://payroll-portal.example/payrol/" + jsonObject.getString("image")).resize(250, 300).into(imageView);
                }
                else{

                    Picasso.with(context).load(R.drawable.user_img).resize(100, 100).into(imageView);
                }


                dialog.show();
            }


        } catch (JSONException e) {
            // Reached for malformed JSON or any missing key read above; the error dialog reuses
            // the same layout and dismiss wiring as the inactive-employee case.
            e.printStackTrace();

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_poup_close_login);

            TextView tv = (TextView) dialog.findViewById(R.id.display_message);
            tv.setText("Invalid employee");

            TextView header = (TextView) dialog.findViewById(R.id.week_header);
            header.setText("Error");

            Button ok = (Button) dialog.findViewById(R.id.filter_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();



                }
            });


            dialog.show();
        }






    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so it reflects items added or removed directly on
        // that list.
        return values.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno;
        public TextView name;
        public TextView designation;
        public Button call_button;
        public TextView letter_hint;
        CircleImageView user_image;
        public TextView outlet;
        ImageButton watsapp;
        ImageButton message;
        ImageButton gmail;
        LinearLayout lay_main;
        CheckBox checkbox_select;


        /**
         * Looks up every child view once per holder, so binding a recycled row needs no further
         * findViewById calls.
         */
        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.name);
            designation = (TextView) v.findViewById(R.id.designation);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            call_button = (Button) v.findViewById(R.id.call_button);
            letter_hint = (TextView) v.findViewById(R.id.letter_hint);
            user_image = (CircleImageView) v.findViewById(R.id.user_image);
            outlet = (TextView) v.findViewById(R.id.outlet);
            watsapp = (ImageButton) v.findViewById(R.id.watsapp);
            message = (ImageButton) v.findViewById(R.id.message);
            gmail = (ImageButton) v.findViewById(R.id.gmail);
            checkbox_select = (CheckBox) v.findViewById(R.id.checkbox_select);


        }
    }

    /**
     * Keys are powers of 1000 from 10^3 up to 10^18, and floorEntry picks the largest one not
     * above the value; 10^18 still fits in a long.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Abbreviates a count to at most one decimal place. For 1234, floorEntry gives 1000 and "k",
     * truncated is 1234 / 100 = 12, and the result is "1.2k". For 15000, truncated is 150, so the
     * output is "15k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted as their magnitude with a leading minus, so -1500 becomes
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        // Values of 1000 and above always have a floor entry, so e below is never null.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit: 999999 / 100 = 9999, which later
        // prints as "999k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the scaled value has one integer digit and a non-zero
        // tenth; 1000 gives truncated 10 and 10 / 10d equals 10 / 10, so it prints "1k" rather
        // than "1.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


}
