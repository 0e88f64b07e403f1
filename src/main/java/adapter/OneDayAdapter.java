/*
 * Backs a list view with Data_ items, one row per item, inflated from one_day_item. getView reuses
 * a recycled row through the ViewHolder stored in its tag, so the findViewById lookups run once
 * per inflated row. It then fills the thumbnail, title, flag and update time from the item at that
 * position. The list is kept by reference, so changes to it show up only after the adapter is told
 * the data changed.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.elnelor.fentavio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import data.Data_;

import java.util.List;

public class OneDayAdapter extends BaseAdapter{
    /**
     * Must be non-null, since getCount, getItem and getView read it directly.
     */
    List<Data_> lists;
    Context context;

    public OneDayAdapter(Context context,List<Data_> lists){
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
        // The position serves as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no recycled row exists: inflate one and cache its children in a
        // new ViewHolder set as its tag. Otherwise that tag is read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.
                    one_day_item, null);
            holder.one_itme_image = (ImageView) convertView.findViewById(R.id.one_item_image);
            holder.one_itme_time = (TextView) convertView.findViewById(R.id.one_itme_time);
            holder.xiaolei = (TextView) convertView.findViewById(R.id.xiaolei);
            holder.one_itme_title_ = (TextView) convertView.findViewById(R.id.one_item_title_x);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Data_ temp = lists.get(position);
        String url = temp.getUrl();
        // The thumbnail is requested only when getUrl() is non-null. With a null URL the tag is
        // null, the load is skipped, and a recycled row keeps its previous image.
        holder.one_itme_image.setTag(url);
        String tag =(String) holder.one_itme_image.getTag();
        if(tag!=null&&tag.equals(url)){
            ImageLoader.getInstance().displayImage(lists.get(position).getXiaotu(),holder.one_itme_image);
        }
        holder.one_itme_title_.setText(lists.get(position).getTitle());
        // getFlag() must not return null, because toString() is called on it.
        holder.xiaolei.setText(lists.get(position).getFlag().toString());
        holder.one_itme_time.setText(lists.get(position).getUpdatetime());
        return convertView;

    }

    /**
     * Holds the four child views of one row so rebinding a recycled row skips the lookups.
     */
    public class ViewHolder{

        public ImageView one_itme_image;
        public TextView one_itme_time;
        public TextView xiaolei;
        public TextView one_itme_title_;

    }
}
