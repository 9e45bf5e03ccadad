/*
 * Shows a dialog listing the environment names from a string array resource and marks the one that
 * StaticHelpers.currentEnvironment() reports as checked. onCreate loads the list, and
 * onViewCreated wires up the list view, the adapter and the click listener. ItemClickListener then
 * reads this fragment's public adapter to report a tap to the hosting activity and close the
 * dialog.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.ui.adapter.EnvironmentAdapter;

import com.wellatec.aglogictender.R;

import common.shared.util.misc.StaticHelpers;

import java.util.Arrays;
import java.util.List;

public class EnvironmentFragment extends DialogFragment {

  public ListView listView;
  public EnvironmentAdapter adapter;

  public List<String> environmentTypes;

  public interface EnvironmentSelectedListener {
    void onEnvironmentSelected(String environmentType);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_select_environment_fragment, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // environmentTypes must be set before onViewCreated runs, since that method builds the
    // adapter and searches this list. Arrays.asList gives a fixed-size list.
    environmentTypes = Arrays.asList(getActivity().getResources().getStringArray(R.array.environmentType));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    listView = view.findViewById(R.id.list_view_environment);
    // The listener keeps this fragment and reads its adapter only when a click happens, so the
    // adapter assigned below is in place before any tap is handled.
    listView.setOnItemClickListener(new ItemClickListener(this));
    adapter = new EnvironmentAdapter(getActivity(), environmentTypes);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    String currentEnvironment = StaticHelpers.currentEnvironment();
    // Stays -1 when no entry equals the current environment, and is then passed to setItemChecked
    // unchanged.
    int index = -1;
    for (int i=0; i < environmentTypes.size(); i++) {
      if (environmentTypes.get(i).equals(currentEnvironment)) {
        index = i;
        break;
      }
    }
    listView.setItemChecked(index, true);

  }

}
