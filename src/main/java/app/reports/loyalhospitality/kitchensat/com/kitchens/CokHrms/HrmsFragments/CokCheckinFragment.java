/*
 * Shows one of three report panels at a time, picked by three tab buttons. onCreateView inflates
 * the layout, binds the views through init and starts on the hub panel. Each click then hides the
 * other two panels and moves the highlight background to the button that was pressed.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

public class CokCheckinFragment extends Fragment implements View.OnClickListener {

    /**
     * The three buttons are matched to the panels in onClick by id. Each button is highlighted
     * while its panel is the visible one.
     */
    Button hubwise,salarywise,userwise;
    LinearLayout linaerSalary,linearHub,linearUser;
    public CokCheckinFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cok_checkin, container, false);
        // init has to run before the visibility calls below, because it is what assigns the three
        // panel fields; called later, those fields would still be null.
        init(view);
        // Only visibility is set on first show. No button background changes until the first
        // click.
        linearHub.setVisibility(View.VISIBLE);
        linaerSalary.setVisibility(View.GONE);
        linearUser.setVisibility(View.GONE);

        return view;
    }

    private void init(View view) {
        hubwise=(Button)view.findViewById(R.id.hubwise);
        salarywise=(Button)view.findViewById(R.id.salarywise);
        userwise=(Button)view.findViewById(R.id.userwise);
        linearHub=(LinearLayout)view.findViewById(R.id.linearHub);
        linaerSalary=(LinearLayout)view.findViewById(R.id.linaerSalary);
        linearUser=(LinearLayout)view.findViewById(R.id.linearUser);

        hubwise.setOnClickListener(this);
        salarywise.setOnClickListener(this);
        userwise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
     // Each case keeps the same order: hide the other two panels, show the chosen one, then give
     // the pressed button the highlight color and the other two the plain one. A click from a view
     // with any other id falls through and changes nothing.
     switch (v.getId()){
         case R.id.hubwise:
             linaerSalary.setVisibility(View.GONE);
             linearUser.setVisibility(View.GONE);
             linearHub.setVisibility(View.VISIBLE);
             hubwise.setBackgroundColor(Color.parseColor("#C34B4747"));
             userwise.setBackgroundColor(Color.parseColor("#f5f5f5"));
             salarywise.setBackgroundColor(Color.parseColor("#f5f5f5"));
             break;

         case R.id.salarywise:
             linearHub.setVisibility(View.GONE);
             linearUser.setVisibility(View.GONE);
             linaerSalary.setVisibility(View.VISIBLE);
             hubwise.setBackgroundColor(Color.parseColor("#f5f5f5"));
             userwise.setBackgroundColor(Color.parseColor("#f5f5f5"));
             salarywise.setBackgroundColor(Color.parseColor("#C34B4747"));
             break;
         case R.id.userwise:
             linearHub.setVisibility(View.GONE);
             linaerSalary.setVisibility(View.GONE);
             linearUser.setVisibility(View.VISIBLE);
             hubwise.setBackgroundColor(Color.parseColor("#f5f5f5"));
             userwise.setBackgroundColor(Color.parseColor("#C34B4747"));
             salarywise.setBackgroundColor(Color.parseColor("#f5f5f5"));
             break;

     }
    }

}
