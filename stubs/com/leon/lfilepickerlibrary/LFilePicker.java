package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the LFilePicker library's builder: start() opens FilePickerActivity for result
 * with the given request code, title, start folder and file suffixes. The picker is single-choice
 * and picks files, as the app asks.
 */
public class LFilePicker
{
    static final String TITLE = "title";
    static final String START_PATH = "startPath";
    static final String FILE_FILTER = "fileFilter";

    private Activity activity;
    private String title;
    private int requestCode;
    private String startPath;
    private String[] fileFilter;

    public LFilePicker withActivity(Activity activity)
    {
        this.activity = activity;
        return this;
    }

    public LFilePicker withTitle(String title)
    {
        this.title = title;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withStartPath(String startPath)
    {
        this.startPath = startPath;
        return this;
    }

    public LFilePicker withChooseMode(boolean chooseMode)
    {
        return this;
    }

    public LFilePicker withMutilyMode(boolean mutilyMode)
    {
        return this;
    }

    public LFilePicker withFileFilter(String[] fileFilter)
    {
        this.fileFilter = fileFilter;
        return this;
    }

    public void start()
    {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(START_PATH, startPath);
        intent.putExtra(FILE_FILTER, fileFilter);
        activity.startActivityForResult(intent, requestCode);
    }
}
