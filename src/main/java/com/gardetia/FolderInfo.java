/*
 * Describes an image folder by path, name, cover and images; equality compares paths ignoring
 * case, and hashCode lowercases the path so equal folders hash alike.
 */
package com.gardetia;

import java.util.List;
import java.util.Locale;

public class FolderInfo {

    public ImageInfo cover;
    public String path;
    public String name;
    public List<ImageInfo> imageInfos;

    @Override
    public boolean equals(Object o) {
        try {
            FolderInfo other = (FolderInfo) o;
            return this.path.equalsIgnoreCase(other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        // Reached only when o is not a FolderInfo, falling back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path.toLowerCase(Locale.ROOT).hashCode();
    }
}
