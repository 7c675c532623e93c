/*
 * Plain holder for one image's path, which PictureAdapter reads for loading and cropping.
 */
package app.ui.adapter;

public class ImageItem {
    public String path;

    public ImageItem() {
    }
}
