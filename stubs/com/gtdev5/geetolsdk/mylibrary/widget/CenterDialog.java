// Stand-in for the maker's SDK (not served by any registry): a centred dialog of a layout whose
// listened views report their clicks.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CenterDialog extends Dialog {
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        this(context, layoutResID, listenedItems, true);
    }

    public CenterDialog(Context context, int layoutResID, int[] listenedItems, boolean cancelable) {
        super(context);
        setContentView(layoutResID);
        setCanceledOnTouchOutside(cancelable);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(view -> {
                if (listener != null) {
                    listener.OnCenterItemClick(this, view);
                }
            });
        }
    }

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
