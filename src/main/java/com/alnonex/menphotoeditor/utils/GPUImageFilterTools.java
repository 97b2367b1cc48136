/*
 * Turns a 0..100 slider value into a parameter for one GPUImage filter. A FilterAdjuster is bound
 * to a single filter. adjust() picks the setter from the filter's runtime type and scales the
 * percentage linearly through range(). A filter of any other type is left unchanged.
 */
package com.alnonex.menphotoeditor.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class GPUImageFilterTools {

    /**
     * Maps a 0..100 value onto the filter's own parameter. 50 leaves the photo as it is for
     * exposure, contrast, sharpness, saturation and brightness, 100 for levels (shadow), and 75 for
     * the vignette, whose start then meets its end at 0.75, past the photo's corners.
     */
    public static class FilterAdjuster {
        /**
         * Set once at construction; each adjust() call changes this filter object in place rather
         * than making a new one.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Values outside 0..100 are not clamped: range() extrapolates past both ends, so 120 on
         * brightness gives 1.4.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -2.0f, 2.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageLevelsFilter) {
                // Lower values lower the mid-tone gamma and so darken the shadows.
                ((GPUImageLevelsFilter) filter).setMin(0.0f, range(percentage, 0.0f, 1.0f), 1.0f);
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }

        private static float range(int percentage, float start, float end) {
            // Linear interpolation from start at 0 to end at 100. For example, range(60, 0, 2) = 2
            // × 60 / 100 + 0 = 1.2, and range(50, -4, 4) = 8 × 0.5 - 4 = 0.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
