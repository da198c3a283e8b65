package com.gardetia;

/**
 * A picture of a FolderInfo.
 */
public class ImageInfo {
}
