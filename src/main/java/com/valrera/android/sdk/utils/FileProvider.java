package com.valrera.android.sdk.utils;

/**
 * The app's file provider (authority <package>.fileprovider, paths in res/xml/file_paths.xml).
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
