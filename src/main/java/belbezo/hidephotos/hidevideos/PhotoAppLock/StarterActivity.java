/*
 * Prepares lock-screen background images, then opens the lock screen chosen in preferences. On
 * create it makes sure the Background folder under the app's external data path holds ten JPEGs,
 * lock_bg.jpg and lock1_bg.jpg through lock9_bg.jpg. Each missing one is made by decoding an entry
 * of the set asset folder, subsampling it toward the display size and writing it at JPEG quality
 * 70. It then reads the lock_theme preference: values 0 to 7 start a themed lock activity from
 * themeNumbersToClass, 8 and 9 start a pattern check for result with request code 7, and any other
 * value finishes. A successful pattern result opens WhatsAppFakeMainActivity, and every other
 * result just finishes.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.viyu.lockpattern.VerifyLockPatternActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import belbezo.hidephotos.hidevideos.R;

import unnamed.BitmapSampler;

/**
 * Does all of its work in onCreate and onActivityResult; it either finishes itself or hands off to
 * another activity.
 */
public class StarterActivity extends Activity {

    /**
     * Display metrics, read again in every image block, so screenWidth and screenHeight hold the
     * default display's pixel size at the moment that image is prepared.
     */
    DisplayMetrics dm;
    int screenHeight;
    int screenWidth;
    /**
     * Decode options shared by both passes of one image; each block makes a new instance, so an
     * inSampleSize from one image never carries over to the next.
     */
    BitmapFactory.Options option;
    /**
     * Holds the full-size first-pass decode of the latest asset handled; each block that runs
     * overwrites it.
     */
    Bitmap backImage;


    /**
     * Maps theme numbers 0 to 7 to lock activities by array index, so the order here must match
     * the numbers stored under lock_theme. Themes 8 and 9 are pattern screens launched directly in
     * the switch and have no entry here.
     */
    final Class<?>[] themeNumbersToClass = new Class<?>[]{LockActivity_Round.class,
            LockActivity_WithoutRound.class, New_Face_Theme_Activity.class, Heart_Activity.class, Round_Round_Activity.class,
            Them6.class, Theme7.class,Theme8.class};

