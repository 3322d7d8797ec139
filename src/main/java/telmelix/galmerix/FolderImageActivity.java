/*
 * Shows the images of one scanned album in a three-column grid. onCreate configures the shared
 * ImageLoader with memory and disk caching and RGB_565 bitmaps. It then fills PhotoListAdapter's
 * static photo list from the album picked by SelectionState.albumIndex. The back button and the
 * back key both return to Setting and finish this activity.
 */
package telmelix.galmerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import galmerix.adapter.PhotoListAdapter;

import telmelix.galmerix.media.ApplicationLoader;

import belbezo.hidephotos.hidevideos.PhotoAppLock.Setting;
import belbezo.hidephotos.hidevideos.R;

import unnamed.PhotoScanner;
import unnamed.SelectionState;

/**
 * Shows the images of the album chosen by SelectionState.albumIndex in a three-column grid.
 */
public class FolderImageActivity extends Activity {

    PhotoListAdapter adapter;
    ImageLoader imageLoader;
    RecyclerView albumRecyclerView;
    ImageView backButton;
    public static TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_image);

        Context context = this.getApplicationContext();
        // Disk cache files are named from the hash code of each image URI.
        ImageLoaderConfiguration.Builder conf = new ImageLoaderConfiguration.Builder(context).diskCacheFileNameGenerator(new HashCodeFileNameGenerator());

        DisplayImageOptions.Builder optionsConfig = new DisplayImageOptions.Builder();
        optionsConfig.cacheInMemory(true);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha. For
        // example, a 1000 by 1000 image takes 2,000,000 bytes instead of 4,000,000.
        optionsConfig = optionsConfig.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);

        optionsConfig.displayer(new SimpleBitmapDisplayer());

        conf.defaultDisplayImageOptions(optionsConfig.build());
        ImageLoaderConfiguration config = conf.build();
        // ImageLoader is a shared instance and is initialised again on every onCreate, with the
        // same settings as PhotoDisplayActivity.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        albumRecyclerView = (RecyclerView)findViewById(R.id.recycler_album);

        backButton = (ImageView) findViewById(R.id.backImageF);

        TextView titleText=(TextView)findViewById(R.id.glaphotos);
        Typeface appfont = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        titleText.setTypeface(appfont);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FolderImageActivity.this, Setting.class);
                startActivity(intent);
                finish();
            }
        });

        // ApplicationLoader.context is only set once the application's onCreate has run. The span
        // count of 3 gives three images per row.
        albumRecyclerView.setLayoutManager(new GridLayoutManager(ApplicationLoader.context, 3));

        adapter = new PhotoListAdapter(this, imageLoader);
        albumRecyclerView.setAdapter(adapter);

        // SelectionState.albumIndex must be a valid index into PhotoScanner.albums, or get throws
        // IndexOutOfBoundsException.
        PhotoScanner.Album album = PhotoScanner.albums.get(SelectionState.albumIndex);
        // photos is static and shared, so it is cleared first to stop the previous album's images
        // from staying in the grid.
        PhotoListAdapter.photos.clear();
        PhotoListAdapter.photos.addAll(album.images);
        // count mirrors the copied list. An album with 12 images gives a count of 12 and a grid of
        // four rows.
        adapter.count = PhotoListAdapter.photos.size();
        adapter.notifyDataSetChanged();

        Uri.parse(SelectionState.coverUri);
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background, then starts Setting and finishes this activity.
        moveTaskToBack(true);

        Intent intent = new Intent(getApplicationContext(), Setting.class);
        startActivity(intent);
        finish();
    }

}
