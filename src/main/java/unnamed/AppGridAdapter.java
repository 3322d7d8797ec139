/*
 * Binds three parallel lists into a RecyclerView grid: index i of names, iconUrls and links
 * describes the same app. getItemCount follows names, so the other two lists need at least as many
 * entries. Each bound cell loads its icon with Glide, showing a placeholder meanwhile, and opens
 * its link with ACTION_VIEW when tapped.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

/**
 * More-apps grid of the start screen: each cell shows an app's icon and name and opens its link.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.Holder> {

    private final Context context;
    private final ArrayList<String> links;
    private final ArrayList<String> iconUrls;
    private final ArrayList<String> names;

    public AppGridAdapter(Context context, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.name.setText(names.get(position));
        Glide.with(context).load(iconUrls.get(position)).placeholder(R.drawable.app_icon_placeholder).into(holder.icon);
        // position is fixed at bind time; if no app handles the link, the
        // ActivityNotFoundException is printed and nothing opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        /**
         * Views are looked up once per holder and reused each time it is rebound.
         */
        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
