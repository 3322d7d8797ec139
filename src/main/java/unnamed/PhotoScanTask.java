/*
 * Queries the external MediaStore for all images, newest first, and groups them into albums in the
 * static PhotoScanner.albums list. Index 0 holds an "All Photos" album that collects every image,
 * followed by one album per bucket, with the first Camera bucket placed at index 1. Each album's
 * cover is its first image, which is also its newest.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.util.HashMap;

import telmelix.galmerix.media.ApplicationLoader;

/**
 * Rebuilds PhotoScanner.albums from the MediaStore on the calling thread, then posts onScanFinished()
 * to the UI thread.
 */
public final class PhotoScanTask implements Runnable {
	final PhotoScanner owner;

	public PhotoScanTask(PhotoScanner scanner) {
		this.owner = scanner;
	}

	@SuppressLint({"NewApi", "ShowToast"})
	public final void run() {
		HashMap newBucketList = new HashMap();
		String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";

		Integer cameraAlbumId = null;
		PhotoScanner.Album defaultAlbum = null;

		// The shared list is emptied at the start and filled row by row during the scan, not
		// swapped in at the end.
		PhotoScanner.albums.clear();
		Cursor cur = null;

		try {
			newBucketList.clear();
			cur = Media.query(ApplicationLoader.context.getContentResolver(), Media.EXTERNAL_CONTENT_URI, PhotoScanner.projection, null, null, Media.DATE_TAKEN + " DESC");
			if (cur != null) {
				int idColoumn = cur.getColumnIndex(Media._ID);
				int bucketIdcoloumn = cur.getColumnIndex(Media.BUCKET_ID);
				int bucketNamedoloumn = cur.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
				int DataCoolumn = cur.getColumnIndex(Media.DATA);
				int DateTakenColoumn = cur.getColumnIndex(Media.DATE_TAKEN);

				while(cur.moveToNext()) {
					int id = cur.getInt(idColoumn);
					int bucketId = cur.getInt(bucketIdcoloumn);
					String bucketName = cur.getString(bucketNamedoloumn);
					String path = cur.getString(DataCoolumn);
					long dateTaken = cur.getLong(DateTakenColoumn);
					// Rows with a null or empty path are skipped; they join no album and do not
					// raise the count.
					if (path != null && path.length() != 0) {
						// The content URI is the external images URI with the row's _ID appended.
						PhotoScanner.ImageItem image = new PhotoScanner.ImageItem(bucketId, id, dateTaken, path, Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(cur.getLong(cur.getColumnIndexOrThrow(Media._ID)))));
						if (defaultAlbum == null) {
							defaultAlbum = new PhotoScanner.Album(0, "All Photos", image);
							PhotoScanner.albums.add(0, defaultAlbum);
						}

						if (defaultAlbum != null) {
							defaultAlbum.addImage(image);
						}

						PhotoScanner.Album album = (PhotoScanner.Album)newBucketList.get(bucketId);
						if (album == null) {
							album = new PhotoScanner.Album(bucketId, bucketName, image);
							newBucketList.put(bucketId, album);
							// the first camera album goes right after "All Photos"
							if (cameraAlbumId == null && CAMERA_IMAGE_BUCKET_NAME != null && path != null && path.startsWith(CAMERA_IMAGE_BUCKET_NAME)) {
								PhotoScanner.albums.add(1, album);
								cameraAlbumId = bucketId;
							} else {
								PhotoScanner.albums.add(album);
							}
						}

						album.addImage(image);
						// The count is never reset here, so repeated scans keep adding to it.
						SelectionState.scannedImageCount++;
					}
				}
			}
		} catch (Throwable throwable) {

		} finally {
			if (cur != null) {
				try {
					cur.close();
				} catch (Exception ex) {

				}
			}
		}

		AndroidUtilities.runOnUiThread(new Runnable() {
			public final void run() {
				onScanFinished();
			}
		});
	}

	private void onScanFinished()  {
		if(PhotoScanner.loader != null) {
			AlbumFragment fragment = PhotoScanner.loader;
		}
	}
}
