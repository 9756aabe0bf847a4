package com.elrivik.helpers;

import android.content.Context;

import com.elrivik.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Keeps the raw resources listed by name prefix, such as the rage_ stickers, for the editor.
 */
public class Constants {
    private static Constants instance;
    public ArrayList<Integer> rawIds = new ArrayList<>();

    public static Constants getInstance() {
        if (instance == null)
            instance = new Constants();
        return instance;
    }

    public void listRaw(String prefix, Context context) {
        rawIds.clear();
        for (Field field : R.raw.class.getFields()) {
            if (field.getName().startsWith(prefix))
                rawIds.add(context.getResources().getIdentifier(field.getName(), "raw", context.getPackageName()));
        }
    }
}
