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
        // Only an AppActivity from g() is notified. The cast requires that class to implement
        // EnvironmentSelectedListener.
        if (fragment.g() != null && fragment.g() instanceof AppActivity) {
            ((EnvironmentFragment.EnvironmentSelectedListener)fragment.g()).onEnvironmentSelected(selectedEnvironment);
        }
        // This runs after the selection is reported, and only dismisses f0 while it is showing.
        if (fragment.f0 != null && fragment.f0.isShowing()) {
            fragment.f0.dismiss();
        }
    }
}
