/*
 * Abstract wrapper around a platform Dialog whose subclasses give a theme id and a content view.
 * The constructor uses the default theme when the id is 0, installs the content and registers
 * itself as dismiss listener. Callers chain setCancelable and setCallback, then call show, which
 * displays the dialog only while DialogHelper reports the activity alive. onDismiss does nothing
 * here.
 */
package offline.music.songs.free.music.player.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import offline.music.songs.free.music.player.utils.DialogHelper;

/**
 * @desc: dialog构建器基类封装
 */
public abstract class DialogBuilder implements DialogInterface.OnDismissListener {

    protected LayoutInflater inflater;
    protected Dialog dialog;
    protected Display display;
    protected Context context;

    protected Callback callback;

    public DialogBuilder(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //  获取对话框样式
        if (getThemeResId() == 0) {
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context, getThemeResId());
        }
        // getThemeResId and createContentView run inside this constructor, before subclass
        // constructors, so neither may depend on subclass fields. Content is 80 percent of the
        // default display's width, truncated: a 1080 pixel display gives 864.
        dialog.setContentView(createContentView(), new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(this);
    }

    protected abstract int getThemeResId();

    protected abstract View createContentView();

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show(Activity activity) {
        if (DialogHelper.isActivityAlive((Context) activity)) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    //  回调结果处理，调用者实现
    public DialogBuilder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        void accept(Object result);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
