// Stand-in for lzy ImagePicker's com.lzy.imagepicker.bean.ImageItem (not on Maven Central).
// Written from the app's use: a Serializable item whose public field path is read and written.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Equality is identity here, while the real ImageItem compares path and add time.
 */
public class ImageItem implements Serializable {

    public String path;
}
