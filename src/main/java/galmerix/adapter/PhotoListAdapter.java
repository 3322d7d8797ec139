/*
 * Shows a grid of photos, three cells per screen width, backed by the static photos list. Each
 * cell loads its photo with Glide and has a checkbox that mirrors the item's isSelected flag. The
 * effect of checking a box depends on SelectionState.enabled. When it is off, the photo's URI goes
 * to CropImageActivity through ImageState static fields and the host activity finishes. When it is
 * on, the URI joins SelectionState.selectedUris, up to 10 photos, and FolderImageActivity's static
 * title view shows the running count.
 */
package galmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import telmelix.galmerix.FolderImageActivity;
import telmelix.galmerix.media.ApplicationLoader;

import belbezo.hidephotos.hidevideos.PhotoAppLock.CropImageActivity;
import belbezo.hidephotos.hidevideos.R;

import unnamed.AndroidUtilities;
import unnamed.ImageState;
import unnamed.PhotoScanner;
import unnamed.SelectionState;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
   ImageLoader imageLoader;
   Context context;
   /**
    * Being static, this one list is shared by every adapter instance and by outside code. Adapter
    * positions index it directly.
    */
   public static ArrayList<PhotoScanner.ImageItem> photos = new ArrayList<>();
   int viewType = 0;
   PhotoListAdapter.PhotoViewHolder holder = null;
   int selectedCount = 0;
   public int count = 0;

   public PhotoListAdapter(Context context, ImageLoader imageLoader) {
      this.imageLoader = imageLoader;
      this.context = context;
   }

   @Override
   public final int getItemCount() {
      return photos.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      final PhotoListAdapter.PhotoViewHolder photoHolder = (PhotoListAdapter.PhotoViewHolder)viewHolder;

      DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
      optionsBuilder.showImageOnLoading(android.R.color.transparent);
      optionsBuilder.cacheInMemory(true);
      optionsBuilder.cacheOnDisk(true);
      optionsBuilder.considerExifParams(true);
      optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();

      // Glide loads the URI centre-cropped with a cross-fade. It shows mask_3 both while loading
      // and when the load fails.
      RequestManager requestManager = Glide.with(this.context);
      Uri photoUri = photos.get(position).uri;
      DrawableRequestBuilder<Uri> request = requestManager.from(Uri.class).load(photoUri);
      request.placeholder(R.drawable.mask_3).centerCrop().crossFade().error(R.drawable.mask_3).into(photoHolder.photoView);

      photoHolder.checkBox.setTag(Integer.valueOf(position));
      // The old listener is cleared before setChecked because a recycled holder still carries the
      // listener from its previous position. Without this step, restoring the box state would fire
      // that listener and change another photo's selection.
      photoHolder.checkBox.setOnCheckedChangeListener(null);
      boolean isSelected = photos.get(position).isSelected;
      photoHolder.checkBox.setChecked(isSelected);
      photoHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         @SuppressLint({"WrongConstant"})
         public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores the new state at the holder's current adapter position, which can differ from
            // the bind-time position if items have moved since binding.
            photos.get(photoHolder.getAdapterPosition()).isSelected = isChecked;
            // The URI used below comes from the position captured at bind time.
            Uri uri = photos.get(position).uri;
            if(isChecked) {
               // With selection mode off, checking a photo hands its URI to ImageState, starts
               // CropImageActivity and finishes the host. This path needs the context to be an
               // Activity.
               if(!SelectionState.enabled) {
                  ImageState.isActive = true;
                  ImageState.cropPending = true;
                  ImageState.imageUri = uri;
                  Intent cropIntent = new Intent(context, CropImageActivity.class);
                  context.startActivity(cropIntent);
                  ((Activity)context).finish();
                  return;
               }

               // Up to 10 photos can be selected. selectedCount counts accepted selections, and
               // titleCount mirrors that count in the folder screen's title.
               if(SelectionState.selectedCount < 10) {
                  // For example, with selectedCount at 9 this branch accepts a tenth photo and
                  // raises the count to 10, so the next check goes to the else branch.
                  SelectionState.selectedUris.add(uri);
                  ++SelectionState.selectedCount;
                  Toast.makeText(context, "Maximum ckecked", 2000).show();
                  ++SelectionState.titleCount;
                  // The title view is a static field of FolderImageActivity, so that screen must
                  // have set it before any selection is made here.
                  FolderImageActivity.titleView.setText(String.valueOf(SelectionState.titleCount));
               } else {
                  Toast.makeText(context, "Maximum Select limit" + SelectionState.selectedCount, 2000).show();
                  // Over the limit, the flag stored just above is turned back off, so the photo is
                  // not recorded as selected, and the box is unchecked to match.
                  photos.get(photoHolder.getAdapterPosition()).isSelected = false;
                  // setChecked(false) runs this listener again with isChecked false. In selection
                  // mode the URI was never added, so the contains check below leaves the counts
                  // unchanged.
                  buttonView.setChecked(false);
               }
            } else if(!SelectionState.enabled) {
               // With selection mode off, unchecking lowers titleCount and drops the URI, but
               // selectedCount and the title view stay as they are.
               --SelectionState.titleCount;
               SelectionState.selectedUris.remove(uri);
            } else if(SelectionState.selectedUris.contains(uri)) {
               // In selection mode only a URI that was actually recorded is removed, so unchecking
               // a photo that was refused at the limit does not lower the counts.
               Toast.makeText(context, "Maximum Unckeckedt", 2000).show();
               SelectionState.selectedUris.remove(uri);
               --SelectionState.selectedCount;
               --SelectionState.titleCount;
               FolderImageActivity.titleView.setText(String.valueOf(SelectionState.titleCount));
            }

         }
      });

   }

   @Override
   @SuppressLint({"InlinedApi"})
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      if(type == 0) {
         try {
            View view = LayoutInflater.from(ApplicationLoader.context).inflate(R.layout.row_video_grid, parent, false);
            this.holder = new PhotoListAdapter.PhotoViewHolder(view);
            this.holder.cellLayout = (FrameLayout)view.findViewById(R.id.flGridCell);
            // Square-ish cells: three per screen width
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.getScreenWidth() / 3);
            // The cell height is screen width / 3. For example, a 1080-pixel-wide screen gives
            // cells 360 pixels high.
            this.holder.cellLayout.setLayoutParams(layoutParams);
            this.holder.photoView = (ImageView)view.findViewById(R.id.ivPhoto);
            this.holder.checkBox = (CheckBox)view.findViewById(R.id.checkBox1);
            // The click listener is this adapter, whose onClick is empty. Selection changes are
            // handled by the OnCheckedChangeListener set at bind time.
            this.holder.checkBox.setOnClickListener(this);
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

   @Override
   @SuppressLint({"ShowToast"})
   public void onClick(View view) {
   }

   /**
    * Holds the three views of a grid cell. onCreateViewHolder fills these fields after
    * construction.
    */
   public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
      CheckBox checkBox;
      FrameLayout cellLayout;
      ImageView photoView;

      public PhotoViewHolder(View view) {
         super(view);
      }
   }
}
