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

import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

public final class ImagePagerAdapter extends BaseAdapter {
    private ArrayList<String> paths;
    LayoutInflater inflater;
    Context context;
    fsm displayOptions;
    /* Dimensions */
    int screenWidth, screenHeight;
    PagerViewHolder holder;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.screenWidth / 2 - (this.screenWidth * 15) / 720, this.screenHeight / 2 - (this.screenHeight * 100) / 1280);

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
        return (long) position;
    }

    public final android.view.View getView(int position, View convertView, ViewGroup parent) {
        // Every call queries the display size and repeats the fso and fsm setup below before
        // binding the row.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        WindowManager wm = (WindowManager) this.context.getSystemService("window");
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;
        this.layoutParams.setMargins(1, 1, 1, 1);
        Context context = this.context;
        fsn imageLoader = fsn.a();
        fso.a cfg = new fso.a(context).a();
        cfg.b = true;
        cfg = cfg.a(new fse()).b().a(fsz.b);
        cfg.d = true;
        imageLoader.a(cfg.c());
        fsm.a b = new fsm.a();
        b.a = 0;
        b.b = 0;
        b.c = 0;
        b.h = true;
        b = b.a();
        b.m = true;
        b.j = fsw.c;
        this.displayOptions = b.b();

        View view = convertView;
        // holder is a single field created only on inflation, so all rows share it; imageView is
        // looked up again on every call.
        if (view == null) {
            view = this.inflater.inflate(R.layout.activity_img, parent, false);
            this.holder = new PagerViewHolder();
            this.paths.get(position);
        }
        this.holder.imageView = (ImageView) view.findViewById(R.id.image123);
        // Every row gets the same layoutParams object.
        this.holder.imageView.setLayoutParams(this.layoutParams);
        this.holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        new StringBuilder("assets://").append(this.paths.get(position));
        // The path must be relative to the assets folder; the prefix is added here.
        fsn.a().a("assets://" + ((String) this.paths.get(position)), this.holder.imageView, this.displayOptions);
        return view;
    }
}
