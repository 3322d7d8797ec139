/*
 * Robolectric tests, run with native graphics so that bitmaps hold real pixels, of theme preview
 * screens that change lock backgrounds and key pictures. The ThemeTestSupport helpers seed a blue
 * background per theme, register a green gallery image and resolve file paths. pickAndCrop answers
 * a screen's pending ACTION_PICK, opens CropImageActivity from the intent the screen starts, draws
 * its PanZoomViewDraw once and saves. The tests check that reset writes a default image, that save
 * replaces both the file and the shown background, that cancel keeps the file, that a key picture
 * is saved and shown after resume, and that dragging pans the crop.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import belbezo.hidephotos.hidevideos.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ImageState;

/** Theme previews: background reset, gallery -> CropImageActivity -> files, key pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest extends ThemeTestSupport {
    @Before
    public void setUp() throws Exception {
        seedTasks();
        // Backgrounds start solid blue, so a saved green crop and a kept blue file can be told
        // apart by one pixel.
        seedBackgrounds(Color.BLUE);
    }

    static Intent preview(Class<?> screen) {
        // Both extras are set so the theme screen opens in the mode these tests drive, with its
        // reset and gallery buttons.
        return new Intent(ctx(), screen).putExtra("isAnswered", true).putExtra("isnewtheme", true);
    }

    /** Picks the registered image for the screen's pending request, then frames and saves it. */
    static CropImageActivity pickAndCrop(Activity screen, int requestCode) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The request code differs by screen: 1000 for a theme background, 1 for a key picture.
        assertEquals(requestCode, pick.requestCode);
        Uri uri = registerPick(Color.GREEN);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent cropIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        PanZoomViewDraw view = crop.findViewById(R.id.crop_view);
        // The view is drawn once at its laid-out size before save, as it would be on screen.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        crop.findViewById(R.id.crop_save).performClick();
        assertTrue(crop.isFinishing());
        return crop;
    }

    @Test
    public void resetAndGalleryCropWriteTheThemeBackground() {
        Them6 theme = Robolectric.buildActivity(Them6.class, preview(Them6.class)).setup().get();
        File file = background("lock5_bg.jpg");
        theme.findViewById(R.id.reset).performClick();
        // Reset writes a default image that is 96 pixels wide.
        assertEquals(96, BitmapFactory.decodeFile(file.getPath()).getWidth());

        theme.findViewById(R.id.gallery).performClick();
        pickAndCrop(theme, 1000);
        // JPEG is lossy, so the saved pixel is checked by range; the shown background is an
        // in-memory Bitmap and is compared exactly.
        int saved = BitmapFactory.decodeFile(file.getPath()).getPixel(5, 5);
        assertTrue(Color.green(saved) > 200 && Color.blue(saved) < 60);
        Bitmap shown = ((BitmapDrawable) theme.findViewById(R.id.rel1).getBackground()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(5, 5));
    }

    @Test
    public void cancelLeavesTheBackground() throws Exception {
        Them6 theme = Robolectric.buildActivity(Them6.class, preview(Them6.class)).setup().get();
        theme.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(theme).getNextStartedActivityForResult();
        shadowOf(theme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(registerPick(Color.GREEN)));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                shadowOf(theme).getNextStartedActivity()).setup().get();
        // Cancel finishes without writing, so the file keeps its blue seed.
        crop.findViewById(R.id.crop_cancel).performClick();
        assertTrue(crop.isFinishing());
        int kept = BitmapFactory.decodeFile(background("lock5_bg.jpg").getPath()).getPixel(5, 5);
        assertTrue(Color.blue(kept) > 200 && Color.green(kept) < 60);
    }

    @Test
    public void keyPictureIsSavedAndShownOnTheKey() {
        ActivityController<Heart_Activity> controller =
                Robolectric.buildActivity(Heart_Activity.class, preview(Heart_Activity.class)).setup();
        Heart_Activity heart = controller.get();
        heart.findViewById(R.id.img_two).performClick();
        // Tapping a key records its picture name in the static ImageState.cropTargetName before
        // the pick starts.
        assertEquals("he_two", ImageState.cropTargetName);
        pickAndCrop(heart, 1);
        // Key pictures are saved as name plus .png in the app directory.
        File picture = new File(appDir(), "he_two.png");
        assertTrue(picture.exists());

        // Pause and resume make the screen load the key picture again, so the key's bitmap must
        // match the saved file's width.
        controller.pause().resume();
        Bitmap key = ((PanZoomViewDraw) heart.findViewById(R.id.img_two)).getImageBitmap();
        assertEquals(BitmapFactory.decodeFile(picture.getPath()).getWidth(), key.getWidth());
        assertEquals(Color.GREEN, key.getPixel(5, 5));
    }

    @Test
    public void dragPansTheCropDownTheImage() {
        // The image is 100x200, red on top and blue below, while the view is 100x100, so only half
        // of it fits at a time.
        Bitmap image = solid(100, 200, Color.RED);
        Canvas painter = new Canvas(image);
        painter.clipRect(0, 100, 100, 200);
        painter.drawColor(Color.BLUE);
        PanZoomViewDraw view = new PanZoomViewDraw(ctx(), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        view.setMask(solid(100, 100, Color.BLACK));
        view.setImageBitmap(image);
        view.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        long t = SystemClock.uptimeMillis();
        // The finger moves up by 99 pixels, which pans the image up and brings the blue half under
        // the crop, so the cropped pixel (5,5) is blue.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 99, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 0, 0));
        view.draw(canvas);
        assertEquals(Color.BLUE, view.getCroppedBitmap().getPixel(5, 5));
    }
}
