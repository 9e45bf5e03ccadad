/*
 * Feeds a list of strings to a list widget, one row per string, showing each in the TextView of an
 * inflated row layout.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatec.aglogictender.R;

import java.util.List;

/**
 * Adapter class for the environment selection list
 * 
 * 
 */
public class EnvironmentAdapter extends BaseAdapter {

	public List<String> environments;
	public Context context;

	public EnvironmentAdapter(Context context, List<String> environments) {
		this.environments = environments;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if environments is null.
		return environments.size();
	}

	@Override
	public String getItem(int position) {
		return environments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row keeps its ViewHolder in its tag, which skips inflation and findViewById;
		// a new row is built and tagged once.
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.row_select_environment_list, null);
			holder = new ViewHolder();
			holder.environmentText = convertView.findViewById(R.id.txt_environment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.environmentText.setText(environments.get(position));
		return convertView;
	}

	private class ViewHolder {
		public TextView environmentText;
	}

}
