/*
 * Inflates the brand_fragment layout as this fragment's view and writes a log line when the
 * fragment is created.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

public class BrandFragment extends Fragment {
    Button button;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.brand_fragment, container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("retyyu","created");
    }

}
