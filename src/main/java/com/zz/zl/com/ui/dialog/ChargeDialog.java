/*
 * Shows a message with cancel and confirm buttons. Confirm closes the dialog and then calls the
 * registered listener, if one is set. The views are looked up in onCreate, which runs on the first
 * show or create call. Until then message is still null, so setMessage works only after the dialog
 * has been shown or created.
 */
package com.zz.zl.com.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.DialogCallbacks;

/** The charge warning: its message, a cancel button and a confirm button that goes on to pay. */
public class ChargeDialog extends Dialog {

    private DialogCallbacks.ConfirmListener confirmListener;
    private TextView message;

    public ChargeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_yueduiwangluo);
        message = findViewById(R.id.dialog_message);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            // Dismisses before calling the listener, so the dialog is already closing whatever the
            // listener then does.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public void setOnConfirmListener(DialogCallbacks.ConfirmListener listener) {
        confirmListener = listener;
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
