/*
 * A plain holder with public fields and getters that only read them. ImageDbHelperTest shows every
 * field surviving a write and reload through ImageDbHelper. AppGlobals.updateSelectionCounts
 * treats the folder of imageUri as the album the image belongs to.
 */
package unnamed;

/**
 * One row of the imagedetail table: an image chosen for the video.
 */
public class ImageDetail {
    public int indexId;
    public int imageId;
    public String imageUri;
    public int cropIndex;
    public boolean facebook;
    public int imagePosition;
    public boolean dropped;

    public int getIndexId() {
        return indexId;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUri() {
        return imageUri;
    }

    public int getCropIndex() {
        return cropIndex;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public boolean isDropped() {
        return dropped;
    }
}
