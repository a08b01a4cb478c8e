/*
 * Shows a one-field dialog for entering a playlist name. The soft keyboard is requested visible
 * when the dialog is built; confirming through the OK button or the keyboard's done or enter
 * action hands the typed text to the inherited callback and then dismisses, while Cancel asks for
 * the keyboard to be hidden before dismissing.
 */
package offline.music.songs.free.music.player.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.DialogBuilder;

public class AddPlaylistDialog extends DialogBuilder implements View.OnClickListener{

    private AppCompatEditText editText;
    private Button okButton;

    public AddPlaylistDialog(Context context) {
        super(context);
        // The inherited dialog is dereferenced here, so it must already exist when super returns.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                if (callback != null){
                    // The text is passed as typed, untrimmed; an empty name reaches the callback
                    // too.
                    callback.accept(editText.getText().toString());
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dismiss();
                break;
        }
    }

    @Override
    protected View createContentView() {
        View view = inflater.inflate(R.layout.dialog_add_playlist, null);
        editText = view.findViewById(R.id.create_playlist_et);
        okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // IME_NULL is what a hardware Enter key delivers; performClick sends both keys
                // through onClick, the same path as a tap on OK.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    okButton.performClick();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Relies on editText assigned in createContentView; a null or empty name leaves the field
     * untouched, and the cursor goes to the end so typing appends.
     */
    public void prefill(String name){
        if (!TextUtils.isEmpty(name)) {
            editText.setText(name);
            editText.requestFocus();
            editText.setSelection(name.length());
        }
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int getThemeResId() {
        return R.style.QuitDialog;
    }
}
