package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

public final class ImagePagerAdapter extends BaseAdapter {
    /**
     * Each entry is a path relative to the assets folder.
     */
    private ArrayList<String> paths;
    LayoutInflater inflater;
    Context context;
    DisplayImageOptions displayOptions;
    /* Dimensions */
    int screenWidth, screenHeight;
    /**
     * One holder is shared by every row. It is created only when a fresh view is inflated;
     * otherwise it is reused, with its imageView reassigned to the current row's view.
     */
    PagerViewHolder holder;
    FrameLayout.LayoutParams layoutParams;

    static final class PagerViewHolder {
        ImageView imageView;
    }

    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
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
        // Every call queries the display size and repeats the ImageLoader setup below before
        // binding the row.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        // Example on a 720x1280 display: width 360 - 15 = 345 and height 640 - 100 = 540. On
        // 1080x1920, integer division gives 540 - 22 = 518 and 960 - 150 = 810.
        this.layoutParams = new FrameLayout.LayoutParams(this.screenWidth / 2 - (this.screenWidth * 15) / 720, this.screenHeight / 2 - (this.screenHeight * 100) / 1280);
        this.layoutParams.setMargins(1, 1, 1, 1);
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder cfg = new ImageLoaderConfiguration.Builder(this.context).threadPriority(Thread.NORM_PRIORITY - 2);
        cfg.denyCacheImageMultipleSizesInMemory();
        // The disk cache holds up to 50 MiB and names files by the MD5 of the URI; LIFO order
        // loads the most recently requested images first.
        cfg = cfg.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO);
        cfg.writeDebugLogs();
        // ImageLoader keeps the first configuration it is given; later init calls are ignored with
        // a warning, so only the first init in the process applies.
        imageLoader.init(cfg.build());
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        // A resource id of 0 means no placeholder is shown while loading, for an empty URI, or on
        // failure.
        optionsBuilder.showImageOnLoading(0);
        optionsBuilder.showImageForEmptyUri(0);
        optionsBuilder.showImageOnFail(0);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        // Images are decoded subsampled by a power of two toward the target view size.
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        this.displayOptions = optionsBuilder.build();

        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.activity_img, parent, false);
            this.holder = new PagerViewHolder();
        }
        this.holder.imageView = (ImageView) view.findViewById(R.id.image123);
        this.holder.imageView.setLayoutParams(this.layoutParams);
        // FIT_XY stretches the image to the fixed size without keeping its aspect ratio.
        this.holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("assets://" + this.paths.get(position), this.holder.imageView, this.displayOptions);
        return view;
    }
}
