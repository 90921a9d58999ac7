/*
 * Shows an image captcha in a non-cancelable dialog that is hidden and reshown instead of
 * recreated. loadCode records the image URL and, once the image view exists, loads it with a
 * timestamp appended. initViews loads any URL recorded before the view was built. Typing the
 * fourth character reports the code through the listener and hides the dialog, and reshow clears
 * the input and shows it again.
 */
package com.jalnotra.news.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnotra.news.R;
import com.jalnotra.news.util.imageload.ImageLoader;

public class CaptchaDialog extends DialogFragment {

    private CaptchaListener listener;
    /**
     * The first show through a FragmentManager does not set this, so it stays false until reshow
     * runs.
     */
    private boolean shown = false;
    private ImageView codeImage;
    private EditText inputCode;
    private String imageUrl;

    public static CaptchaDialog newInstance() {
        return new CaptchaDialog();
    }

    /**
     * Set by reshow and cleared by hideForReuse only.
     */
    public boolean isShown() {
        return shown;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; only the four-character rule
        // hides it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.loginflow_fragment_captcha, null);
        initViews(dialogView);
        return dialogView;
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    private void initViews(View v) {
        codeImage = (ImageView) v.findViewById(R.id.show_code);
        ImageView refresh = (ImageView) v.findViewById(R.id.refresh_code);
        inputCode = (EditText) v.findViewById(R.id.input_code);

        // Loads any URL given to loadCode before this view existed, since loadCode only stored it
        // then.
        loadCode(imageUrl);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCode(imageUrl);
            }
        });
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Fires on exactly four characters. It hides rather than dismisses, so getDialog()
                // stays available for reshow.
                if (text.length() == 4) {
                    if (listener != null) {
                        // With no listener the code is dropped, but the dialog still hides.
                        listener.onCodeEntered(text.toString());
                    }
                    hideForReuse();
                }
            }
        });
    }

    public void reshow() {
        if (inputCode != null) {
            // Clearing the text runs afterTextChanged with length 0, which does not fire the
            // callback.
            inputCode.setText("");
        }
        shown = true;
        // getDialog is null until the fragment has been shown and its dialog created.
        // PhoneLoginFragment checks for that before calling reshow.
        getDialog().show();
    }

    private void hideForReuse() {
        shown = false;
        getDialog().hide();
    }

    public void loadCode(String url) {
        imageUrl = url;
        if (codeImage != null && !TextUtils.isEmpty(imageUrl)) {
            // Appended with an ampersand, so imageUrl is expected to already carry a query string.
            // The current time in milliseconds gives each load a distinct URL, including the
            // refresh button's reload of the same address.
            url = imageUrl + "&ts=" + System.currentTimeMillis();
            ImageLoader.getInstance(getContext()).load(url, codeImage);
        }
    }

    public interface CaptchaListener {

        void onCodeEntered(String code);
    }
}
