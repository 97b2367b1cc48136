/*
 * Blurs a photo with a seek bar and returns the result. onCreateView reads the source bitmap from
 * App, and every bar change blurs that source again and shows the result. Apply passes the latest
 * result to the registered BitmapCallBack and then pops the screen through the activity's back
 * press. blur runs two passes of blurRows, each averaging along one axis and transposing its
 * output, so that the second pass handles the columns.
 */
package com.alnonex.menphotoeditor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.alnonex.menphotoeditor.App;
import com.alnonex.menphotoeditor.R;

/**
 * Blurs app's temp bitmap, shown at the size given in the arguments "w" and "h", as much as the bar
 * says. Apply hands the blurred bitmap, at the photo's own size, to the callback and closes; close
 * or back leaves the photo as it was.
 */
public class FragmentBlur extends Fragment {
    /**
     * Receives the full-size blurred bitmap when Apply is tapped.
     */
    public interface BitmapCallBack {
        void getBitmap(Bitmap bitmap);
    }

    /**
     * Must be set before Apply is tapped, because it is used without a null check.
     */
    private BitmapCallBack bitmapCallBack;
    /**
     * bitmap is the untouched source. blurred is the latest result and starts equal to the source,
     * so Apply with the bar unmoved hands back the photo unchanged.
     */
    private Bitmap bitmap, blurred;

    public void onBitmapCallBackListner(BitmapCallBack bitmapCallBack) {
        this.bitmapCallBack = bitmapCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blur, container, false);
        // The App's temp bitmap must be set before this fragment's view is created.
        bitmap = ((App) getActivity().getApplication()).getTempBitmap();
        blurred = bitmap;
        final ImageView ivBlur = view.findViewById(R.id.ivBlur);
        // Only the view is sized from the arguments, while the bitmap keeps its full size. The
        // fragment must be created with a Bundle, because getArguments is dereferenced directly.
        ivBlur.setLayoutParams(new LinearLayout.LayoutParams(getArguments().getInt("w"), getArguments().getInt("h")));
        ivBlur.setImageBitmap(bitmap);
        ((SeekBar) view.findViewById(R.id.seekBlur)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change blurs the original again rather than the last result, so blurs never
                // stack. Progress 0 gives an unblurred copy.
                blurred = blur(bitmap, progress);
                ivBlur.setImageBitmap(blurred);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.tvBlurClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way never calls the callback.
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.tvBlurApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the back press, so the receiver has the result before
                // the fragment is popped.
                bitmapCallBack.getBitmap(blurred);
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /** A box blur of the given radius, along the rows and then along the columns. */
    static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass reads rows of a width-by-height array and writes the array transposed.
        // The second pass gets the dimensions swapped, so it averages the former columns and
        // transposes back. For example, a 4x2 image becomes 2x4 after the first pass and 4x2 again
        // after the second.
        pixels = blurRows(blurRows(pixels, width, height, radius), height, width, radius);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Averages each pixel with its row neighbours up to radius away; the result comes out transposed. */
    private static int[] blurRows(int[] in, int width, int height, int radius) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            int[] sum = new int[4];
            // Primes the sum with pixels 0..radius-1; the loop below adds pixel x+radius before
            // each output, so x=0 sees pixels 0..radius.
            for (int i = 0; i < Math.min(radius, width); i++) {
                add(sum, in[y * width + i], 1);
            }
            for (int x = 0; x < width; x++) {
                if (x + radius < width) {
                    add(sum, in[y * width + x + radius], 1);
                }
                // The pixel at x-radius-1 leaves the window. At x=radius there is nothing to
                // remove yet, because the window still starts at 0.
                if (x - radius > 0) {
                    add(sum, in[y * width + x - radius - 1], -1);
                }
                // The window is clipped at both ends of the row, so edge pixels average fewer
                // neighbours instead of padded values.
                int count = Math.min(width - 1, x + radius) - Math.max(0, x - radius) + 1, pixel = 0;
                for (int c = 0; c < 4; c++) {
                    // Integer division truncates. Each average is at most 255, so it fits its own
                    // byte, and the byte at c=3 may set the int's sign bit without harm.
                    pixel |= (sum[c] / count) << (c * 8);
                }
                // Writing to x*height+y transposes the output, so the next pass reads columns as
                // rows.
                out[x * height + y] = pixel;
            }
        }
        return out;
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            // The unsigned shift and the 0xFF mask extract each byte without sign extension;
            // sign=-1 takes a leaving pixel out of the sum.
            sum[c] += sign * ((pixel >>> (c * 8)) & 0xFF);
        }
    }
}
