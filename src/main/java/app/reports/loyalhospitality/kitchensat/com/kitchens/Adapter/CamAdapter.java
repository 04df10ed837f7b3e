/*
 * Binds a list of CamwiseReport rows into a RecyclerView and turns row taps into screen launches.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its views in ViewHolder, then
 * calls onBindViewHolder for each position to fill text, colours and visibility from
 * values.get(position). Holders are recycled, so every bind sets each visual state in both its
 * branches rather than relying on the layout defaults. A tap on the brand opens the onboarding
 * screen, and the comments button opens the log screen. Both pass the row's fields as Intent
 * extras. The add and remove methods change the shared list and notify RecyclerView in the same
 * call.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityOnboardingRoadmap;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityViewLog;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.CamwiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class CamAdapter extends RecyclerView.Adapter<CamAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, not a copy. Any change the caller makes to it directly
     * must be followed by a notify call before the next layout.
     */
    private List<CamwiseReport> values;
    public List<CamwiseReport> getValues(){
        return values;
    }
    /**
     * Inserts into the backing list first and then reports the insertion, so the count and the
     * animation stay in step. The position must be within 0..size.
     */
    public void add(int position, CamwiseReport item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public interface EventListener{
        void onEvent(int position);
    }
    public CamAdapter(List<CamwiseReport> myDataset) {
        values = myDataset;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. The parent is
     * still passed so the layout params resolve against it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_camdetail, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The serial number is 1-based, so position 0 shows "1".
        holder.slno.setText(String.valueOf(position+1));
        holder.brand.setText(values.get(position).getBrand());
        holder.hub.setText(values.get(position).getHub());
        holder.counterno.setText(values.get(position).getCounterno());
        // setOnClickListener replaces any listener left on a recycled holder, so only the current
        // row's data is used.
        holder.brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows whose disp_type is "onboarding" navigate; taps on other rows do
                // nothing. The merchant id is sent under the key "assign_id".
                if(values.get(position).getDisp_type().equals("onboarding")){
                    Context ctx = holder.brand.getContext();
                    Intent intnt = new Intent(ctx,ActivityOnboardingRoadmap.class);
                    intnt.putExtra("assign_id",values.get(position).getMerchant_id());
                    intnt.putExtra("brand",values.get(position).getBrand());
                    intnt.putExtra("hub",values.get(position).getHub());
                    ctx.startActivity(intnt);
                }
            }
        });
        // A null or empty status hides the status view with INVISIBLE, so it keeps its space, and
        // it clears status1.
        if(values.get(position).getStatus() == null || values.get(position).getStatus().equals("")){
            holder.status.setVisibility(View.INVISIBLE);
            holder.status1.setText("");
        }else{
            holder.status.setText(values.get(position).getStatus());
            holder.status1.setText(values.get(position).getStatus());
            holder.status.setVisibility(View.VISIBLE);
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The catch
        // stops at the first failing colour, so the buttons after it keep whatever state the
        // recycled holder had.
        try {
            // An empty hub collapses the whole detail block with GONE. The visibility check at the
            // end of this method reads this choice.
            if(values.get(position).getHub().equals("")){
                holder.lay_full_det.setVisibility(View.GONE);
            }else{
                holder.lay_full_det.setVisibility(View.VISIBLE);
                // Each of the three colour buttons takes its background from a colour string such
                // as "#ff0000". An empty string hides that button but keeps its slot.
                if(!values.get(position).getZomato().equals("")){
                    holder.zomato.setBackgroundColor(Color.parseColor(values.get(position).getZomato()));
                    holder.zomato.setVisibility(View.VISIBLE);
                }else{
                    holder.zomato.setVisibility(View.INVISIBLE);
                }
                if(!values.get(position).getSwiggy().equals("")){
                    holder.swiggy.setBackgroundColor(Color.parseColor(values.get(position).getSwiggy()));
                    holder.swiggy.setVisibility(View.VISIBLE);
                }else{
                    holder.swiggy.setVisibility(View.INVISIBLE);
                }
                if(!values.get(position).getDunzo().equals("")){
                    holder.dunzo.setBackgroundColor(Color.parseColor(values.get(position).getDunzo()));
                    holder.dunzo.setVisibility(View.VISIBLE);
                }else{
                    holder.dunzo.setVisibility(View.INVISIBLE);
                }

            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        // Opens the log screen with five extras taken from the row, including disp_type and
        // fcm_token.
        holder.view_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context ctx = holder.view_comments.getContext();
                Intent intent = new Intent(ctx, ActivityViewLog.class);
                intent.putExtra("merchant_id",values.get(position).getMerchant_id());
                intent.putExtra("disp_type",values.get(position).getDisp_type());
                intent.putExtra("outlet",values.get(position).getHub());
                intent.putExtra("brand",values.get(position).getBrand());
                intent.putExtra("fcm_token",values.get(position).getFcm_token());
                ctx.startActivity(intent);
            }
        });
        // Rows alternate grey and white by index, for example position 3 is grey. Both branches
        // set a colour, so a recycled row never keeps the wrong stripe.
        if(position % 2 > 0){
            holder.main_block.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else{
            holder.main_block.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The literal text "null" picks the first style. Otherwise an empty or null rem_status
        // gives white text on the bhn2 shape, and any other value gives dark text on regbg.
        if(values.get(position).getComment_count().equals("null")){
            holder.view_comments.setBackgroundResource(R.drawable.button_round_shape_bhn);
            holder.view_comments.setTextColor(Color.parseColor("#131313"));
        }else{
            if(values.get(position).getRem_status() == null || values.get(position).getRem_status().equals("")){
                holder.view_comments.setBackgroundResource(R.drawable.button_round_shape_bhn2);
                holder.view_comments.setTextColor(Color.parseColor("#ffffff"));
            }else{
                holder.view_comments.setBackgroundResource(R.drawable.button_round_shape_regbg);
                holder.view_comments.setTextColor(Color.parseColor("#131313"));
            }

        }
        // status1 repeats the status only when the detail block is hidden, for example when hub is
        // "". This must run after the hub check above.
        if(holder.lay_full_det.getVisibility() == View.VISIBLE){
            holder.status1.setVisibility(View.GONE);
        }else{
            holder.status1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding never calls findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno,brand,hub,counterno,status,status1;
        public Button zomato,swiggy,dunzo;
        public Button view_comments;
        LinearLayout main_block;
        LinearLayout lay_full_det;


        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            brand = (TextView) v.findViewById(R.id.brand);
            hub = (TextView) v.findViewById(R.id.hub);
            counterno = (TextView) v.findViewById(R.id.counterno);
            status = (TextView) v.findViewById(R.id.status);
            status1 = (TextView) v.findViewById(R.id.status1);
            zomato = (Button) v.findViewById(R.id.zomato);
            swiggy = (Button) v.findViewById(R.id.swiggy);
            dunzo = (Button) v.findViewById(R.id.dunzo);
            view_comments = (Button) v.findViewById(R.id.view_comments);
            main_block = (LinearLayout)v.findViewById(R.id.lay_main);
            lay_full_det =(LinearLayout)v.findViewById(R.id.lay_full_det);

        }
    }
}
