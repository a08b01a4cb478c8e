/*
 * Hosts the sign-in screen. The Facebook and Google buttons each install a provider handler on the
 * shared LoginManager and start its login, and onActivityResult hands sign-in results back to that
 * same manager. A click also shows the flLogin overlay and makes it clickable. The overlay stays
 * until an IndexedItem event arrives over the event bus: footer or item positions hide it, and a
 * header position closes the screen. The sound wave animation runs only between onResume and
 * onPause.
 */
package offline.music.songs.free.music.player.ui.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;

import com.facebook.internal.CallbackManagerImpl;
import offline.music.songs.free.music.player.ui.login.auth.LoginManager;
import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.Collections;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseActivity;
import offline.music.songs.free.music.player.binding.LoginBinding;
import offline.music.songs.free.music.player.enums.ViewMode;
import offline.music.songs.free.music.player.event.IndexedItem;
import offline.music.songs.free.music.player.ui.login.auth.FacebookLogin;
import offline.music.songs.free.music.player.ui.login.auth.GoogleLogin;

import org.greenrobot.eventbus.Subscribe;

public class SoundLoginActivity extends BaseActivity<LoginBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs once per creation, so the listeners and the wave styling are in place
        // before onResume starts the animation.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the wave animates only while the screen is in
        // the foreground.
        binding.soundWaveView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.soundWaveView.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 9002 and the Facebook SDK's login request code go to the shared
        // LoginManager; any other result is handled only by the base class call above.
        if (requestCode == 9002 || requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            LoginManager.getInstance().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook_button:
                // The Facebook SDK login with the public_profile read permission is launched
                // first. The app's own LoginManager then gets a FacebookLogin handler and
                // startLogin, so that handler is the one set when onActivityResult forwards the
                // result.
                com.facebook.login.LoginManager.getInstance().logInWithReadPermissions
                        (this, Collections.singletonList("public_profile"));
                LoginManager.getInstance().setHandler(new FacebookLogin(getApplicationContext()));
                LoginManager.getInstance().startLogin(this);
                // Both buttons track the same first two strings; only the last argument tells the
                // entries apart.
                FirebaseTracker.track(getApplicationContext(), "登录", "点击入口", "FB登录");
                break;
            case R.id.google_button:
                // Registers the provider, then startLogin opens its sign-in.
                LoginManager.getInstance().setHandler(new GoogleLogin(getApplicationContext()));
                LoginManager.getInstance().startLogin(this);
                FirebaseTracker.track(getApplicationContext(), "登录", "点击入口", "Google登录");
                break;
            default:
                break;
        }
        // Reached for every click, including the default branch. The clickable overlay then covers
        // the buttons and takes taps until onEvent hides it.
        binding.flLogin.setVisibility(View.VISIBLE);
        binding.flLogin.setClickable(true);
    }

    @Override
    protected ViewMode getPlayerMode() {
        return ViewMode.FLOAT_NO_CONTROLLER;
    }

    @Subscribe
    public void onEvent(IndexedItem p) {
        // Footer and item positions undo what onClick set on the overlay, a header position ends
        // the activity, and any other position is ignored.
        if (p.position == IndexedItem.TYPE_FOOTER || p.position == IndexedItem.TYPE_ITEM) {
            binding.flLogin.setVisibility(View.INVISIBLE);
            binding.flLogin.setClickable(false);
        } else if (p.position == IndexedItem.TYPE_HEADER) {
            finish();
        }
    }

    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon acts like the system back key.
                onBackPressed();
            }
        });
        binding.facebookButton.setOnClickListener(this);
        binding.googleButton.setOnClickListener(this);
        binding.soundWaveView.setDuration(7000);
        binding.soundWaveView.setStyle(Paint.Style.FILL);
        binding.soundWaveView.setColor(getResources().getColor(R.color.white_10p_color));
        binding.soundWaveView.setInterpolator(new LinearOutSlowInInterpolator());
    }
}
