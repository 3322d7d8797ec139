/*
 * Offers the images bundled in the assets folder "background" in a full-screen grid and, when one
 * is tapped, writes it as the background of all ten lock screen slots before returning to the
 * Setting screen. onCreate lists the asset folder into static fields. The grid's click handler
 * decodes the picked asset and passes the bitmap to the static saveLockImages. The back button
 * returns to Setting without saving. saveLockImages reads the static packageName that onCreate
 * assigns, so onCreate must have run in this process before it is called.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

import unnamed.ImagePagerAdapter;
import unnamed.ImageState;

public class DefaultBackground extends Activity {
    AssetManager assets;
    /**
     * Static, so every onCreate rebuilds it and all instances share it; each entry is an asset
     * path such as background/b.jpg, in the same order as fileNames.
     */
    static ArrayList<String> pathList;
    ImageView backImage;
    GridView picGrid;
    ArrayList<ImageState> items = new ArrayList<>();
    ImagePagerAdapter adapter;
    AssetManager resourceAssets;

    /**
     * Assigned in onCreate and read by the static saveLockImages to build the storage folder path.
     */
    static String packageName;
    /**
     * Raw names from listing the background asset folder; the click handler treats grid position i
     * as an index into this array.
     */
    static String[] fileNames;
    int lockTheme;
    private DisplayMetrics metrics;
    int screenWidth, screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_background);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to 0 when no theme has been stored.
        lockTheme = prfs.getInt("lock_theme", 0);

        metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Set before the adapter is created; being static, it stays set after this activity
        // finishes.
        ImageState.selectionMode = true;
        findViewById(R.id.textView1);

        resourceAssets = this.getResources().getAssets();
        packageName = this.getPackageName();
        assets = getAssets();
        try {
            // Any exception from the listing or the adapter setup is printed and the remaining
            // steps in this block are skipped.
            fileNames = resourceAssets.list("background");
            pathList = new ArrayList<String>();
            for (String path : fileNames) {
                // File.separator is / on Android, so each entry reads like background/a.jpg, the
                // same form the click handler builds by hand.
                pathList.add("background" + File.separator + path);
            }
            if (pathList != null) {
                picGrid = (GridView) findViewById(R.id.dbPic);
                adapter = new ImagePagerAdapter(this, pathList);
                picGrid.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent,
                                          View view, int position, long id) {
                Intent goBack = new Intent(DefaultBackground.this, Setting.class);
                // Example: with fileNames {a.jpg, b.jpg, c.jpg} and a tap on the third cell,
                // position is 2 and photoPath is background/c.jpg, matching pathList entry 2
                // because both come from the same listing order.
                String photoPath = "background/" + fileNames[position];
                try {
                    InputStream in = resourceAssets.open(photoPath);
                    // If opening the asset throws, the error is printed and the handler still goes
                    // on to Setting, so reaching Setting does not mean a save happened.
                    saveLockImages(BitmapFactory.decodeStream(in));
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Finishing after starting Setting takes this picker off the back stack.
                startActivity(goBack);
                finish();
            }
        });
        backImage = (ImageView) findViewById(R.id.db_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving; the current lock backgrounds stay as they are.
                startActivity(new Intent(DefaultBackground.this.getApplicationContext(), Setting.class));
                finish();
            }
        });
    }

    // The same image is stored as the background of every lock screen slot.
    public static void saveLockImages(Bitmap bitmap) {
        OutputStream stream = null;
        try {
            // Folder is the external storage root plus /Android/data/<package>/Background. The
            // mkdirs result is not checked, so a folder that cannot be created shows up as an
            // exception when the first stream is opened.
            File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/Background");
            if (!dir.exists())
                dir.mkdirs();
            // A leading slash in the child name is resolved against dir, so this is
            // dir/lock_bg.jpg. The ten slots are lock_bg.jpg plus lock1_bg.jpg through
            // lock9_bg.jpg.
            File lockFile = new File(dir, "/lock_bg.jpg");
            File lockFile1 = new File(dir, "/lock1_bg.jpg");
            File lockFile2 = new File(dir, "/lock2_bg.jpg");
            File lockFile3 = new File(dir, "/lock3_bg.jpg");
            File lockFile4 = new File(dir, "/lock4_bg.jpg");
            File lockFile5 = new File(dir, "/lock5_bg.jpg");
            File lockFile6 = new File(dir, "/lock6_bg.jpg");
            File lockFile7 = new File(dir, "/lock7_bg.jpg");
            File lockFile8 = new File(dir, "/lock8_bg.jpg");
            File lockFile9 = new File(dir, "/lock9_bg.jpg");
            // Each file is written and closed before the next is opened. Any exception stops the
            // chain, so earlier slots keep the new image, later slots keep their old files, and
            // the error is dropped without a log once the open stream is closed.
            stream = new FileOutputStream(lockFile);
            // Encodes as JPEG at quality 70 on a 0–100 scale, the same for every slot. Opening a
            // FileOutputStream truncates an existing file, so a slot's old image is gone as soon
            // as its stream opens.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile1);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile3);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile4);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile5);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile6);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile7);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile8);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            stream = new FileOutputStream(lockFile9);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            stream.flush();
            stream.close();
            return;
        } catch (Exception e) {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
