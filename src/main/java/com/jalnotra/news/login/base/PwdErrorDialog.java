/*
 * Dialog with cancel and confirm buttons on an inflated layout: cancel only closes it, while
 * confirm closes it and then calls the optional ConfirmListener.
 */
package com.jalnotra.news.login.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.news.R;

public class PwdErrorDialog extends DialogFragment {
    /**
     * Set only through setListener and null until then; confirm skips the callback when it is
     * null. The field is not saved, so a dialog recreated by the system has no listener until
     * setListener is called again.
     */
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public static PwdErrorDialog newInstance() {
        PwdErrorDialog dialog = new PwdErrorDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.loginflow_fragment_pwd_error, null);
        bindButtons(content);

        return content;
    }


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    private void bindButtons(View rootView) {
        rootView.findViewById(R.id.pwd_error_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                dismiss();
            }
        });

        rootView.findViewById(R.id.pwd_error_sure).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Dismiss comes first, so the dialog is already closing when onConfirm runs.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

}
