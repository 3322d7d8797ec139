/*
 * Lists image files from storage as square thumbnails in a grid. Each bind decodes the file at its
 * path, crops and scales it to 110 pixels a side, and shows it through a holder cached in the
 * row's tag. The path list is also kept in a static field, so a later adapter can be built from a
 * context alone.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

public final class ThumbnailAdapter extends BaseAdapter {
    /**
     * Static and replaced by every two-argument constructor. The one-argument constructor takes
     * the list built last as its own.
     */
    static ArrayList<String> sharedPaths = new ArrayList();
    ArrayList<String> paths = new ArrayList();
    Context context;
    int extraCount = 0;
    LayoutInflater inflater;
    final int thumbSize = 110;

    final class ThumbViewHolder {
        ImageView thumbView;
    }

    public ThumbnailAdapter(Context context) {
        this(context, sharedPaths);
    }

    public ThumbnailAdapter(Context context, ArrayList<String> paths) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = paths;
        sharedPaths = paths;
    }

    public final int getCount() {
        return this.paths.size();
    }

    public final Object getItem(int i) {
        return this.paths.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    @SuppressLint({"InflateParams"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ThumbViewHolder holder = new ThumbViewHolder();
            convertView = this.inflater.inflate(R.layout.imageiew_xml, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.grid_item);
            // The holder is attached once per inflated view, so recycled rows reuse it without
            // looking up the ImageView again.
            convertView.setTag(holder);
        }
        ((ThumbViewHolder) convertView.getTag()).thumbView.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(this.paths.get(position)), thumbSize, thumbSize));
        return convertView;
    }
}
