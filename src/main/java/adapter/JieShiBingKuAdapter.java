package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import data.Data_;

import java.util.List;

/**
 * One row a disease or article, showing its getBingkuname().
 */
public class JieShiBingKuAdapter extends BaseAdapter {
    List<Data_> lists;
    Context context;

    public JieShiBingKuAdapter(List<Data_> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(lists.get(position).getBingkuname());
        return convertView;
    }
}
