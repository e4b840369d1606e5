package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the LFilePicker library's picker screen: under the given title it lists the start
 * folder's files whose names end with one of the suffixes. Choosing one finishes with RESULT_OK
 * and its path in "paths"; backing out finishes with RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(LFilePicker.TITLE));
        File folder = new File(intent.getStringExtra(LFilePicker.START_PATH));
        String[] suffixes = intent.getStringArrayExtra(LFilePicker.FILE_FILTER);
        ArrayList<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && Arrays.stream(suffixes).anyMatch(file.getName()::endsWith)) {
                names.add(file.getName());
            }
        }
        names.sort(null);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(new File(folder, names.get(position)).getPath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
            finish();
        });
        setContentView(list);
    }
}
