/*
 * Shows a grid of themes, each with a name in a custom asset font and a preview image loaded from
 * the assets folder by Universal Image Loader. The constructor measures the real display once,
 * sizes a shared LayoutParams to about half the screen, and builds the loader configuration and
 * display options. getView then binds the name and image for each row. The theme list is held in a
 * static field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import belbezo.hidephotos.hidevideos.R;

@SuppressLint({"NewApi"})
public final class ThemeAdapter extends BaseAdapter {
    // Because this field is static, each new adapter replaces the list seen by every existing
    // ThemeAdapter, and all their counts follow the newest list.
    static List<ImageState> themes;
    static ArrayList<String> cachedNames = new ArrayList();
    /* Image Loader */
    DisplayImageOptions displayOptions;
    LayoutInflater inflater;
    Context context;
    ImageView imageView;
    /* Dimensions */
    int screenWidth;
    int screenHeight;
    FrameLayout.LayoutParams lp;

    public ThemeAdapter(Context context, List<ImageState> list) {
        themes = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getRealSize(size);
		this.screenWidth = size.x;
		this.screenHeight = size.y;
        // On a 720x1280 display this gives 360 - 15 = 345 by 640 - 100 = 540 pixels. Larger
        // screens scale by the same fractions, with integer division rounding down.
        this.lp = new FrameLayout.LayoutParams((this.screenWidth) / 2 - (this.screenWidth * 15) / 720,
        		                              (this.screenHeight) / 2 - (this.screenHeight * 100) / 1280);
        this.lp.setMargins(1, 1, 1, 1);
        // The loader and display-options setup runs once per adapter, unlike in ImagePagerAdapter, where it
        // repeats for every row.
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder cfg = new ImageLoaderConfiguration.Builder(this.context).threadPriority(Thread.NORM_PRIORITY - 2);
        cfg.denyCacheImageMultipleSizesInMemory();
        cfg = cfg.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO);
        cfg.writeDebugLogs();
        // ImageLoader applies only the first configuration it receives in the process; a second
        // adapter's init is ignored with a warning.
        imageLoader.init(cfg.build());
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        // Placeholder ids of 0 show no image while loading or on failure, and power-of-two
        // sampling decodes each preview near the view size.
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.showImageForEmptyUri(0);
        optionsBuilder.showImageOnFail(0);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder = optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        this.displayOptions = optionsBuilder.build();
    }

    public final int getCount() {
        return themes.size();
    }

    public final Object getItem(int position) {
        return themes.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflating with a null parent means layout_ attributes on the item's root view are
            // not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.raw_item_themes, null);
        }
        // The font is loaded from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/avenirltstdbook.otf");
        TextView title = (TextView) view.findViewById(R.id.textView1);
        title.setTypeface(typeface);
        title.setText(themes.get(position).name);
        this.imageView = (ImageView) view.findViewById(R.id.iv1);
        // All rows share this one LayoutParams object, so every preview gets the same size; the
        // imageView field holds only the last row bound.
        this.imageView.setLayoutParams(this.lp);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("assets://" + themes.get(position).assetPath, this.imageView, this.displayOptions);
        return view;
    }
}
