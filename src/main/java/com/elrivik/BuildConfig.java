package com.elrivik;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.ScaryPhotoEditorHorrorPandaky";

    public static final String BUILD_TYPE = "google";

    public static final String FLAVOR = "ScaryPhotoEditorHorror";

    public static final int VERSION_CODE = 11;

    public static final String VERSION_NAME = "2.1";
}
