/*
 * Shows one champion skin's splash image full screen and lets the user save it through the system
 * DownloadManager. onCreate builds a plain view tree in code, then restores championId and skinNum
 * from the saved state or the launching Intent. It then looks up the Skin and starts the image
 * load, and the ProgressBar stays visible until the load callback swaps it for the image. The save
 * menu item goes through a runtime storage-permission check. downloadSkin runs either at once or
 * from the permission result, and it relies on skin having been set by loadSkinImage.
 */
package com.torvoto.features.champions.skins;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Skin;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.BitmapLoader;
import com.torvoto.utils.BitmapUtils;
import com.torvoto.utils.Logger;
import com.squareup.picasso.Callback;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;

public class SkinViewActivity extends RxAppCompatActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = SkinViewActivity.class.getSimpleName();
    /**
     * championId and skinNum survive recreation through onSaveInstanceState, under the same keys
     * that onCreate reads back.
     */
    int championId;
    int skinNum;
    DownloadManager downloadManager;
    ProgressBar progressBar;
    ImageView imageView;
    /**
     * Set by loadSkinImage during onCreate; downloadSkin reads its name and file name, so a save
     * always uses the skin loaded here.
     */
    Skin skin;

    Logger logger = TorvoTo.Companion.getLogger();
    BitmapLoader bitmapLoader = TorvoTo.Companion.getBitmapLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Saved state wins over the Intent, so a recreated activity keeps showing the skin it had.
        if (savedInstanceState != null) {
            championId = savedInstanceState.getInt("champion_id");
            skinNum = savedInstanceState.getInt("skin_num");
        } else {
            Intent intent = getIntent();
            // A missing extra falls back to 1 for both values.
            championId = intent.getIntExtra("champion_id", 1);
            skinNum = intent.getIntExtra("skin_num", 1);
        }
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        loadSkinImage();
        sendAnalytics();
    }

    private void initViews() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        imageView = new ImageView(this);
        imageView.setLayoutParams(layoutParams);
        // Starts INVISIBLE; showImage later makes it visible and removes the ProgressBar with
        // GONE.
        imageView.setVisibility(View.INVISIBLE);

        progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(layoutParams);

        FrameLayout layout = new FrameLayout(this);
        layout.addView(imageView);
        layout.addView(progressBar);
        setContentView(layout);
    }

    private void sendAnalytics() {
        HashMap<String, Object> analytics = new HashMap<String, Object>();
        analytics.put("champion_id", championId);
        analytics.put("skin_id", skinNum);
        Analytics.INSTANCE.trackScreen("champion_skin_details", analytics);
    }

    void loadSkinImage() {
        // The Skin is looked up by skinNum alone, and championId plays no part here. getById must
        // return a Skin for this number, because the next line dereferences it.
        this.skin = TorvoTo.Companion.getSkinDao().getById(skinNum);
        this.getSupportActionBar().setTitle(this.skin.getName());
        String skinUrl = BitmapUtils.INSTANCE.getSplashUrl(this.skin, false);
        // Both methods of the Picasso Callback call showImage, so the spinner is replaced
        // whichever one fires. The same champion_skin_loading drawable is passed for both drawable
        // arguments.
        this.bitmapLoader.loadUrl(skinUrl, R.drawable.champion_skin_loading, R.drawable.champion_skin_loading)
                .into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                showImage();
            }

            @Override
            public void onError() {
                showImage();
            }
        });
    }

    void showImage() {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.champion_skin_view_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                onBackPressed();
                return true;
            case R.id.save:
                // Saving always goes through the permission check rather than straight to
                // downloadSkin.
                checkPermissionAndDownload();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void checkPermissionAndDownload() {
        // The download starts here only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise
        // the request is made with code 198, and the outcome arrives in
        // onRequestPermissionsResult.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 198);
        } else {
            downloadSkin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 198 is handled here; any other code goes to the superclass. The download runs
        // only if exactly one result came back and it is a grant, so an empty array from a
        // cancelled request counts as a denial and shows the toast.
        if (requestCode == 198) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                logger.debug(TAG, "Storage permission granted");
                downloadSkin();
            } else {
                logger.debug(TAG, "Storage permission denied");
                Toast.makeText(this, R.string.champion_skin_error_no_permission, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void downloadSkin() {
        // Uses the splash URL with the flag set to true, unlike the on-screen image, which passes
        // false.
        Uri uri = Uri.parse(BitmapUtils.INSTANCE.getSplashUrl(skin, true));
        logger.error(uri.toString());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(this.getString(R.string.champion_skin_download_description));
        request.setTitle(skin.getName());
        // The file is named from skin.getImageFileName() and placed in the app's external Downloads
        // directory.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, skin.getImageFileName());
        request.setVisibleInDownloadsUi(true);
        // Both mobile and Wi-Fi networks are allowed, and the notification stays visible after
        // completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // enqueue returns at once and its id is not kept, so progress and completion show up only
        // in the system notification and downloads UI.
        downloadManager.enqueue(request);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate.
        outState.putInt("champion_id", championId);
        outState.putInt("skin_num", skinNum);
        super.onSaveInstanceState(outState);
    }
}
