/*
 * Shows a list of photo albums in a RecyclerView, one row per PhotoScanner.Album in the public
 * albums list, which is filled from outside this class. Binding loads each album's cover through
 * Universal Image Loader, counts its images with a MediaStore query on the album name and stores
 * that count back on the album. Tapping a row puts the album's index, name, count and cover URI
 * into SelectionState static fields, starts FolderImageActivity and finishes the hosting
 * PhotoDisplayActivity. Every row uses view type 0.
 */
package galmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import telmelix.galmerix.FolderImageActivity;
import telmelix.galmerix.PhotoDisplayActivity;
import telmelix.galmerix.media.ApplicationLoader;

import belbezo.hidephotos.hidevideos.R;

import unnamed.PhotoScanner;
import unnamed.SelectionState;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
   ImageLoader imageLoader;
   Context context;
   /**
    * Backing data for the list. Each bind writes imageCount into these entries, and onClick later
    * reads that value back.
    */
   public ArrayList<PhotoScanner.Album> albums = new ArrayList<>();
   /**
    * getItemViewType returns this value for every position, so onCreateViewHolder takes its type
    * == 0 branch unless this field changes.
    */
   int viewType = 0;
   /**
    * The holder built most recently by onCreateViewHolder; it is replaced for each new row, and
    * onClick reads its count text.
    */
   AlbumListAdapter.AlbumViewHolder holder = null;
   AssetManager amanager;
   int pickedCount;
   public int count = 0;

   /**
    * Holds the four views of one row. onCreateViewHolder fills these fields after construction,
    * not the constructor.
    */
   public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
      LinearLayout container;
      TextView countText;
      TextView nameText;
      ImageView thumbnail;

      public AlbumViewHolder(View view) {
         super(view);
      }
   }

   public AlbumListAdapter(Context context, ImageLoader imageLoader) {
      this.imageLoader = imageLoader;
      this.context = context;
      // The asset manager is kept so that each bind can load the row font.
      this.amanager = this.context.getAssets();
   }

   @Override
   public final int getItemCount() {
      return albums.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      AlbumListAdapter.AlbumViewHolder albumHolder = (AlbumListAdapter.AlbumViewHolder)viewHolder;
      // Shows a transparent placeholder while loading, caches in memory and on disk, honours EXIF
      // rotation and downsamples by powers of two. RGB_565 uses half the bitmap memory of
      // ARGB_8888.
      DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
      optionsBuilder.showImageOnLoading(android.R.color.transparent);
      optionsBuilder.cacheInMemory(true);
      optionsBuilder.cacheOnDisk(true);
      optionsBuilder.considerExifParams(true);
      optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
      this.imageLoader.displayImage(String.valueOf(albums.get(position).cover.uri), albumHolder.thumbnail, optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build());
      // Runs a MediaStore query for every bind, so the count shown is the store's count at bind
      // time rather than a cached value.
      int imageCount = this.getBucketCount(albums.get(position).name);
      albums.get(position).imageCount = imageCount;
      albumHolder.nameText.setText(albums.get(position).name);
      albumHolder.countText.setText(String.valueOf(imageCount));
      albumHolder.nameText.setTypeface(Typeface.createFromAsset(this.amanager, "fonts/AvenirLTStd-Medium.otf"));
      // The position is stored as the tag because this adapter is the one click listener for all
      // rows, and onClick uses the tag to find the tapped album.
      albumHolder.container.setTag(Integer.valueOf(position));
      // Backgrounds alternate: positions 0, 2, 4 use list_thumb_1, and positions 1, 3, 5 use
      // list_thumb_2.
      if(position % 2 == 0) {
         albumHolder.container.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.list_thumb_1));
      } else {
         albumHolder.container.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.list_thumb_2));
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      if(type == 0) {
         try {
            View view = LayoutInflater.from(ApplicationLoader.context).inflate(R.layout.item_album_list, parent, false);
            this.holder = new AlbumListAdapter.AlbumViewHolder(view);
            this.holder.thumbnail = (ImageView)view.findViewById(R.id.iv_coverphoto);
            this.holder.nameText = (TextView)view.findViewById(R.id.tv_bucketname);
            this.holder.countText = (TextView)view.findViewById(R.id.tv_imae);
            this.holder.container = (LinearLayout)view.findViewById(R.id.linear);
            // Row clicks go to this adapter's onClick, which tells rows apart by the tag set in
            // onBindViewHolder.
            this.holder.container.setOnClickListener(this);
         } catch (Exception e) {
            ;
         }
      }

      return this.holder;
   }

   @Override
   public final int getItemViewType(int position) {
      return this.viewType;
   }

   // Number of images stored in the given media bucket, or 0 on failure.
   private int getBucketCount(String bucketName) {
       try {
           // Selects every image whose bucket display name equals bucketName, passed as a bound
           // argument so quotes in names need no escaping. Folders that share a display name are
           // counted together. The DATE_TAKEN ordering does not change the count.
           Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                   , null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName},
                   MediaStore.Images.Media.DATE_TAKEN + " DESC");

           // The cursor is closed on both branches before returning, and an empty result gives 0.
           if (cursor.getCount() > 0) {
               int count = cursor.getCount();
               cursor.close();
               return count;
           } else {
               cursor.close();
               return 0;
           }

       } catch (Exception e) {
           // A null cursor, which fails at getCount, or a failed query ends here and yields 0.
           e.printStackTrace();
       }
       return 0;
   }

   @Override
   public void onClick(View view) {
      int viewId = view.getId();
      this.pickedCount = Integer.parseInt(this.holder.countText.getText().toString());
      if(viewId == R.id.linear) {
         // The cast means that clicks work only when this adapter was created with a
         // PhotoDisplayActivity as its context.
         PhotoDisplayActivity activity = (PhotoDisplayActivity)this.context;
         String tag = String.valueOf(view.getTag());
         // The tag holds the bound position as an Integer. For example, a tag of 3 selects
         // albums.get(3).
         int albumIndex = Integer.parseInt(tag);
         String albumName = albums.get(Integer.parseInt(String.valueOf(view.getTag()))).name;
         int albumImageCount = albums.get(Integer.parseInt(String.valueOf(view.getTag()))).imageCount;
         String coverUri = String.valueOf(albums.get(Integer.parseInt(String.valueOf(view.getTag()))).cover.uri);
         Intent intent = new Intent(activity, FolderImageActivity.class);
         // FolderImageActivity gets its input from these static fields, not from intent extras.
         SelectionState.albumIndex = albumIndex;
         SelectionState.title = albumName;
         SelectionState.albumImageCount = albumImageCount;
         SelectionState.coverUri = coverUri;
         // Finishing the display activity after the launch means Back does not return to the album
         // list.
         activity.startActivity(intent);
         activity.finish();
      }

   }

}