    /**
     * Runs the startup steps in order: image preparation first, then the theme dispatch. Every
     * missing background is therefore written before any lock screen starts, and the decoding and
     * file writes run on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        // The same flag is given as both value and mask, so only the fullscreen bit changes and
        // the status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // For package name p the folder is the external storage root followed by
        // /Android/data/p/Background.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background");

        // mkdirs also creates missing parent folders. Its result is not checked: if the folder
        // still cannot be made, the FileOutputStream calls below throw FileNotFoundException, an
        // IOException, which each block catches.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The ten target files. File N is produced from entry N of the listing of the set asset
        // folder, with file 0 named lock_bg.jpg and files 1 to 9 named lockN_bg.jpg. The blocks
        // therefore need the set folder to list at least ten entries.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock_bg.jpg");
        File file1 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock1_bg.jpg");
        File file2 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock2_bg.jpg");
        File file3 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock3_bg.jpg");
        File file4 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock4_bg.jpg");
        File file5 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock5_bg.jpg");
        File file6 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock6_bg.jpg");
        File file7 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock7_bg.jpg");
        File file8 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock8_bg.jpg");
        File file9 = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock9_bg.jpg");


        // A file is generated only when absent, so the decoding cost is paid once and later
        // launches go straight to the theme dispatch. Only IOException is caught, and the empty
        // handler lets the remaining blocks and the dispatch still run.
        if (!file.exists()) {
            try {
                // The requested decode size is the screen width by the screen height minus 100.
                // For example, a 1080 by 1920 display asks for 1080 by 1820.
                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                // With inJustDecodeBounds false, the first pass decodes the whole image into
                // backImage. It also fills option.outWidth and option.outHeight with the asset's
                // size before the options are handed to calculateInSampleSize.
                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[0]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                // The decoder has consumed this stream, so the second pass must open the asset
                // again rather than reuse it.
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[0]);
                // The second pass decodes with the computed inSampleSize. For example, if it came
                // back as 2, a 2160 by 3840 asset decodes to about 1080 by 1920, a quarter of the
                // pixels.
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                // Opening the stream creates or truncates the target file, so from here on
                // exists() reports it present on later launches.
                FileOutputStream fos = new FileOutputStream(file);
                // The subsampled bitmap is written as JPEG at quality 70 whatever the asset's own
                // format, matching the .jpg file names.
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }



        // Same steps as the lock_bg.jpg block, using asset entry 1 and writing lock1_bg.jpg.
        if (!file1.exists()) {
            try {
                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[1]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[1]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file1);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }



        // Same steps using asset entry 2, writing lock2_bg.jpg.
        if (!file2.exists()) {
            try {

                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[2]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[2]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file2);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }





        // Same steps using asset entry 3, writing lock3_bg.jpg.
        if (!file3.exists()) {
            try {
                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[3]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[3]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file3);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }




        // Same steps using asset entry 4, writing lock4_bg.jpg.
        if (!file4.exists()) {
            try {


                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[4]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[4]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file4);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }





        // Same steps using asset entry 5, writing lock5_bg.jpg.
        if (!file5.exists()) {
            try {

                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[5]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[5]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file5);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }




        // Same steps using asset entry 6, writing lock6_bg.jpg.
        if (!file6.exists()) {
            try {

                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[6]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[6]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file6);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }


        // Same steps using asset entry 7, writing lock7_bg.jpg.
        if (!file7.exists()) {
            try {


                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[7]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[7]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file7);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }



        // Same steps using asset entry 8, writing lock8_bg.jpg.
        if (!file8.exists()) {
            try {

                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[8]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[8]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file8);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }

        // Last block: asset entry 9 goes to lock9_bg.jpg, which is why the set listing needs ten
        // entries.
        if (!file9.exists()) {
            try {


                dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;

                option = new BitmapFactory.Options();
                option.inJustDecodeBounds = false;
                //get input stream
                InputStream ims = getAssets().open("set/" + getAssets().list("set")[9]);
                //create bitmap from stream
                backImage = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();

                /*inSampleSize is applied to scale down the image*/
                // calculate the scale option
                option.inSampleSize = BitmapSampler.calculateInSampleSize(option,
                        screenWidth, screenHeight - 100);

