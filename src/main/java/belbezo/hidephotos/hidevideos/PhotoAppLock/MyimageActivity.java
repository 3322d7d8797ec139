/*
 * A full-screen pager over the snapshot images in SnapGallary.snapshotFiles, opened at
 * ImageState.selectedIndex. Its delete button and back control both return to SnapGallary. Every
 * image is decoded up front into its own ImageView, and the pager listener rebinds the delete
 * button to the current position while scrolling.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belbezo.hidephotos.hidevideos.R;

import unnamed.ViewPagerAdapter;
import unnamed.ThumbnailAdapter;
import unnamed.ImageState;

public class MyimageActivity extends Activity {
	ViewPager pager;
	String path;
	RelativeLayout shareLayout;
	int index;
	float scale = 0.0f;
	ImageButton deleteButton;
	ImageView imageView;
	List<ImageView> imageViews;
	float[] matrixValues = null;
	PointF startPoint = new PointF();
	int touchMode = 6;
	Matrix matrix = new Matrix();
	PointF midPoint = new PointF();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myimage);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		shareLayout = (RelativeLayout) findViewById(R.id.shre);

		ThumbnailAdapter adapter = new ThumbnailAdapter(this);		
		imageViews = new ArrayList<ImageView>();
		deleteButton = (ImageButton) findViewById(R.id.imageButton1);
		
		// index walks both the adapter and SnapGallary.snapshotFiles, so the adapter's count must
		// not exceed that array's length. Each file is decoded at full size with default options.
		for (index = 0; index < adapter.getCount(); index++) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageViews.add(imageView);
			path = SnapGallary.snapshotFiles[index].toString();

			Bitmap bitmap = BitmapFactory.decodeFile(path,
					new BitmapFactory.Options());
			imageView.setImageBitmap(bitmap);
		}
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(imageViews);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		// Page i shows snapshotFiles[i], so selectedIndex must be a valid index into that array.
		pager.setCurrentItem(ImageState.selectedIndex);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public final void onPageScrolled(int position, float offset,
					int offsetPixels) {
				// the delete button always targets the page being shown
				deleteButton
						.setOnClickListener(new DeleteOnClickListener(position));				
				
				
				
			}

			@Override
			public final void onPageSelected(int position) {
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			}

			class DeleteOnClickListener implements View.OnClickListener {
				File file;

				/**
				 * The file is resolved when the listener is built, so it stays bound to that
				 * position's path until a later scroll replaces the listener.
				 */
				DeleteOnClickListener(int index) {
					file = new File(SnapGallary.snapshotFiles[index]
							.toString());
				}

				@SuppressLint("ShowToast")
				@Override
				public void onClick(View v) {

					// After deletion, the media-scanner broadcast lets the system media index drop
					// the removed file. Reopening SnapGallary and finishing, instead of removing a
					// page, keeps this pager from showing a view for a file that no longer exists.
					if (file.exists()) {
						file.delete();
						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanIntent.setData(Uri.fromFile(file));
						sendBroadcast(scanIntent);
						startActivity(new Intent(MyimageActivity.this, SnapGallary.class));
						finish();
					} else {
						Toast.makeText(getApplicationContext(),
								 "file not Deleted ", 2000).show();
					}

				}

			}

		});

		ImageView back = (ImageView) findViewById(R.id.backpressedd111);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						SnapGallary.class));
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {

		moveTaskToBack(true);

		Intent intent = new Intent(getApplicationContext(),
				SnapGallary.class);
		startActivity(intent);
		finish();
	}

}
