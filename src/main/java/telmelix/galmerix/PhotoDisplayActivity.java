/*
 * Lists every album in PhotoScanner.albums as a single column, using AlbumListAdapter inside a
 * GridRecyclerView. The shared ImageLoader is configured the same way as in FolderImageActivity
 * before the adapter is created. Both exits return to Setting and clear the scanned image count.
 */
package telmelix.galmerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import galmerix.adapter.AlbumListAdapter;

import telmelix.galmerix.media.ApplicationLoader;
import telmelix.galmerix.view.GridRecyclerView;

import belbezo.hidephotos.hidevideos.PhotoAppLock.Setting;
import belbezo.hidephotos.hidevideos.R;

import unnamed.PhotoScanner;
import unnamed.SelectionState;

public class PhotoDisplayActivity extends Activity {

    static int displayMode = 0;
    ImageLoader imageLoader;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_display_photo);

        backButton = (ImageView) findViewById(R.id.backImage);

        Typeface appfont = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        TextView titleText=(TextView)findViewById(R.id.album);
        titleText.setTypeface(appfont);

        Context context = this.getApplicationContext();
        ImageLoaderConfiguration.Builder conf = new ImageLoaderConfiguration.Builder(context).diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        DisplayImageOptions.Builder optionsConfig = new DisplayImageOptions.Builder();
        optionsConfig.cacheInMemory(true);
        optionsConfig = optionsConfig.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
        optionsConfig.displayer(new SimpleBitmapDisplayer());
        conf.defaultDisplayImageOptions(optionsConfig.build());
        ImageLoaderConfiguration config = conf.build();
        // These loader settings match FolderImageActivity. Keep the two in step, since both
        // re-initialise the shared ImageLoader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // The cast must match the layout's view class. GridRecyclerView accepts only a
        // GridLayoutManager.
        GridRecyclerView recyclerView = (GridRecyclerView) findViewById(R.id.recycler_album);
        // The list is made visible whatever visibility the layout gives it.
        recyclerView.setVisibility(View.VISIBLE);

        // A span count of 1 makes the grid behave as a vertical list, since GridRecyclerView
        // rejects a plain LinearLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(ApplicationLoader.context, 1));
        AlbumListAdapter adapter = new AlbumListAdapter(this, imageLoader);
        recyclerView.setAdapter(adapter);

        ArrayList<PhotoScanner.Album> dataSet = PhotoScanner.albums;
        // The adapter's list is cleared before the scanned albums are added, so repeated visits do
        // not duplicate rows.
        adapter.albums.clear();
        adapter.albums.addAll(dataSet);
        // count follows the list size. With five scanned albums it is 5.
        adapter.count = adapter.albums.size();
        adapter.notifyDataSetChanged();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both exits reset SelectionState.scannedImageCount to 0 before returning to Setting.
                SelectionState.scannedImageCount = 0;
                Intent intent = new Intent(PhotoDisplayActivity.this, Setting.class);
                startActivity(intent);
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Sends the task to the background before returning to Setting, as the back button does.
        moveTaskToBack(true);
        SelectionState.scannedImageCount = 0;
        Intent intent = new Intent(getApplicationContext(), Setting.class);
        startActivity(intent);
        finish();

    }
}
