package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for Qt for Android's QtActivity, the host that runs the app's C++ side. As Qt's own
 * gives the window its view, it puts one focusable view in the window and gives it the focus. It
 * loads no libraries and does nothing else.
 */
public class QtActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        view.requestFocus();
    }
}
