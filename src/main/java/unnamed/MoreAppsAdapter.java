/*
 * Feeds the exit screen's more-apps grid from three parallel lists that share one position index.
 * names sets the cell count and the text, icons gives the image Glide loads into each cell, and
 * links is what getItem returns for the screen's click handler. links and icons need at least as
 * many entries as names, or lookups at the last positions throw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

/**
 * More-apps grid of the exit screen: each cell shows an app's icon and name. The screen's item
 * click opens the link.
 */
public class MoreAppsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> links;
    private final ArrayList<String> icons;
    private final ArrayList<String> names;

    public MoreAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes only from names, so any extra entries in the other two lists are never
        // shown.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is its link string, not the name or the icon.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled cell is offered; otherwise the old cell's views are
            // filled again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.app_name)).setText(names.get(position));
        // Glide loads the icon in the background and shows the placeholder until it arrives. A new
        // load into the same ImageView replaces the request the recycled cell still had.
        Glide.with(context).load(icons.get(position)).placeholder(R.drawable.app_icon_placeholder).into((ImageView) convertView.findViewById(R.id.app_icon));
        return convertView;
    }
}
