/*
 * Binds a list of ContactDetails to contact rows in a RecyclerView and gives each row dial, SMS,
 * web-messaging and email buttons plus a selection mode. The adapter keeps the caller's list by
 * reference, so add, remove and the click handlers all change the same objects the hosting
 * ContactsDunzo activity can read back through getValues. Selection state is shared: each
 * ContactDetails carries its own selected flag, while the activity's selectmode field decides
 * whether the checkboxes show and whether the action buttons act. Long presses mark a row selected
 * and call activity.enableDisableSelect(true). A private Volley request, handleResponse and the
 * static format helper sit beside the binding code.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ContactsDunzo;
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

public class DunzoAdapter extends RecyclerView.Adapter<DunzoAdapter.ViewHolder> {
    /**
     * Thresholds for format, kept in a TreeMap so floorEntry can return the largest threshold not
     * above a value, e.g. 2,500,000 maps to 1,000,000 and "M".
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
     * Returns the live backing list, not a copy, so callers can read or change each item's
     * selected flag directly.
     */
    public List<ContactDetails> getValues() {
        return values;
    }

    private List<ContactDetails> values;



    /**
     * Inserts into the shared list and notifies only that slot, so the RecyclerView animates one
     * insertion; position must be between 0 and the current size, or List.add throws.
     */
    public void add(int position, ContactDetails item) {

        values.add(position, item);

        notifyItemInserted(position);
    }

    /**
     * Removes the item and notifies that slot; rows after it shift down by one, which is why the
     * click handlers look up holder.getAdapterPosition() at click time.
     */
    public void remove(int position) {

        values.remove(position);

        notifyItemRemoved(position);
    }

    public DunzoAdapter(List<ContactDetails> values) {


        // The list is stored as given, so later changes the caller makes to it show up here, but
        // only after a matching notify call.
        this.values = values;


    }

    @Override
    public DunzoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;


        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_contact_details, parent, false);
        // The row layout is inflated without attaching to parent, as RecyclerView requires; each
        // lookup by id runs once in the holder's constructor.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Row numbers are 1-based, so position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getName());
        // getDsp_type() must be non-null here, since equals is called on it; only "1" shows the
        // photo and appends the company to the designation.
        if (values.get(position).getDsp_type().equals("1")) {
            holder.designation.setText(values.get(position).getDesignation() + "-" + values.get(position).getCompany());
            holder.letter_hint.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);


            holder.user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            holder.designation.setText(values.get(position).getDesignation());
            holder.letter_hint.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);
        }

        // Shows the first character of the name as the placeholder letter; the name must be
        // non-empty, or substring(0, 1) throws StringIndexOutOfBoundsException.
        holder.letter_hint.setText(values.get(position).getName().substring(0, 1));
        holder.outlet.setText(values.get(position).getContact());
        // Picasso rejects an empty path with IllegalArgumentException; catching it lets the row
        // finish binding without a photo.
        try {
            Picasso.with(holder.user_image.getContext()).
                    load(values.get(position).getImage_url()
                    ).resize(50, 50).centerCrop()
                    .into(holder.user_image);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The holder's context is cast to ContactsDunzo, so this adapter works only inside that
        // activity; any other host throws ClassCastException on the first bind.
        final ContactsDunzo activity = (ContactsDunzo) holder.checkbox_select.getContext();


        holder.call_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the activity is in selection mode the action buttons do nothing, so a tap
                // meant for selecting cannot start a call.
                if (!activity.selectmode) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; the contact gets a fixed +91 prefix.
                    Intent intent =
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+91" + values.get(holder.getAdapterPosition()).getContact()));
                    holder.call_button.getContext().startActivity(intent);
                }
            }


        });
        holder.watsapp.setOnClickListener(new View.OnClickListener

        () {

            @Override
            public void onClick(View v) {
                if (!activity.selectmode) {
                    String toNumber = values.get(holder.getAdapterPosition()).getContact();
                    // Builds a web link carrying the +91-prefixed number and opens it with
                    // ACTION_VIEW, so whichever installed app or browser claims that link handles
                    // it.
                    String url = "https://api.whatsapp.com/send?phone=" + "+91" + toNumber;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    holder.watsapp.getContext().startActivity(i);
                }
            }


        });
        holder.message.setOnClickListener(new View.OnClickListener

        () {
            @Override
            public void onClick(View v) {
                if (!activity.selectmode) {
                    String smsNumber = "+91" + values.get(holder.getAdapterPosition()).getContact();
                    // Uri.fromParts encodes the number as the scheme-specific part of an sms URI,
                    // so the leading + is escaped properly.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", smsNumber, null));
                    holder.message.getContext().startActivity(intent);
                }

            }
        });
        holder.gmail.setOnClickListener(new View.OnClickListener

        () {
            @Override
            public void onClick(View v) {
                if (!activity.selectmode) {
                    // Uses the employee email from the model; the ACTION_SENDTO mailto URI limits
                    // the chooser to apps that send email.
                    String to = values.get(holder.getAdapterPosition()).getEmployee_email();
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    email.setData(Uri.parse("mailto:" + to));

                    try {
                        // the user can choose the email client
                        holder.message.getContext().startActivity(Intent.createChooser(email, "Send mail..."));


                    } catch (ActivityNotFoundException ex) {
                        // Without this catch a device with no email app would crash on
                        // startActivity.
                        Toast.makeText(holder.message.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        // Visibility is reset on every bind because holders are recycled and would otherwise keep
        // the previous row's state.
        if (

                activity.selectmode)

        {
            holder.checkbox_select.setVisibility(View.VISIBLE);
        } else

        {
            holder.checkbox_select.setVisibility(View.GONE);
        }
        // The checkbox mirrors the model flag, not the view, so scrolling a recycled holder back
        // in shows the right tick.
        if (values.get(position).isSelected())

        {
            holder.checkbox_select.setChecked(true);
        } else

        {
            holder.checkbox_select.setChecked(false);
        }

        holder.lay_main.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                // A tap toggles the item's flag and the checkbox together; it does not check
                // selectmode, so a tap on the row body flips selection even outside selection
                // mode.
                if (values.get(holder.getAdapterPosition()).

                        isSelected())

                {
                    values.get(holder.getAdapterPosition()).setSelected(false);
                    holder.checkbox_select.setChecked(false);

                } else

                {
                    values.get(holder.getAdapterPosition()).setSelected(true);
                    holder.checkbox_select.setChecked(true);
                }
            }
        });
        // Returning true consumes the long press, so this view's click listener does not run
        // when the finger lifts. The four action-button handlers below return false.
        holder.lay_main.setOnLongClickListener(new View.OnLongClickListener()

        {
            @Override
            public boolean onLongClick(View view) {
                // Gives 100 ms of haptic feedback; API 26 and later need VibrationEffect, older
                // releases use the plain duration overload.
                Vibrator vibe = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibe.vibrate(100);
                }

                // Marks only the pressed item in the model; this handler does not tick the
                // checkbox itself.
                values.get(holder.getAdapterPosition()).

                        setSelected(true);
                activity.enableDisableSelect(true);
                return true;
            }
        });
        // Returning false means the button's own click listener still runs on release; whether it
        // then opens email depends on activity.selectmode at that moment.
        holder.gmail.setOnLongClickListener(new View.OnLongClickListener()

        {
            @Override
            public boolean onLongClick(View view) {
                Vibrator vibe = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibe.vibrate(100);
                }

                values.get(holder.getAdapterPosition()).

                        setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
        // Same long-press behaviour as the email button, but for the SMS button: vibrate, select
        // the item, tell the activity, and let the click continue.
        holder.message.setOnLongClickListener(new View.OnLongClickListener()

        {
            @Override
            public boolean onLongClick(View view) {
                Vibrator vibe = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibe.vibrate(100);
                }

                values.get(holder.getAdapterPosition()).

                        setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });


        // Same long-press behaviour for the web-messaging button.
        holder.watsapp.setOnLongClickListener(new View.OnLongClickListener()

        {
            @Override
            public boolean onLongClick(View view) {
                Vibrator vibe = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibe.vibrate(100);
                }

                values.get(holder.getAdapterPosition()).

                        setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
        // Same long-press behaviour for the dial button; because the click still runs, the dialer
        // opens only if selectmode is still false.
        holder.call_button.setOnLongClickListener(new View.OnLongClickListener()

        {
            @Override
            public boolean onLongClick(View view) {
                Vibrator vibe = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= 26) {
                    vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibe.vibrate(100);
                }

                values.get(holder.getAdapterPosition()).

                        setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });

    }


    /**
     * Posts emp_id as a form field to Global.payroll_profile and passes the body to handleResponse
     * on the main thread; any network or HTTP error shows only a short toast.
     */
    private void getProfileDetils( final String emp_id, final Context context) {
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

                        Toast.makeText(context, "Invalid ",
                                Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", emp_id);
                return params;
            }
        };
        // Volley's DefaultRetryPolicy here allows a 500,000 ms timeout and one retry; with
        // multiplier 1.0 the retry's timeout grows to 1,000,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        // The shared request queue keeps the request alive after this method returns; the context
        // is held by the listeners until it completes.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Parses the profile JSON and shows one of three dialogs: an error when freeze is "1", the
     * detail card otherwise, and an "Invalid employee" error if any expected key is missing or the
     * body is not JSON.
     */
    private void handleResponse(String response, final Context context) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when "freeze" is absent, which sends control to the
            // catch block below.
            if (jsonObject.getString("freeze").equals("1")) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_close_login);
                TextView display = (TextView) dialog.findViewById(R.id.display_message);
                display.setText("Employee is Not Active");
                TextView header = (TextView) dialog.findViewById(R.id.week_header);
                header.setText("Error");
                Button ok_update = (Button) dialog.findViewById(R.id.filter_ok);
                ok_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_empdetails);

                Button cancel = (Button) dialog.findViewById(R.id.close);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final TextView emp_name = (TextView) dialog.findViewById(R.id.emp_name);
                final TextView emp_id = (TextView) dialog.findViewById(R.id.emp_id);
                final TextView emp_status = (TextView) dialog.findViewById(R.id.emp_status);
                final TextView designation = (TextView) dialog.findViewById(R.id.designation);
                final ImageView profileimage = (ImageView) dialog.findViewById(R.id.prof_image);

                String name = jsonObject.getString("name");
                // Capitalises only the first letter, e.g. "abc" becomes "Abc"; an empty name
                // throws StringIndexOutOfBoundsException, which the JSONException catch does not
                // handle.
                emp_name.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
                designation.setText(jsonObject.getString("designation"));
                // The id from the response is shown after a fixed text prefix.
                emp_id.setText("ID:LHPL00" + jsonObject.getString("id"));
                if (jsonObject.getString("freeze").equals("1")) {
                    emp_status.setText("Status : Freezed");
                } else {
                    emp_status.setText("Status : Active");
                }
                // An empty image field falls back to the bundled user_img at 100x100; otherwise
                // the file name is appended to the image base path and loaded at 250x300.
                if (!jsonObject.getString("image").equalsIgnoreCase("")) {
                    Picasso.with(context).load("https://app-host.example/payrol/" + jsonObject.getString("image")).resize(250, 300).into(profileimage);
                } else {
                    Picasso.with(context).load(R.drawable.user_img).resize(100, 100).into(profileimage);
                }

                dialog.show();

            }
        } catch (JSONException e) {
            // Missing keys or malformed JSON end up here, so the user sees an error dialog instead
            // of a half-filled card.
            e.printStackTrace();

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_poup_close_login);
            TextView display = (TextView) dialog.findViewById(R.id.display_message);
            display.setText("Invalid employee");
            TextView header = (TextView) dialog.findViewById(R.id.week_header);
            header.setText("Error");
            Button ok_update = (Button) dialog.findViewById(R.id.filter_ok);
            ok_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


    }

    public CheckInReportlFragment fragment;


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views for one row, each looked up once at creation so binding does no repeated
         * view searches.
         */
        public TextView slno, name, designation;
        LinearLayout lay_main;
        public Button call_button;
        public TextView letter_hint, outlet;
        CircleImageView user_image;
        ImageButton watsapp, message, gmail;
        CheckBox checkbox_select;

        /**
         * Every id must exist in row_layout_contact_details, or the matching field stays null and
         * binding throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            slno = (TextView) itemView.findViewById(R.id.slno);
            name = (TextView) itemView.findViewById(R.id.name);
            designation = (TextView) itemView.findViewById(R.id.designation);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            call_button = (Button) itemView.findViewById(R.id.call_button);
            letter_hint = (TextView) itemView.findViewById(R.id.letter_hint);
            user_image = (CircleImageView) itemView.findViewById(R.id.user_image);
            outlet = (TextView) itemView.findViewById(R.id.outlet);
            watsapp = (ImageButton) itemView.findViewById(R.id.watsapp);
            message = (ImageButton) itemView.findViewById(R.id.message);
            gmail = (ImageButton) itemView.findViewById(R.id.gmail);
            checkbox_select = (CheckBox) itemView.findViewById(R.id.checkbox_select);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the shared list, so items added without going through add still count but get no
        // insertion animation.
        return values.size();
    }

    /**
     * Shortens a count to at most three significant digits plus a suffix, e.g. 1500 gives "1.5k",
     * 1000 gives "1k" and 101000 gives "101k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted as their positive counterpart with a leading minus, so
        // -1500 gives "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Values of 1000 and above always have a floor entry, since 1000 is the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit: 1500 / (1000 / 10) = 15,
        // meaning 1.5 thousands.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the result is below 10 units and its tenths digit is
        // non-zero; 15 gives 1.5 but 10 gives 1.0, equal to 1, so "1k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
