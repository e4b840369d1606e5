package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout;

/**
 * Part of the stand-in for the wheel-picker library: a dialog, on the calling thread's Looper, that
 * shows a wheel layout over a confirm button ("确定"). Confirming hands the wheels' values on and
 * closes the dialog.
 */
public abstract class WheelDialog<L extends BaseWheelLayout> extends Dialog
{
    private final L wheelLayout;

    WheelDialog(Activity activity, L wheelLayout)
    {
        super(activity);
        this.wheelLayout = wheelLayout;
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(wheelLayout);
        Button confirm = new Button(activity);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            int[] values = wheelLayout.getValues();
            onConfirm(values[0], values[1], values[2]);
            dismiss();
        });
        body.addView(confirm);
        setContentView(body);
    }

    /** The dialog's width in dp. */
    public void setBodyWidth(int bodyWidth)
    {
        float density = getContext().getResources().getDisplayMetrics().density;
        getWindow().setLayout((int) (bodyWidth * density), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public L getWheelLayout()
    {
        return wheelLayout;
    }

    abstract void onConfirm(int first, int second, int third);
}
