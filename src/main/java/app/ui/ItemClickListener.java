package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.wellatec.aglogictender.AppActivity;

public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final EnvironmentFragment fragment;

    public ItemClickListener(EnvironmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedEnvironment = fragment.adapter.getItem(position);
        // Only an AppActivity from getActivity() is notified. The cast requires that class to implement
        // EnvironmentSelectedListener.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof AppActivity) {
            ((EnvironmentFragment.EnvironmentSelectedListener)fragment.getActivity()).onEnvironmentSelected(selectedEnvironment);
        }
        // This runs after the selection is reported, and only dismisses the dialog while it is showing.
        if (fragment.getDialog() != null && fragment.getDialog().isShowing()) {
            fragment.getDialog().dismiss();
        }
    }
}
