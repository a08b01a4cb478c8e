/*
 * Shows a full-screen native ad whose type arrives as an int extra under EXTRA_ADS_NATIVE_KEY.
 * onCreate reads the type and finishes at once when it is missing or 0. Otherwise it asks the
 * NativeAdPresenter singleton to fill the ads_container frame, and a failed fill also finishes the
 * activity. Once the ad shows, the close view finishes the activity and the back key is ignored
 * for two seconds. onDestroy notifies PlayService and tells the presenter to close the same ad
 * type, whether or not the ad was shown.
 */
package offline.music.songs.free.music.player.ads.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ads.manager.NativeAdPresenter;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.service.PlayService;

public class AdsNativeActivity extends AppCompatActivity {
    /**
     * Key under which callers put the ad type. A missing extra reads as 0, which readAdsType
     * treats as no ad to show.
     */
    public static String EXTRA_ADS_NATIVE_KEY = "ADS_NATIVE_KEY";

    private int adsType;
    /**
     * Set to the wall-clock time only when the ad is shown. While it stays 0, the back-key check
     * compares against the epoch and lets the press through.
     */
    private long adShownTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_native);
        getWindow().setBackgroundDrawable(null);
        readAdsType();
        // finish() inside readAdsType does not end onCreate, so this check keeps showAds from
        // running for an activity that is already finishing.
        if (!isFinishing()) {
            showAds();
        }
    }

    private void readAdsType() {
        Intent intent = getIntent();
        adsType = intent.getIntExtra(EXTRA_ADS_NATIVE_KEY, 0);
        if (adsType == 0) {
            finish();
        }
    }

    private void showAds() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ads_container);
        boolean result = NativeAdPresenter.getInstance().showIn(adsType, frameLayout);
        if (result) {
            adShownTime = System.currentTimeMillis();
            View adClose  = findViewById(R.id.ad_close);
            adClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // When the ad layout has both a back_view and a visible native image, the ad's own
            // drawable is loaded again through Glide, center-cropped and with no disk cache, as
            // the background picture.
            ImageView backImageView = (ImageView) frameLayout.findViewById(R.id.back_view);
            ImageView adImageView = (ImageView) frameLayout.findViewById(R.id.native_lib_ads_container);
            View child = frameLayout.getChildAt(0);
            if (child != null) {
                child.setBackground(null);
            }
            if (backImageView != null && adImageView != null && adImageView.getVisibility() == View.VISIBLE) {
                Drawable drawable = adImageView.getDrawable();
                GlideHelper.with(this).load(drawable).apply(new RequestOptions()
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)).into(backImageView);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 广告展示后两秒内忽略返回键
        if (System.currentTimeMillis() - adShownTime > 2000) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayService.sendActionToService(getApplicationContext(), "online.oflline.music.player.local.player.INNER_ADS_CLOSED");
        NativeAdPresenter.getInstance().close(adsType);
    }
}
