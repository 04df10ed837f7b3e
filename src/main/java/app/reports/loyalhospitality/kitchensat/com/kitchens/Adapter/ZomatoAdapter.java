/*
 * Lists contact entries in a RecyclerView, one ContactDetails per row, and turns each row's
 * buttons into actions on its contact: dial, a WhatsApp link, SMS and an email chooser. It works
 * with the hosting ContactsZomato activity, reading its selectmode flag to decide whether those
 * buttons act and whether checkboxes show, and calling enableDisableSelect(true) on any long
 * press. Selection is stored in each ContactDetails, so it survives recycling. The class also
 * holds a Volley profile lookup shown in a dialog, and a static helper that abbreviates large
 * numbers.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.ContactsZomato;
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

public class ZomatoAdapter extends RecyclerView.Adapter<ZomatoAdapter.ViewHolder>{


    public CheckInReportlFragment fragment;
    /**
     * Row data, held by reference to the caller's list; the click handlers write selection flags
     * straight into these elements.
     */
    private List<ContactDetails> values;

    public List<ContactDetails> getValues() {
        return values;
    }
    /**
     * position must lie in 0..size; later rows shift by one, which is why every handler reads
     * getAdapterPosition at click time rather than the position it was bound with.
     */
    public void add(int position, ContactDetails item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The list is not copied, so changes the caller makes to it reach the screen only after a
     * matching notify call.
     */
    public ZomatoAdapter(List<ContactDetails> myDataset) {

        values = myDataset;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_contact_details, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // 1-based serial: position 0 shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getName());
        // Type "1" shows the photo view and hides the initial letter; any other value shows the
        // letter instead. getDsp_type() must not return null.
        if (values.get(position).getDsp_type().equals("1")) {
            holder.designation.setText(values.get(position).getDesignation());
            holder.letter_hint.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);
            holder.user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else {
            holder.designation.setText(values.get(position).getDesignation());
            holder.letter_hint.setVisibility(View.VISIBLE);
            holder.user_image.setVisibility(View.GONE);
        }
        // The initial is the first character of the name, so the name must be non-empty or
        // substring throws StringIndexOutOfBoundsException.
        holder.letter_hint.setText(values.get(position).getName().substring(0, 1));
        holder.outlet.setText(values.get(position).getContact());
        try {
            // Picasso needs resize before centerCrop; the image is cut to 50 by 50 pixels. The
            // catch keeps a URL that Picasso rejects with IllegalArgumentException from ending the
            // bind.
            Picasso.with(holder.user_image.getContext()).load(values.get(position).getImage_url()).resize(50, 50).centerCrop().into(holder.user_image);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The row's context is cast to ContactsZomato, so this adapter works only in a
        // RecyclerView whose context is that activity; any other host throws ClassCastException
        // here.
        final  ContactsZomato activity = (ContactsZomato) holder.checkbox_select.getContext();

        holder.call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder that is being removed or is not yet laid out reports NO_POSITION (-1);
                // returning early avoids values.get(-1). The other handlers repeat this guard.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // While select mode is on, taps on the action buttons do nothing, so choosing rows
                // never opens another app.
                if (!activity.selectmode) {


                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. +91 is put in front, so getContact() should hold the
                    // number without a country code: "12345" becomes "tel:+9112345".
                    phoneIntent.setData(Uri.parse("tel:+91" + values.get(holder.getAdapterPosition()).getContact()));
                    holder.call_button.getContext().startActivity(phoneIntent);
                }

            }
        });

        holder.watsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (!activity.selectmode) {
                    // The WhatsApp send link carries the number, with the same +91 prefix, as its
                    // phone parameter and is opened with ACTION_VIEW.
                    String contact = "https://api.whatsapp.com/send?phone=+91" + values.get(holder.getAdapterPosition()).getContact();
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(contact));
                    holder.watsapp.getContext().startActivity(intent);

                }


            }
        });
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (!activity.selectmode) {
                    String smsNumber = "+91" + values.get(holder.getAdapterPosition()).getContact();

                    // Uri.fromParts builds an sms: URI with the number as its scheme-specific part
                    // and no fragment, which messaging apps can handle.
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", smsNumber, null));
                    holder.message.getContext().startActivity(smsIntent);

                }

            }
        });


        holder.gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (!activity.selectmode) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + values.get(holder.getAdapterPosition()).getEmployee_email())); // only email apps should handle this
                    try {
                        // The chooser lets the user pick among email apps; if nothing can take the
                        // intent, ActivityNotFoundException is caught and a toast is shown instead
                        // of the app crashing.
                        holder.message.getContext().startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(holder.message.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // Checkbox visibility and checked state are both set on every bind, in both branches,
        // because a recycled holder keeps whatever the previous row left behind.
        if (activity.selectmode) {
            holder.checkbox_select.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox_select.setVisibility(View.GONE);
        }

        if (values.get(position).isSelected()) {
            holder.checkbox_select.setChecked(true);
        } else {
            holder.checkbox_select.setChecked(false);
        }

        // A tap flips the row's selected flag and its checkbox together; it runs whatever
        // selectmode is, and it changes only this row's views without notifying the adapter.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (values.get(holder.getAdapterPosition()).isSelected()) {
                    values.get(holder.getAdapterPosition()).setSelected(false);
                    holder.checkbox_select.setChecked(false);
                } else {
                    values.get(holder.getAdapterPosition()).setSelected(true);
                    holder.checkbox_select.setChecked(true);
                }

            }
        });


        holder.lay_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                // Each long press gives 100 ms of vibration, then marks the row selected and asks
                // the activity to turn select mode on.
                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // this is for Android SDK Greater or equal to 26
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //      this is for below Android 26
                    v.vibrate(100);
                }
                // The checkbox is not ticked here; it shows the flag the next time this row is
                // bound.
                values.get(holder.getAdapterPosition()).setSelected(true);
                activity.enableDisableSelect(true);
                // Returning true consumes the long press, so the view's click listener does not
                // run when the finger lifts.
                return true;
            }
        });

        holder.gmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // this is for Android SDK Greater or equal to 26
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //      this is for below Android 26
                    v.vibrate(100);
                }
                values.get(holder.getAdapterPosition()).setSelected(true);
                activity.enableDisableSelect(true);
                // Returning false leaves the long press unconsumed, so the button's click listener
                // also runs when the finger lifts, and that listener checks selectmode at that
                // moment.
                return false;
            }
        });
        // The message, WhatsApp and call buttons below repeat the mail button's long-press
        // handling, including returning false.
        holder.message.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // this is for Android SDK Greater or equal to 26
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //      this is for below Android 26
                    v.vibrate(100);
                }
                values.get(holder.getAdapterPosition()).setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
        holder.watsapp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // this is for Android SDK Greater or equal to 26
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //      this is for below Android 26
                    v.vibrate(100);
                }
                values.get(holder.getAdapterPosition()).setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });
        holder.call_button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                Vibrator v = (Vibrator) holder.lay_main.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // this is for Android SDK Greater or equal to 26
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //      this is for below Android 26
                    v.vibrate(100);
                }
                values.get(holder.getAdapterPosition()).setSelected(true);
                activity.enableDisableSelect(true);
                return false;
            }
        });


    }



    /**
     * Posts emp_id as a form field to Global.payroll_profile with Volley. The reply string goes to
     * handleResponse on the main thread, where Volley delivers responses, and any network or HTTP
     * error shows a toast.
     */
    private void getProfileDetils(final String emp_id, final Context context) {

       final StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.payroll_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                          handleResponse(response,context);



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
        // Each attempt may wait up to 500000 ms (500 seconds) before timing out, with Volley's
        // default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Turns the profile JSON into one of three dialogs: an error when freeze is "1", the employee
     * card otherwise, and an "Invalid employee" error when the text is not JSON or a needed key is
     * missing, since getString throws JSONException for absent keys. context must be able to show
     * a Dialog, such as an activity.
     */
    private void handleResponse(String response,Context context) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("freeze").equals("1"))
            {
                Dialog dialog=new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_close_login);
                TextView display_message=(TextView)dialog.findViewById(R.id.display_message);
                display_message.setText("Employee is Not Active");
                TextView week_header = (TextView)dialog.findViewById(R.id.week_header);
                week_header.setText("Error");

                Button ok=(Button)dialog.findViewById(R.id.filter_ok);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
            else
            {
                final Dialog dialog=new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_empdetails);
                Button close=(Button)dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                TextView emp_name=(TextView)dialog.findViewById(R.id.emp_name);
                TextView emp_id=(TextView)dialog.findViewById(R.id.emp_id);
                TextView emp_status=(TextView)dialog.findViewById(R.id.emp_status);
                TextView designation=(TextView)dialog.findViewById(R.id.designation);
                ImageView prof_image=(ImageView)dialog.findViewById(R.id.prof_image);

                String name=jsonObject.getString("name");

               // Capitalises only the first letter, so "sam" shows as "Sam"; an empty name would
               // make substring throw StringIndexOutOfBoundsException.
               emp_name.setText(name.substring(0,1).toUpperCase() + name.substring(1));

                designation.setText(jsonObject.getString("designation"));
                // The id is added to a fixed prefix: id "45" shows as "ID:LHPL0045".
                emp_id.setText("ID:LHPL00"+jsonObject.getString("id"));
                emp_status.setText("Status : Freezed");
                emp_status.setText("Status : Active");
                // A non-empty image name is loaded from the server's payroll path at 250 by 300;
                // otherwise the bundled user_img placeholder is shown at 100 by 100.
                if(!jsonObject.getString("image").equalsIgnoreCase(""))
                { Picasso.with(context).load("https://staff-portal.example/payrol/"+jsonObject.getString("image")).resize(250, 300).into(prof_image);}
                else
                {
                    Picasso.with(context).load(R.drawable.user_img).resize(100, 100).into(prof_image);
                }


                dialog.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the reply is not a JSON object or lacks any key read above.
            Dialog dialog=new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_poup_close_login);
            TextView display_message=(TextView)dialog.findViewById(R.id.display_message);
            display_message.setText("Invalid employee");
            TextView week_header = (TextView)dialog.findViewById(R.id.week_header);
            week_header.setText("Error");

            Button ok=(Button)dialog.findViewById(R.id.filter_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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



    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView slno;
        public TextView name;
        public TextView designation;
        LinearLayout lay_main;
        public Button call_button;
        public TextView letter_hint, outlet;
        CircleImageView user_image;
        ImageButton watsapp, message,gmail;
        CheckBox checkbox_select;

        /**
         * Each cast must match the view type declared in row_layout_contact_details, or the
         * constructor throws ClassCastException.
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
     * Keyed by the value at which each suffix starts, so floorEntry returns the largest threshold
     * not above a value; the TreeMap keeps the keys sorted for that lookup.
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
     * Abbreviates a count to at most one decimal plus a suffix using integer division, so it
     * truncates rather than rounds: 1500 gives "1.5k", 1000 gives "1k", 12000 gives "12k" and
     * 999999 gives "999k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives reuse the positive path, so -1500 gives "-1.5k". Long.MIN_VALUE was bumped by
        // one first because negating it overflows back to itself; it comes out as "-9.2E".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // value is at least 1000 here, so floorEntry always finds an entry; 2500000 maps to
        // 1000000 and "M".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only while the number part is under 10 and its tenths digit is not
        // zero: truncated 15 gives 1.5, 10 gives 1.0, which equals 1, so plain 1, and 120 gives
        // 12.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
