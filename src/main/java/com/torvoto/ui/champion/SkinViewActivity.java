/*
 * Shows one champion skin image full screen and lets the user save it to the device. onCreate
 * builds the layout in code, reads the champion id and skin number from saved state or from the
 * launching intent, and loads the image while a progress bar spins. The save menu item first
 * checks the storage permission, asking for it if needed, and then downloadSkin queues the image
 * with DownloadManager. onSaveInstanceState writes both ids back so that a recreated activity
 * shows the same skin.
 */
package com.torvoto.ui.champion;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Skin;
import com.torvoto.logic.utils.BitmapLoader;
import com.torvoto.logic.utils.Logger;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.BitmapUtils;
import com.squareup.picasso.Callback;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class SkinViewActivity extends RxAppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = SkinViewActivity.class.getSimpleName();
    /**
     * onRequestPermissionsResult compares against this code so that only this activity's own
     * permission request leads to a download.
     */
    static final int REQUEST_STORAGE_PERMISSION = 198;

    ImageView imageView;
    ProgressBar progressBar;
    /**
     * Only skinNum is used to look up the skin; championId is only saved with the instance state
     * and sent with the analytics event.
     */
    int skinNum;
    int championId;
    Skin skin;
    DownloadManager downloadManager;

    Logger logger = TorvoTo.Companion.initLoggerFromPreferences();
    BitmapLoader bitmapLoader = TorvoTo.Companion.applyLocale();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();

        getSupportActionBar().a(true);

        // Saved state wins over the intent, so a recreated activity keeps its skin. A missing
        // intent extra falls back to 1 for both ids.
        if(savedInstanceState!=null) {
            championId = savedInstanceState.getInt("champion_id");
            skinNum = savedInstanceState.getInt("skin_num");
        }
        else {
            final Intent intent = getIntent();
            championId = intent.getIntExtra("champion_id", 1);
            skinNum = intent.getIntExtra("skin_num", 1);
        }

        // This must be set before the save menu can be used, because downloadSkin enqueues on it.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        loadSkin();
        trackAnalytics();
    }

    private void setupLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        // The image starts hidden and the progress bar visible. showImage swaps them once loading
        // ends.
        imageView.setVisibility(View.INVISIBLE);

        progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(params);

        FrameLayout layout = new FrameLayout(this);
        layout.addView(imageView);
        layout.addView(progressBar);

        setContentView(layout);
    }

    private void trackAnalytics() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("championId", championId);
        properties.put("skinId", skinNum);
        Analytics.Companion.trackEvent("champion skin",properties);
    }

    void loadSkin() {
        // The skin is found from skinNum alone and must exist, since its name is read on the next
        // line.
        skin = TorvoTo.Companion.getChampions().getSkinById(skinNum);
        getSupportActionBar().a(skin.getName());
        // The false flag here and the true flag in downloadSkin ask getImageUrl for different URLs
        // for showing the image and for saving it.
        String imgUrl = BitmapUtils.Companion.getImageUrl(skin, false);
        bitmapLoader.loadUrl(imgUrl,
                R.drawable.champion_skin_loading,
                R.drawable.champion_skin_loading).into(imageView, new Callback() {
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
        getMenuInflater().inflate(R.menu.champion_skin_view_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home arrow acts the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.save:
                requestStoragePermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void requestStoragePermission() {
        // If the permission is already granted, the download starts at once. Otherwise the user's
        // answer arrives later in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        } else {
            downloadSkin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only one permission is requested, so exactly one result is expected. An empty result
            // array, as from a cancelled dialog, counts as denied and shows the toast.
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
        Uri uri = Uri.parse(BitmapUtils.Companion.getImageUrl(skin, true));
        logger.errorDefaultTag(uri.toString());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(getString(R.string.champion_skin_download_description)).setTitle(skin.getName());
        // The file goes into this app's external files directory under Downloads, named after the
        // skin's image file name.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, skin.getImageFileName());
        request.setVisibleInDownloadsUi(true);
        // Both Wi-Fi and mobile networks are allowed, so the download is not held back waiting for
        // Wi-Fi.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These are the same keys as the intent extras, so onCreate reads either source the same
        // way.
        outState.putInt("champion_id", championId);
        outState.putInt("skin_num", skinNum);
        super.onSaveInstanceState(outState);
    }
}