                option.inJustDecodeBounds = false;
                // decode again with the sample size
                ims = getAssets().open("set/" + getAssets().list("set")[9]);
                Bitmap resized = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), option);
                ims.close();
                FileOutputStream fos = new FileOutputStream(file9);
                resized.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.close();


            } catch (IOException e) {

            }

        }


        // The theme number is kept in the app's default shared preferences under lock_theme. With
        // nothing stored it reads as 0, so a first launch goes to the first theme.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int theme = prefs.getInt("lock_theme", 0);
        Log.d("theme","theme no : "+theme);

        // Values 0 to 7 start a lock activity directly, 8 and 9 start a pattern check and wait for
        // its result, and any other number falls to default.
        switch (theme) {
            case 0:
                if (!(theme == 0)) break;
                {
                    // Theme 0 takes index 0 of themeNumbersToClass; each case N up to 7 uses index
                    // N the same way.
                    Intent intent = new Intent(getApplicationContext(), themeNumbersToClass[0]);
                    // The same two extras with the same values are sent on every theme path from 0
                    // to 7, so a change here must be repeated in each case.
                    intent.putExtra("doOpenAct", true);
                    intent.putExtra("isPhoto", false);
                    startActivity(intent);
                    // Passing 0 for both animations makes the lock screen appear with no
                    // transition.
                    overridePendingTransition(0, 0);
                    // Theme 0 is the only direct-launch branch that finishes this activity; after
                    // themes 1 to 7 it stays on the back stack beneath the lock screen.
                    finish();
                    break;
                }
            case 1:
                if (!(theme == 1)) break;
                {
                    // Cases 1 to 7 repeat the theme 0 launch with their own index and do not call
                    // finish().
                    Intent theme1Intent = new Intent(getApplicationContext(), themeNumbersToClass[1]);
                    theme1Intent.putExtra("doOpenAct", true);
                    theme1Intent.putExtra("isPhoto", false);
                    startActivity(theme1Intent);
                    overridePendingTransition(0, 0);
                    break;
                }
            case 2:
                if (!(theme == 2)) break;
                {
                    Intent theme2Intent = new Intent(getApplicationContext(), themeNumbersToClass[2]);
                    theme2Intent.putExtra("doOpenAct", true);
                    theme2Intent.putExtra("isPhoto", false);
                    startActivity(theme2Intent);
                    overridePendingTransition(0, 0);
                    break;
                }
            case 3:
                if (!(theme == 3)) break;
                {
                    Intent theme3Intent = new Intent(getApplicationContext(), themeNumbersToClass[3]);
                    theme3Intent.putExtra("doOpenAct", true);
                    theme3Intent.putExtra("isPhoto", false);
                    startActivity(theme3Intent);
                    overridePendingTransition(0, 0);
                    break;
                }

            case 4:
                if (!(theme == 4)) break;
                {
                    Intent theme4Intent = new Intent(getApplicationContext(), themeNumbersToClass[4]);
                    theme4Intent.putExtra("doOpenAct", true);
                    theme4Intent.putExtra("isPhoto", false);
                    startActivity(theme4Intent);
                    overridePendingTransition(0, 0);
                    break;

                }


            case 5:
                if (!(theme == 5)) break;
                {
                    Intent theme5Intent = new Intent(getApplicationContext(), themeNumbersToClass[5]);
                    theme5Intent.putExtra("doOpenAct", true);
                    theme5Intent.putExtra("isPhoto", false);
                    startActivity(theme5Intent);
                    overridePendingTransition(0, 0);
                    break;
                }

            case 6:
                if (!(theme == 6)) break;
                {
                    Intent theme6Intent = new Intent(getApplicationContext(), themeNumbersToClass[6]);
                    theme6Intent.putExtra("doOpenAct", true);
                    theme6Intent.putExtra("isPhoto", false);
                    startActivity(theme6Intent);
                    overridePendingTransition(0, 0);
                    break;
                }

            case 7:
                if (!(theme == 7)) break;
                {
                    Intent theme7Intent = new Intent(getApplicationContext(), themeNumbersToClass[7]);
                    theme7Intent.putExtra("doOpenAct", true);
                    theme7Intent.putExtra("isPhoto", false);
                    startActivity(theme7Intent);
                    overridePendingTransition(0, 0);
                    break;
                }

            case 8:
                if (!(theme == 8)) break;
                {
                    // Theme 8 opens the pattern check from the lockpattern library for a result.
                    // Request code 7 is what onActivityResult checks before opening the next
                    // screen.
                    Intent theme8Intent = new Intent(getApplicationContext(), VerifyLockPatternActivity.class);
                    startActivityForResult(theme8Intent,7);
                    break;
                }

            case 9:
                if (!(theme == 9)) break;
                {
                    // Theme 9 uses VerifyLockPatternDot with the same request code 7, so both
                    // pattern variants share one result path.
                    Intent theme9Intent = new Intent(getApplicationContext(), VerifyLockPatternDot.class);
                    startActivityForResult(theme9Intent,7);
                    break;
                }

            // Any stored number outside 0 to 9, for example 12 or -1, closes the activity without
            // launching anything.
            default:
                finish();
                break;
        }

    }

    /**
     * Called for the pattern screens started with request code 7. The themed activities started
     * with plain startActivity never report back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. RESULT_OK under another request code, or RESULT_CANCELED on
        // request 7 (for example after the user presses back), goes to the else branch.
        if(resultCode == RESULT_OK && requestCode ==7){
            // Passing the check opens WhatsAppFakeMainActivity. finish() then removes this
            // activity, so pressing back there does not return to it.
            Intent fakeMainIntent = new Intent(getApplicationContext(),WhatsAppFakeMainActivity.class);
            startActivity(fakeMainIntent);
            finish();
        }else{
            // A failed or cancelled check also ends this activity, so it closes on every path
            // through this method.
            finish();
        }
    }
}
