/*
 * Stands in for the uCrop fork's UCrop (com.yalantis.ucrop, not served by the Maven registry), written
 * from the app's calls. It has no crop screen: startEdit loads the picture through the image engine,
 * cuts the largest centred part of the options' aspect ratio, writes it as JPEG to the destination
 * and returns it to the fragment as a crop result.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;

import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    private final Uri source;
    private final Uri destination;
    private UCropImageEngine imageEngine;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * Only the source picture is cropped; the list of further pictures is not used.
     */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public void setImageEngine(UCropImageEngine imageEngine) {
        this.imageEngine = imageEngine;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void startEdit(Context context, Fragment fragment, int requestCode) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        imageEngine.loadImage(context, source, metrics.widthPixels, metrics.heightPixels, bitmap -> {
            Intent data = new Intent();
            try {
                Bitmap cropped = crop(bitmap);
                try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                data.putExtra(MediaStore.EXTRA_OUTPUT, destination);
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            } catch (Exception e) {
                data.putExtra(Crop.EXTRA_ERROR, e);
                fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, data);
            }
        });
    }

    private Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.aspectRatioX > 0 && options.aspectRatioY > 0) {
            float ratio = options.aspectRatioX / options.aspectRatioY;
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    /**
     * The colours, zoom and multiple-crop options style uCrop's crop screen, which this stand-in
     * does not have; only the aspect ratio is used.
     */
    public static class Options {
        private float aspectRatioX;
        private float aspectRatioY;

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        }

        public void isDarkStatusBarBlack(boolean isDarkStatusBarBlack) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
