/*
 * Holds one banner page's view and looks up its image view once, at construction; imageView is
 * null if the layout has no R.id.image.
 */
package com.braritia.sleep.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.R;

/**
 * A banner page (R.layout.banner_image_title) and its image.
 */
public class ImageTitleHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageTitleHolder(@NonNull View view) {
        super(view);
        this.imageView = view.findViewById(R.id.image);
    }
}
