/*
 * Abstract dialog that subclasses fill by giving a layout id and wiring its views in initViews.
 * The constructor applies the quit dialog style, the window type from WindowUtils and a
 * not-focusable flag, then installs the inflated layout. Each dismiss also asks DialogHelper to
 * schedule its dismiss check.
 */
package offline.music.songs.free.music.player.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.utils.DisplayUtils;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.WindowUtils;

/**
 * @desc: 对话框基类封装
 */
public abstract class BaseQuitDialog extends Dialog implements View.OnClickListener {

    protected abstract int getLayoutId();

    protected abstract void initViews(View contentView);

    public BaseQuitDialog(Context context) {
        super(context, R.style.QuitDialog);
        getWindow().setType(WindowUtils.getWindowType());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // initViews runs inside this constructor, before any subclass constructor body, so
        // subclass fields assigned there are still unset when it is called.
        View contentView = createContentView();
        // Width is 72 percent of the screen, truncated: a 1080 pixel screen gives 777.
        setContentView(contentView, new FrameLayout.LayoutParams((int) (DisplayUtils.getScreenWidth() * 0.72), FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private View createContentView() {
        final View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        initViews(contentView);
        return contentView;
    }

    public void onQuit() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.getInstance().scheduleDismissCheck();
    }
}
