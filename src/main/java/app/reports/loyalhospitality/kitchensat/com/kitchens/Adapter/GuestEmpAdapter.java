/*
 * Shows temporary employees as RecyclerView rows and handles each row's actions: freezing or
 * unfreezing, opening a details panel, moving the employee to another hub, and opening the edit
 * screen. The adapter holds the caller's GuestEmp list and the ActivityTemporaryEmp that owns it.
 * That activity is the Context for dialogs, Picasso and the Volley queue, and it supplies the hub
 * list, the progress bar and the list reload. A freeze change goes from the switch click through a
 * confirmation dialog to poststatus, which updates the switch on success or reverts it through
 * undoStatus on failure. A hub change goes from the transfer button through showTransferDialouge
 * to transfer, which reloads the list on success.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityCreateTemporaryEmp;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityTemporaryEmp;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.GuestEmp;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestEmpAdapter  extends RecyclerView.Adapter<GuestEmpAdapter.ViewHolder>{

/**
 * This is the caller's list itself, not a copy, so the rows show whatever it holds. Anyone who
 * changes it directly, rather than through add or remove, must notify the adapter.
 */
private List<GuestEmp> values;
/**
 * The hosting activity, used as the Context for Picasso, the freeze dialog, the details layout and
 * the request queue.
 */
