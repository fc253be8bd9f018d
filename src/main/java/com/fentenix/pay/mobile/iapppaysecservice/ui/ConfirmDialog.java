/*
 * Dialog without a title bar whose whole content is the view the caller passes to
 * setContentLayout().
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/** 无标题的确认对话框，内容由调用者给出 */
public class ConfirmDialog extends Dialog
{
    public ConfirmDialog(Context context)
    {
        super(context);
        // Window features have to be requested before content is set, hence this call sits in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setContentLayout(View view)
    {
        setContentView(view);
    }
}
