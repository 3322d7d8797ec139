/*
 * Follows a photo from the device's media store to the crop screen, and adds two checks on the
 * picker's adapters. The Media provider is registered under the media authority, so the app's
 * media queries read its three rows. The scan fills PhotoScanner.albums, and the test then clicks
 * through PhotoDisplayActivity and FolderImageActivity. Along the way it reads ImageState and
 * SelectionState, static state the app's screens share.
 */
package telmelix.galmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import belbezo.hidephotos.hidevideos.PhotoAppLock.CropImageActivity;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Setting;
import belbezo.hidephotos.hidevideos.R;
import galmerix.adapter.PhotoListAdapter;
import unnamed.ImageState;
import unnamed.PhotoScanner;
import unnamed.SelectionState;
import unnamed.ThumbnailAdapter;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {

    /** The device's media store: three photos in two buckets. */
    public static class Media extends ContentProvider {
        /**
         * The columns follow the cursor built in query: id, bucket id, bucket name, file path,
         * date taken and orientation. Photos 1 and 3 share the Camera bucket.
         */
        static final Object[][] ROWS = {
                {1, 10, "Camera", "/sdcard/DCIM/Camera/a.jpg", 300L, 0},
                {2, 20, "Screenshots", "/sdcard/Pictures/b.png", 200L, 0},
                {3, 10, "Camera", "/sdcard/DCIM/Camera/c.jpg", 100L, 0}};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "orientation"});
            for (Object[] row : ROWS) {
                // With selection args, only rows whose bucket name equals the first arg are
                // returned. Projection, selection text and sort order are ignored, so rows keep
                // their listed order.
                if (args == null || args[0].equals(row[2])) cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static RecyclerView.ViewHolder holder(android.app.Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_album);
        // A RecyclerView binds view holders only during layout, so it is measured and laid out at
        // 1080 by 1920 before a holder is looked up. An unbound position gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void galleryAlbumPhotoReachesTheCropScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(Media.class).create(info);

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The scan finishes asynchronously, so the test polls up to 50 times, 100 ms apart, for
        // the albums.
        for (int i = 0; i < 50 && PhotoScanner.albums.size() < 3; i++) Thread.sleep(100);
        assertEquals(3, PhotoScanner.albums.size());   // All Photos, Camera, Screenshots
        setting.findViewById(R.id.lncb).performClick();

        Intent albums = shadowOf(app).getNextStartedActivity();
        PhotoDisplayActivity display = Robolectric.buildActivity(PhotoDisplayActivity.class, albums).setup().get();
        RecyclerView.ViewHolder camera = holder(display, 1);
        // Position 1 is the Camera album, whose count label shows its two photos, ids 1 and 3.
        assertEquals("2", ((TextView) camera.itemView.findViewById(R.id.tv_imae)).getText().toString());
        camera.itemView.findViewById(R.id.linear).performClick();

        Intent photos = shadowOf(app).getNextStartedActivity();
        assertEquals(FolderImageActivity.class.getName(), photos.getComponent().getClassName());
        FolderImageActivity folder = Robolectric.buildActivity(FolderImageActivity.class, photos).setup().get();
        // Runs pending main-thread tasks before the list is laid out.
        ShadowLooper.idleMainLooper();
        // Position 1 is the second photo in Camera, id 3, so its URI ends in /3. Picking it opens
        // the crop screen at once and finishes the folder.
        holder(folder, 1).itemView.findViewById(R.id.checkBox1).performClick();

        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("content://media/external/images/media/3", ImageState.imageUri.toString());
        assertTrue(ImageState.cropPending);
        assertTrue(folder.isFinishing());
    }

    @Test
    public void photoOverTheTenPhotoLimitIsLeftUnchecked() {
        Uri uri = Uri.parse("content://media/external/images/media/1");
        PhotoScanner.Album album = new PhotoScanner.Album(10, "Camera",
                new PhotoScanner.ImageItem(10, 1, 300L, "/sdcard/DCIM/Camera/a.jpg", uri));
        // The album gets its cover as its only image, so the folder shows one photo, at position
        // 0.
        album.addImage(album.cover);
        PhotoScanner.albums.add(album);
        // Opens the album just added, with selection turned on and 10 photos already counted as
        // chosen.
        SelectionState.albumIndex = PhotoScanner.albums.size() - 1;
        SelectionState.coverUri = uri.toString();
        SelectionState.enabled = true;
        SelectionState.selectedCount = 10;
        try {
            FolderImageActivity folder = Robolectric.buildActivity(FolderImageActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            CheckBox box = (CheckBox) holder(folder, 0).itemView.findViewById(R.id.checkBox1);
            box.performClick();
            // At the limit, a click neither marks the photo nor leaves the box checked.
            assertFalse(PhotoListAdapter.photos.get(0).isSelected);
            assertFalse(box.isChecked());
        } finally {
            // The finally block undoes the static state and removes the album, so later tests
            // start from the same state.
            SelectionState.enabled = false;
            SelectionState.selectedCount = 0;
            PhotoScanner.albums.remove(album);
        }
    }

    @Test
    public void thumbnailGridCountsItsOwnPaths() {
        Application app = RuntimeEnvironment.getApplication();
        ThumbnailAdapter first = new ThumbnailAdapter(app, new ArrayList<>(Arrays.asList("/s/1.jpg")));
        // Building a second adapter must not change the first one's list.
        new ThumbnailAdapter(app, new ArrayList<>(Arrays.asList("/s/1.jpg", "/s/2.jpg")));
        assertEquals(1, first.getCount());
        // The context-only constructor is expected to report the two paths given to the most
        // recent two-argument adapter.
        ThumbnailAdapter latest = new ThumbnailAdapter(app);
        assertEquals(2, latest.getCount());
        // Binding the last position with no recycled view and no parent must not throw.
        latest.getView(1, null, null);
    }
}
