/*
 * A single callback that receives a photo's position.
 */
package com.midetec.anonymous.wallpaper;

public interface PhotoSelectListener {
    void onPhotoSelected(int position);
}
