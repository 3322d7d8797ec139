package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

import unnamed.ThumbnailAdapter;
import unnamed.ImageState;

/**
 * Shows the files found in the app's external Background/snapShot directory as a grid of
 * thumbnails.
 */
public class SnapGallary extends Activity {

    /**
     * Static, so the last listing stays visible to other code after this activity finishes.
     */
    static File[] snapshotFiles;
    /*List of file paths*/
    ArrayList<String> snapshotPaths = new ArrayList<String>();
    /*grid view*/
    GridView snapshotGrid;
    /*adapter showing the snapshot thumbnails*/
    private ThumbnailAdapter galleryAdapter;
    /*button to go back*/
    ImageView backButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_gallary);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /*the directory where snapshot is stored*/
        final File snapshotDir = new File(Environment.getExternalStorageDirectory()
                            + "/Android/data/"+ getPackageName() +"/Background/snapShot");

        /*check if a directory*/
        if (snapshotDir.isDirectory()) {
            /*list the files in it*/
            snapshotFiles = snapshotDir.listFiles();
            /*store the paths of all possible files*/
            if (snapshotFiles != null) {
                // A missing directory, or a null listFiles() result on I/O error, leaves the list
                // empty and shows an empty grid. The order is whatever listFiles() returns, not
                // sorted.
                for(File snapshot:snapshotFiles)
                    snapshotPaths.add(snapshot.getAbsolutePath());
            }
        }

        /*Taking the grid and applying adapter*/
        snapshotGrid = (GridView) findViewById(R.id.gridView1);
        galleryAdapter = new ThumbnailAdapter(this,snapshotPaths);
        /*grid view adapter*/
        snapshotGrid.setAdapter(galleryAdapter);


        /*button to go back*/
        backButton = (ImageView) findViewById(R.id.theme_back);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts Setting explicitly rather than popping back, so Setting rereads its
                // preferences.
                startActivity(new Intent(SnapGallary.this,Setting.class));
                finish();
            }
        });

        /*Snapshots listed in grid view*/
        snapshotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // The grid position doubles as an index into snapshotPaths. It is passed through
                // static state rather than an intent extra.
                ImageState.selectedIndex = position;
                /*Start activity to show the selected image*/
                startActivity(new Intent(getApplicationContext(), MyimageActivity.class));
                finish();
            }
        });
    }
}
