/*
 * A layout container for an ad overlay. After inflation it looks up its rotation image, animation
 * layout and finish layout, and it forwards a click to the registered OnAdClickListener as a close
 * request. It also keeps a memory percent, a RAM-click flag and a click count supplied through
 * setters.
 */
package offline.music.songs.free.music.player.ui.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.ui.locker.anim.AdModel;

public class ScreenLockShowAdView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    // 广告动画
    private ImageView rotationImage;
    private RelativeLayout animalLayout;
    private LinearLayout finishLayout;

    /**
     * 广告model
     */
    private AdModel adModel = new AdModel();

    /**
     * adView点击监听
     */
    private OnAdClickListener listener;

    /**
     * 是否点击内存
     */
    private boolean clickRamView;
    private int memoryPercent;
    private int clickRamTimes;
    private boolean clickEnabled;


    public ScreenLockShowAdView(Context context) {
        this(context,null);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScreenLockShowAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The given context is kept as passed, not converted to the application context.
        this.context = context;
    }

    public void setOnScreenLockShowAdListener(OnAdClickListener listener) {
        this.listener = listener;
        // Clicks are forwarded only while a listener is set, and passing null turns forwarding off
        // so onClick never calls a missing listener.
        this.clickEnabled = listener != null;
    }

    /**
     * The owner implements this to remove the overlay when it is dismissed.
     */
    public interface OnAdClickListener{
        void onAdClosed();
    }

    @Override
    protected void onFinishInflate() {
        // Child lookups must wait until inflation finishes, since the children do not exist before
        // then.
        super.onFinishInflate();
        // animal image 动画
        rotationImage = findViewById(R.id.screenlock_rotation_img);
        animalLayout = findViewById(R.id.screenlock_animal_rlyt);
        finishLayout = findViewById(R.id.screenlock_finish_llyt);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Checks the flag instead of the listener itself, so the two stay in step only through
        // setOnScreenLockShowAdListener.
        if(clickEnabled) {
            listener.onAdClosed();
        }
    }


    public void setClickRamView(boolean clickRamView) {
        this.clickRamView = clickRamView;
    }

    public void setMemoryPercent(int memoryPercent){
        this.memoryPercent = memoryPercent;
    }

    public void setClickRamTimes(int clickRamTimes) {
        this.clickRamTimes = clickRamTimes;
    }

}