ActivityTemporaryEmp fragment;
    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById; each id
     * must exist in row_guest_emp.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView slno,txt_name,txt_mobileNo,txt_datebirth,txt_idproof,txt_idproofNo,txt_job,emp_id;
        SwitchCompat freeze_emp;
        CircleImageView profile_image;
        LinearLayout lay_main,child_content;
        Button hub_transfer,edit_employee;
        public ViewHolder(View view) {
            super(view);
            slno=view.findViewById(R.id.slno);
            txt_name=view.findViewById(R.id.txt_name);
            txt_mobileNo=view.findViewById(R.id.txt_mobileNo);
            txt_datebirth=view.findViewById(R.id.txt_datebirth);
            txt_idproof=view.findViewById(R.id.txt_idproof);
            txt_idproofNo=view.findViewById(R.id.txt_idproofNo);
            txt_job=view.findViewById(R.id.txt_job);
            freeze_emp = view.findViewById(R.id.freeze_emp);
            profile_image = view.findViewById(R.id.profile_image);
            lay_main = view.findViewById(R.id.lay_main);
            child_content = view.findViewById(R.id.child_content);
            emp_id = view.findViewById(R.id.emp_id);
            hub_transfer = view.findViewById(R.id.hub_transfer);
            edit_employee = view.findViewById(R.id.edit_employee);

        }
    }

    public List<GuestEmp> getValues() {
        return values;
    }

    /**
     * Inserts the item and notifies only that slot, so position must lie between 0 and the list
     * size.
     */
    public void add(int position, GuestEmp item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item and notifies only that slot; position must be an existing index or
     * List.remove throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public GuestEmpAdapter(List<GuestEmp> values,ActivityTemporaryEmp fragment) {
        this.values = values;
        this.fragment = fragment;
    }


    @Override
    public GuestEmpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_guest_emp, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Name, contact number and job get a label prefix, while date of birth and the ID proof
        // fields are shown as stored.
        holder.txt_name.setText("Name:  "+values.get(position).getName());
        holder.txt_mobileNo.setText("Contact No.:  "+values.get(position).getContactno());
        holder.txt_datebirth.setText(values.get(position).getDob());
        holder.txt_idproof.setText(values.get(position).getIdproof());
        holder.txt_idproofNo.setText(values.get(position).getIdprrofNumber());
        holder.txt_job.setText("Job Type:  "+values.get(position).getJob());
        // A fixed "00" goes before the id, so id 7 reads "ID : 007" and id 123 reads "ID : 00123".
        holder.emp_id.setText("ID : 00"+values.get(position).getId());

        // Serial numbers start at 1 and follow the row's place in the list, not the employee id.
        holder.slno.setText(String.valueOf(position+1));
        // A freeze value of "0" shows the switch on with the label FREEZE; any other value, "1"
        // included, shows it off with UNFREEZE.
        if(values.get(position).getFreeze().equalsIgnoreCase("0")){
            holder.freeze_emp.setChecked(true);
            holder.freeze_emp.setText("FREEZE");

        }
        else {
            holder.freeze_emp.setChecked(false);
            holder.freeze_emp.setText("UNFREEZE");
        }


        // An empty image name loads the bundled user_img. Otherwise the name is appended to the
        // payrol base URL, with user_img as the error fallback. Both cases are resized to 50 by
        // 50.
        if (!values.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.with(fragment)
                    .load("https://app-host.example/payrol/" + values.get(position).getImage()).error(R.drawable.user_img)  .resize(50, 50)
                    .into(holder.profile_image);
        } else {
            Picasso.with(fragment).load(R.drawable.user_img ).resize(50, 50).into(holder.profile_image);

        }




        // A SwitchCompat flips its checked state before this listener runs, so the dialog opens
        // with the switch already moved, and statusUpdate's cancel moves it back. A freeze value
        // of "1" asks to FREEZE; any other value asks to UNFREEZE.
        holder.freeze_emp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read again at click time because the bound position goes stale
                // after inserts or removals. NO_POSITION means the row is gone or not yet laid
                // out, so the click is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if(values.get(position).getFreeze().equalsIgnoreCase("1")){
                    statusUpdate("FREEZE",holder.freeze_emp,values.get(position),values.get(position).getId());
                }
                else {
                    statusUpdate("UNFREEZE",holder.freeze_emp,values.get(position),values.get(position).getId());
                }
            }
        });
        // Holders are reused, so the details panel is closed and emptied on every bind. Without
        // this a row could show the opened details of an employee bound to it earlier.
        holder.child_content.setVisibility(View.GONE);
        holder.child_content.removeAllViews();
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                // Tapping the row opens or closes the details panel. Each opening rebuilds the
                // details from the current item instead of keeping a cached view.
                if(holder.child_content.getVisibility()== View.VISIBLE){
                    holder.child_content.setVisibility(View.GONE);
                }
                else {
                    holder.child_content.setVisibility(View.VISIBLE);
                    holder.child_content.removeAllViews();
                    // Only the part of the date of birth before the first space is shown below; a
                    // value without a space is shown whole.
                    String[] str=values.get(position).getDob().split(" ");
                    View layout = LayoutInflater.from(fragment).inflate(R.layout.row_layout_temp_details,holder.child_content,false);
                    TextView contractor = (TextView)layout.findViewById(R.id.contractor);
                    TextView idprrof = (TextView)layout.findViewById(R.id.idprrof);
                    TextView idprrofNo = (TextView)layout.findViewById(R.id.idprrofNo);
                    TextView dob = (TextView)layout.findViewById(R.id.dob);
                    TextView freezedate = (TextView)layout.findViewById(R.id.freezedate);



                    // A contractor id equal to the text "null" leaves the layout's default text.
                    if(!values.get(position).getContractor_id().equalsIgnoreCase("null")){
                        contractor.setText("Contractor:  "+values.get(position).getContractor_id());

                    }
                    // This check runs after the contractor one, so a merchant employee ("1") shows
                    // "Merchant Employee" even when a contractor id is set.
                    if(values.get(position).getEmployee_merchant().equalsIgnoreCase("1")){
                        contractor.setText("Merchant Employee");

                    }



                    // The ID proof, its number and the freeze date show blank when their value is
                    // the text "null".
                    idprrof.setText("Id Proof:  "+(values.get(position).getIdproof().equalsIgnoreCase("null")?"":values.get(position).getIdproof()));
                    idprrofNo.setText("Id Proof No.:  "+(values.get(position).getIdprrofNumber().equalsIgnoreCase("null")?"":values.get(position).getIdprrofNumber()));
                    dob.setText("Date of Birth:  "+str[0]);
                    freezedate.setText("Freezed Date:  "+(values.get(position).getFreeze_date().equalsIgnoreCase("null")?"":values.get(position).getFreeze_date()));

                    holder.child_content.addView(layout);
                }

            }
        });


       // Opens the hub picker with the employee's current hub checked. The button's context is
       // later cast to ActivityTemporaryEmp, so the row must sit inside that activity.
       holder.hub_transfer.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                showTransferDialouge(holder.hub_transfer.getContext(),values.get(position).getTemp_employee_hub(),values.get(position).getId());
           }
       });



        // The item is passed to ActivityCreateTemporaryEmp under the "values" extra. The cast
        // throws ClassCastException at click time unless GuestEmp is Serializable.
        holder.edit_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                Context context = holder.edit_employee.getContext();
                Intent intent = new Intent(context, ActivityCreateTemporaryEmp.class);
                intent.putExtra("values",(Serializable)values.get(position));
                context.startActivity(intent);
            }
        });



    }


    /**
     * Asks to confirm a freeze change, with the reject row hidden. The prompt names the opposite
     * of stat, so stat "UNFREEZE" asks to FREEZE. On OK it posts status "1", then sets the switch
     * label to stat and the model's freeze to the given value before any reply arrives; cancel
     * only closes the dialog.
     */
    public void approve(final Context context,final String stat, final GuestEmp guestEmp,final String freeze, final SwitchCompat switchCompat){
        final String action=stat.equals("UNFREEZE")?"FREEZE":"UNFREEZE";

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_accept_apprvl);

        TextView txt = dialog.findViewById(R.id.msg);
        txt.setText("Do you want to "+action+" "+guestEmp.getName());
        Button button = dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject = dialog.findViewById(R.id.linerReject);
        linerReject.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poststatus(String.valueOf(1),switchCompat,guestEmp,guestEmp.getId());
                switchCompat.setText(stat);
                guestEmp.setFreeze(freeze);
                dialog.dismiss();

            }
        });
        Button filter_cancel = dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }



    /**
     * Confirms a freeze change, where msg is the action the user asked for. On OK, FREEZE posts
     * status "0" and UNFREEZE posts "1". Cancel restores the model, label and checked state from
     * before the switch was tapped; for example, a cancelled FREEZE restores "1", UNFREEZE and
     * unchecked.
     */
    public  void statusUpdate(final String msg, final SwitchCompat switch_emp_status, final GuestEmp employee, final String emp_id){
        final Dialog dialog = new Dialog(fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);

        TextView message = dialog.findViewById(R.id.message);
        message.setText("Do you want to "+msg +" employee ?");
        TextView header_text = dialog.findViewById(R.id.header_text);
        header_text.setText("Confirm");

        Button filter_ok = dialog.findViewById(R.id.filter_ok);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(msg.equalsIgnoreCase("FREEZE")){
                    poststatus(String.valueOf(0),switch_emp_status,employee,emp_id);
                    // The model is updated right away, before the server replies, and put back if
                    // the change does not go through.
                    employee.setFreeze("0");
                }
                else {
                    poststatus(String.valueOf(1),switch_emp_status,employee,emp_id);
                    employee.setFreeze("1");
                }


                dialog.dismiss();

            }
        });
        Button filter_cancel = dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
               if(msg.equalsIgnoreCase("FREEZE")){
                   employee.setFreeze("1");
                   switch_emp_status.setText("UNFREEZE");
                   switch_emp_status.setChecked(false);
               }
               else {
                   employee.setFreeze("0");
                   switch_emp_status.setText("FREEZE");
                   switch_emp_status.setChecked(true);
               }

            }
        });
        dialog.show();


    }


    /**
     * Posts emp_id and status ("0" freeze, "1" unfreeze) to Global.updateStatus_tem_emp. The
     * switch label changes only when the reply's status is exactly "OK". Other replies,
     * unparseable JSON and network errors put the model and switch back to the other state, as a
     * cancel does.
     */
    private void poststatus(final String statuss, final SwitchCompat switchCompat, final GuestEmp employee, final  String emp_id){
        StringRequest request = new StringRequest(Request.Method.POST, Global.updateStatus_tem_emp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_respoefrnse2", response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    String status=object.getString("status");
                    // Only an exact, case-sensitive "OK" counts as success, and the return skips
                    // the undo below. Every other path reaches the undo, including a missing
                    // status key, since getString then throws JSONException.
                    if(status.equals("OK")){

                        if(statuss.equalsIgnoreCase("0")){
                            switchCompat.setText("FREEZE");
                        }
                        else {
                            switchCompat.setText("UNFREEZE");
                        }

                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                undoStatus(statuss,switchCompat,employee);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                undoStatus(statuss,switchCompat,employee);
            }
        }){
            // These are sent as form fields of the POST body; Volley calls this while sending the
            // request, not when it is built.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("emp_id",emp_id);
                params.put("status",statuss);


                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(fragment).addToRequestQueue(request);
    }

    /**
     * The server did not take the status change: status "0" (freeze) restores "1" and unchecked,
     * and "1" restores "0" and checked.
     */
    private void undoStatus(String statuss, SwitchCompat switchCompat, GuestEmp employee){
        if(statuss.equalsIgnoreCase("0")){
            employee.setFreeze("1");
            switchCompat.setText("UNFREEZE");
            switchCompat.setChecked(false);
        }
        else {
            employee.setFreeze("0");
            switchCompat.setText("FREEZE");
            switchCompat.setChecked(true);
        }
    }

    /**
     * Maps the lower bound of each magnitude to its suffix, so floorEntry finds the largest bound
     * not above a value.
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
     * Abbreviates a count to at most one decimal plus a suffix; a negative value gets "-" before
     * its abbreviated magnitude. For 1500 the "k" entry gives divisor 100 and truncated 15, so
     * "1.5k". For 2000 truncated is 20 and 2.0 equals 2, so "2k". For 12500 truncated is 125, not
     * under 100, so "12k". 999 stays "999".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only when the leading part is a single digit and the extra digit is
        // not zero.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Lists the hubs from the activity's hub_response JSON array as radio buttons, each with its
     * array index as view id and the hub id as tag, and checks the employee's current hub. A parse
     * error keeps the buttons added before it. Touching outside the dialog does not close it.
     */
    private void showTransferDialouge(final Context context, String data, final String emp_id) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_hub_transfer);
        dialog.setCanceledOnTouchOutside(false);

        final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rd_select_hub);
        try {
            // The context is cast here, so it must be the ActivityTemporaryEmp that holds
            // hub_response.
            JSONArray  res=new JSONArray(((ActivityTemporaryEmp)context).hub_response);
            for (int i = 0; i < res.length(); i++) {
                JSONObject jsonObject = res.getJSONObject(i);
                RadioButton radioButton1 = new RadioButton(context);
                radioButton1.setId(i);
                radioButton1.setText(jsonObject.getString("name"));
                radioButton1.setTag(jsonObject.getString("id"));

                if(jsonObject.getString("id").equals(data)){
                    radioButton1.setChecked(true);
                }
                else {
                    radioButton1.setChecked(false);
                }
                group.addView(radioButton1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Button okayBtn = (Button) dialog.findViewById(R.id.filter_ok);
        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // With nothing checked the id is -1, so findViewById returns null and getTag
                    // throws. The catch turns that into a "Select hub" toast and leaves the dialog
                    // open.
                    int selectedId = group.getCheckedRadioButtonId();
                    RadioButton tv = (RadioButton) dialog.findViewById(selectedId);
                    String location_id = tv.getTag().toString();
                    transfer(location_id,emp_id,context);
                    dialog.cancel();
                }
                catch (NullPointerException ed){
                    Toast.makeText(context.getApplicationContext(), "Select hub", Toast.LENGTH_LONG).show();
                }


            }
        });
        Button filter_cancel = dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        // The dialog is six sevenths of the screen width, so 1080 px gives 925 px; its height
        // wraps the content.
        dialog.getWindow().setLayout((deviceWidth *6)/7, ViewGroup.LayoutParams.WRAP_CONTENT);

    }



    /**
     * Shows the activity's progress bar, posts emp_id, hub_id and the stored user name, and hides
     * the bar on any reply or error. Only a reply containing the text "Sccess" shows a toast and
     * reloads the list through loadList; any other reply is dropped without notice.
     */
    private void transfer(final String hub_id, final String emp_id, final  Context context){
        ((ActivityTemporaryEmp)context).pb.setVisibility(View.VISIBLE);
        String url=Global.get_tmp_emp_change_hub;
        StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("final_respoefrnse2", response.toString());
                ((ActivityTemporaryEmp)context).pb.setVisibility(View.GONE);

                if(response.contains("Sccess")){
                    Toast.makeText(context,"Hub transfered succesfully ",Toast.LENGTH_LONG).show();
                    ((ActivityTemporaryEmp)context).loadList();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((ActivityTemporaryEmp)context).pb.setVisibility(View.GONE);
            }
        }){
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                    params.put("emp_id",emp_id);
                    params.put("hub_id",hub_id);
                    // The user name comes from the "userinfo" preferences under "user_name" and is
                    // sent empty when absent.
                    params.put("username",context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name",""));

                Log.i("final45_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(fragment).addToRequestQueue(req);

    }
}
