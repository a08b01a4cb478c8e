/*
 * Shows one of three widget preview images full screen and runs an explode enter transition on
 * Lollipop and later. The string extra "wiget_trans_key" picks the image and also serves as the
 * image view's transition name. Tapping the image goes through onBackPressed, the same path as the
 * back key.
 */
package offline.music.songs.free.music.player.ui.settings.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import offline.music.songs.free.music.player.R;

public class SoundWidgetImgActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features have to be set before any
        // content is added.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition t = TransitionInflater.from(this).inflateTransition(android.R.transition.explode);
            t.setDuration(500);
            getWindow().setEnterTransition(t);
        }

        setContentView(R.layout.activity_widget_img);
        String imgId = getIntent().getStringExtra("wiget_trans_key");
        final ImageView mImageView = findViewById(R.id.image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null extra becomes an empty transition name, so the view always gets a non-null
            // name.
            mImageView.setTransitionName(imgId == null ? "" : imgId);
        }
        // Any extra other than "1", "2" or "3", including null, leaves source at 0, so no image
        // resource is chosen.
        int source = 0;
        if ("1".equalsIgnoreCase(imgId)) {
            source = R.mipmap.img_widget_img1;
        } else if ("2".equalsIgnoreCase(imgId)) {
            source = R.mipmap.img_widget_img2;
        } else if ("3".equalsIgnoreCase(imgId)) {
            source = R.mipmap.img_widget_img3;
        }
        mImageView.setImageResource(source);

        // A tap on the image behaves exactly like the back key, including the Lollipop-only
        // finishAfterTransition call.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On Lollipop and later, the default back handling is followed by finishAfterTransition,
        // so the exit can run the window transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }
    }
}
