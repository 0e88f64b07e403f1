/*
 * Shows a list of Home_data items as rows built from video_item, each with a thumbnail, a title
 * and an update time. It uses the same pattern as a standard recycling adapter. A new row has its
 * three child views cached in a ViewHolder kept as the view's tag. A recycled row takes them from
 * that tag, and then the item at that position is copied into them.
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

import data.Home_data;

import java.util.List;

public class VideoAdapter extends BaseAdapter{
   /**
    * Kept as passed in, without a copy. It must be non-null, and edits to it need a data-changed
    * notification to reach the list.
    */
   List<Home_data> lists;
    Context context;

    public VideoAdapter(Context context,List<Home_data> lists){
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
        // Ids are just positions, so they are not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflation and view lookups happen only for a new row. A recycled convertView already
        // carries its holder as a tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.
                    video_item, null);
            holder.video_itme_image = (ImageView) convertView.findViewById(R.id.video_itme_image);
            holder.video_itme_time = (TextView) convertView.findViewById(R.id.video_itme_time);
            holder.video_itme_title = (TextView) convertView.findViewById(R.id.video_itme_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Home_data temp = lists.get(position);
        String url = temp.getUrl();
        // Setting and reading back the tag means a null getUrl() gives a null tag. No image is
        // requested then, and the recycled row keeps its old picture.
        holder.video_itme_image.setTag(url);
        String tag =(String) holder.video_itme_image.getTag();
        if(tag!=null&&tag.equals(url)){
            ImageLoader.getInstance().displayImage(lists.get(position).getXiaotu(),holder.video_itme_image);
        }
        holder.video_itme_title.setText(lists.get(position).getTitle());
        holder.video_itme_time.setText(lists.get(position).getUpdatetime());
        return convertView;

    }

    /**
     * Caches the three child views of one row for reuse on rebind.
     */
    public class ViewHolder{

        public ImageView video_itme_image;
        public TextView video_itme_time;
        public TextView video_itme_title;

    }


}
