/*
 * Shows the images bundled in the assets folder "background" in a full-screen grid backed by
 * AssetGridAdapter. On a tap, it clears the app's external Background folder, writes the chosen
 * image into all ten lock screen slot files, and returns to Setting. onCreate fills the static
 * imagePaths and the private fileNames from one listing. The click handler opens the picked asset
 * by position and hands a decoded bitmap to saveLockImages, while the back button goes to Setting
 * without touching storage. saveLockImages uses the static packageName set in onCreate and keeps
 * the open stream in a field so its catch can close it.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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

import unnamed.AssetGridAdapter;
import unnamed.ImageState;

public class DefaultBackground1 extends AppCompatActivity {
    ImageView backImage;
    GridView picGrid;
    ArrayList<ImageState> items = new ArrayList<>();
    /**
     * Static, so each onCreate replaces it; entries are asset paths like background/a.jpg,
     * index-aligned with fileNames.
     */
    static ArrayList<String> imagePaths;

    static String packageName;
    /**
     * Filled by the listing in onCreate; the click handler indexes it by grid position.
     */
    private static String[] fileNames;
    int lockTheme;
    private DisplayMetrics metrics;
    int screenWidth, screenHeight;
    private Bitmap selectedBitmap;
    /**
     * A field rather than a local so the catch in saveLockImages can close whichever slot stream
     * was open when an exception occurred.
     */
    private OutputStream outputStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_background1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        lockTheme = prfs.getInt("lock_theme", 0);

        metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        ImageState.selectionMode = true;
        // Assigned before any click can happen, so saveLockImages builds its folder path from a
        // set value.
        packageName = getPackageName();
        findViewById(R.id.textView1);

        // A fresh list on every onCreate, so entries from an earlier run of this activity are not
        // kept.
        imagePaths = new ArrayList<>();
        imagePaths.clear();
        AssetManager am = getResources().getAssets();
        try {
            fileNames = am.list("background");
            // The null check lets a missing listing fall through to an empty path list instead of
            // stopping onCreate.
            if (fileNames != null) {
                for (int i = 0; i < fileNames.length; i++) {
                    imagePaths.add("background" + "/"
                            + fileNames[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The adapter is attached even when the listing failed; with an empty list the grid has no
        // cells, so the click handler cannot run.
        picGrid = (GridView) findViewById(R.id.dbPic);
        AssetGridAdapter adapter = new AssetGridAdapter(imagePaths,
                DefaultBackground1.this);
        picGrid.setAdapter(adapter);
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position,
                                          long id) {

                // fileNames index i matches imagePaths index i because both came from the same
                // listing loop.
                AssetManager assetManager = DefaultBackground1.this.getAssets();
                InputStream instr = null;
                try {
                    // The chosen asset is opened twice: first by its imagePaths entry to fill
                    // selectedBitmap, then by a path rebuilt from fileNames to get the bitmap that
                    // is saved.
                    instr = assetManager.open(imagePaths.get(position));
                    selectedBitmap = BitmapFactory.decodeStream(instr);
                    instr.close();
                    // Example: with listing {a.jpg, b.jpg, c.jpg}, a tap on the third cell gives
                    // position 2, bgName c.jpg and photoPath background/c.jpg, the same string as
                    // imagePaths.get(2).
                    String bgName = fileNames[position];
                    String photoPath = "background" + "/" + bgName;
                    InputStream ims = assetManager.open(photoPath);
                    // If either open throws, saveLockImages is not reached and nothing is deleted
                    // or written. Once it is reached, it swallows its own failures, so the handler
                    // goes on to Setting either way.
                    saveLockImages(BitmapFactory.decodeStream(ims));
                    ims.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Navigation happens after the save attempt whatever its outcome; finish takes
                // this picker off the back stack.
                Intent goBack = new Intent(DefaultBackground1.this, Setting.class);
                startActivity(goBack);
                finish();
            }
        });
        backImage = (ImageView) findViewById(R.id.db_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving; the Background folder is left untouched.
                Intent intent = new Intent(DefaultBackground1.this, Setting.class);
                startActivity(intent);
                finish();
            }
        });

    }

    // Clears the background folder, then stores the same image for every lock screen slot.
    public final void saveLockImages(Bitmap bitmap) {
        try {
            // The external storage root plus /Android/data/<package>/Background is the same folder
            // that is rebuilt and written below.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + packageName + "/Background");
            if (file.isDirectory()) {
                // Every entry in the folder is deleted, not only the ten slot files, so anything
                // else stored there is removed as well.
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }
            }
            // Deleting happens before writing. If a later step throws, the folder can be left with
            // fewer than the ten slots, and the exception is dropped once the catch closes the
            // open stream.
            File file1 = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Android/data/" + packageName +
                    "/Background");
            // The folder normally still exists after the clear; mkdirs covers the first run, when
            // it was never created.
            if (!file1.exists())
                file1.mkdirs();
            // The leading slash is resolved against file1, so this is Background/lock_bg.jpg. The
            // slots are lock_bg.jpg and lock1_bg.jpg through lock9_bg.jpg.
            File lockFile = new File(file1, "/lock_bg.jpg");
            outputStream = new FileOutputStream(lockFile);
            // Encodes as JPEG at quality 70 of 100, the same setting for all ten files, each
            // truncated and rewritten as its stream opens.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            File lockFile1 = new File(file1, "/lock1_bg.jpg");
            File lockFile2 = new File(file1, "/lock2_bg.jpg");
            File lockFile3 = new File(file1, "/lock3_bg.jpg");
            File lockFile4 = new File(file1, "/lock4_bg.jpg");
            File lockFile5 = new File(file1, "/lock5_bg.jpg");
            File lockFile6 = new File(file1, "/lock6_bg.jpg");
            File lockFile7 = new File(file1, "/lock7_bg.jpg");
            File lockFile8 = new File(file1, "/lock8_bg.jpg");
            File lockFile9 = new File(file1, "/lock9_bg.jpg");
            outputStream = new FileOutputStream(lockFile1);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile3);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile4);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile5);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile6);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile7);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile8);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            outputStream = new FileOutputStream(lockFile9);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();

            return;
        } catch (Exception e) {
            try {
                // Closes only the stream of the slot that failed, since every earlier slot's
                // stream was closed before the next one opened.
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
