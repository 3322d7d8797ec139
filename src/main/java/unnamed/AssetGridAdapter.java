/*
 * Shows images from the app's assets folder in a grid. Each path in the list names an asset file
 * that getView opens, decodes and sets on the item's ImageView, reusing the recycled row view when
 * the list passes one in.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

public final class AssetGridAdapter extends BaseAdapter {
    ArrayList<String> paths;
    Context context;

    public AssetGridAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    public final int getCount() {
        return this.paths.size();
    }

    public final Object getItem(int position) {
        return this.paths.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // The holder lives only for this call and is never set as the view's tag, so the ImageView
        // is looked up again on every bind.
        AssetViewHolder holder = new AssetViewHolder();
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.bgggg_item, null);
        }
        holder.imageView = (ImageView) view.findViewById(R.id.cvTextureItem);
        AssetManager assetManager = this.context.getAssets();
        try {
            // The stream is decoded at full size on every bind, with no sampling or caching.
            InputStream in = assetManager.open(this.paths.get(position));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            holder.imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    public final class AssetViewHolder {
        ImageView imageView;
    }
}
