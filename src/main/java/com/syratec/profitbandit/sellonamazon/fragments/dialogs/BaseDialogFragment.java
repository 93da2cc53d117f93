package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.ConditionsSpinnerArrayAdapter;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;

import java.util.Arrays;

/**
 * Base for the app's dialogs. Injects the dialog as soon as it attaches, so the injected fields
 * are set before onCreateDialog runs.
 */
public class BaseDialogFragment extends DialogFragment {

    public ConditionsSpinnerArrayAdapter conditionsSpinnerArrayAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).inject(this);
    }

    /**
     * Builds the condition spinner adapter over the condition names of R.array.condition_array.
     */
    public void initSpinnerAdapter(LayoutInflater layoutInflater) {
        conditionsSpinnerArrayAdapter = new ConditionsSpinnerArrayAdapter(getActivity(), R.layout.layout_spinner_item, layoutInflater);
        conditionsSpinnerArrayAdapter.setCategoriesList(Arrays.asList(getResources().getStringArray(R.array.condition_array)));
    }
}
