/*
 * Shows ApiEntity items in a plain one-line list, taking each row's text from getApiName instead
 * of toString.
 */
package dorvarix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each ApiEntity's name.
 */
public class ApiAdapter extends ArrayAdapter<ApiEntity> {

    public ApiAdapter(Context context, ArrayList<ApiEntity> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_1 is a bare TextView, so the cast holds for both new and reused rows.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getApiName());
        return row;
    }
}
