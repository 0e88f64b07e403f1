/*
 * Lists Data_ items in a plain one-line list and sets each row's text from getBingkuname.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import data.Data_;

import java.util.List;

/**
 * One row a disease or article, showing its getBingkuname().
 */
public class JieShiBingKuAdapter extends ArrayAdapter<Data_> {

    public JieShiBingKuAdapter(List<Data_> lists, Context context) {
        super(context, android.R.layout.simple_list_item_1, lists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base ArrayAdapter inflates or reuses simple_list_item_1, whose root is a TextView,
        // so this cast holds; the toString text it set is then overwritten.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getBingkuname());
        return row;
    }
}
