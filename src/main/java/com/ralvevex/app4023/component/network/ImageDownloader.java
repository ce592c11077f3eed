/*
 * Contract for loading images into an ImageView, from a remote path or a local File, with a
 * placeholder resource or at a given width and height; the prefetch call takes no view.
 */
package com.ralvevex.app4023.component.network;

import android.widget.ImageView;

import java.io.File;

public interface ImageDownloader {

    void prefetchArtyGeekImage(String imagePath);

    void downloadArtyGeekImage(String imagePath, int placeholderId, ImageView imageView);

    void downloadArtyGeekImage(String imagePath, int width, int height, ImageView imageView);

    void downloadArtyGeekImage(File image, int placeholderId, ImageView imageView);

    void downloadSimpleImage(String imagePath, int placeholderId, ImageView imageView);

    void downloadResizedArtyGeekImage(String imagePath, int width, int height, ImageView imageView);
}
