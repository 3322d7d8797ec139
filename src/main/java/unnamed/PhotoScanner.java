/*
 * Holds the data model for scanned images: ImageItem stands for one MediaStore image and Album for
 * a bucket of them. Static state such as the album list and the current item is filled by
 * PhotoScanTask and read elsewhere.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.HashMap;

import telmelix.galmerix.PhotoDisplayActivity;

public final class PhotoScanner {
	public Context context;
	ArrayList<Integer> bucketIds = new ArrayList();
	PhotoDisplayActivity activity = new PhotoDisplayActivity();
	public static PhotoScanner.ImageItem currentItem = null;
	public static ArrayList<PhotoScanner.Album> albums = new ArrayList();
	/**
	 * PhotoScanTask looks these columns up by name, so their order here doesn't matter.
	 */
	static final String[] projection = new String[]{Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA, Media.DATE_TAKEN, Media.ORIENTATION};
	static AlbumFragment loader;

	public static final class ImageItem {
		public int id;
		public int bucketId;
		public long dateTaken;
		public int position;
		public String path;
		public boolean isSelected;
		public boolean isLocked;
		public Uri uri;

		public ImageItem(int bucketId, int image_id, long dateTaken, String path, Uri uri) {
			this.bucketId = bucketId;
			this.id = image_id;
			this.dateTaken = dateTaken;
			this.path = path;
			this.position = 0;
			this.isLocked = false;
			this.uri = uri;
		}
	}

	public static final class Album {
		public ImageItem cover;
		public ArrayList<PhotoScanner.ImageItem> images;
		public HashMap<Integer, PhotoScanner.ImageItem> imagesById;
		public int albumId;
		public int imageCount;
		public String name;
		public boolean selected;

		public Album(int bucketId, String bucketName, PhotoScanner.ImageItem cover) {
			this.selected = false;
			this.images = new ArrayList();
			this.imagesById = new HashMap();
			this.albumId = bucketId;
			this.name = bucketName;
			this.cover = cover;
			this.selected = false;
			// addImage does not update imageCount; images.size() gives the real number of images.
			this.imageCount = 11111;
		}

		public final void addImage(PhotoScanner.ImageItem image) {
			this.images.add(image);
			// A duplicate id replaces its map entry but is still appended to the list again, so
			// the list and the map can differ in size.
			this.imagesById.put(image.id, image);
		}
	}
}
