/*
 * Runs bitmaps through GPUImage filter chains and returns the filtered result.
 * applyBrightnessContrast chains a brightness filter and then a contrast filter. applyCurveFilter
 * first adds one effect filter chosen from a ColorEffect value, either a tone curve loaded from a
 * raw resource or a pixelation filter, and then the same brightness and contrast pair. Each call
 * builds its own GPUImage with the activity as context, so no state is kept between calls.
 */
package jp.co.zallanor.photodec.util;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.List;

import com.soldarix.lib.imageprocessing.ColorEffect;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;

public class ImageFilters {
	
	public Bitmap applyBrightnessContrast(PhotoDecoActivity activity, 
			Bitmap bitmap, float brightness, float contrast) {
        // A fresh GPUImage per call: the input bitmap is set as its image, and the bitmap
        // parameter is later reassigned to the filtered output.
        GPUImage gpuImage = new GPUImage(activity);
        gpuImage.setImage(bitmap);
        
		// List order sets filter order: brightness is applied first, then contrast.
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
		
		
		GPUImageBrightnessFilter bFilter = new GPUImageBrightnessFilter();
		bFilter.setBrightness(brightness);
		filters.add(bFilter);
		
		GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
		contrastFilter.setContrast(contrast);
		filters.add(contrastFilter);
		
		gpuImage.setFilter(filterGroup);
		bitmap = gpuImage.getBitmapWithFilterApplied();

        return bitmap;
	}
	
	
	public Bitmap applyCurveFilter(PhotoDecoActivity activity, 
			Bitmap bitmap, ColorEffect effect, float brightness, float contrast) {
        GPUImage gpuImage = new GPUImage(activity);
        gpuImage.setImage(bitmap);
        
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		
		// A null effect throws NullPointerException here. Any value without a case of its own
		// falls to the default branch and adds no filter, so only brightness and contrast apply.
		switch (effect) {
		case E02:
			GPUImageToneCurveFilter curveFilter0 = new GPUImageToneCurveFilter();		
			// Each tone-curve case reads its curve data from a stream opened on a raw resource and
			// differs from the others only in which resource it opens.
			curveFilter0.setFromCurveFileInputStream(
					activity.getResources().openRawResource(R.drawable.acv_02));
			filters.add(curveFilter0);
			break;
		case E06:
			GPUImageToneCurveFilter curveFilter1 = new GPUImageToneCurveFilter();		
			curveFilter1.setFromCurveFileInputStream(
					activity.getResources().openRawResource(R.drawable.acv_06));
			filters.add(curveFilter1);
			break;
		case E17:
			GPUImageToneCurveFilter curveFilter2 = new GPUImageToneCurveFilter();		
			curveFilter2.setFromCurveFileInputStream(
					activity.getResources().openRawResource(R.drawable.acv_17));
			filters.add(curveFilter2);
			break;
		case EAqua:
			GPUImageToneCurveFilter curveFilter4 = new GPUImageToneCurveFilter();		
			curveFilter4.setFromCurveFileInputStream(
					activity.getResources().openRawResource(R.drawable.acv_aqua));
			filters.add(curveFilter4);
			break;
		case ECrossprocess:
			GPUImageToneCurveFilter curveFilter5 = new GPUImageToneCurveFilter();		
			curveFilter5.setFromCurveFileInputStream(
					activity.getResources().openRawResource(R.drawable.acv_crossprocess));
			filters.add(curveFilter5);
			break;
		case EPurpleGreen:
			GPUImageToneCurveFilter curveFilter6 = new GPUImageToneCurveFilter();		
			curveFilter6.setFromCurveFileInputStream(
					activity.getResources().openRawResource(R.drawable.acv_purple_green));
			filters.add(curveFilter6);
			break;
		case EMosaic:
			GPUImagePixelationFilter pixelFilter = new GPUImagePixelationFilter();		
			// Pixelation uses a fixed setting of 10, whatever the image size.
			pixelFilter.setPixel(10);
			filters.add(pixelFilter);
			break;
		default:
			break;
		}
		
		// Brightness and contrast filters are added to the group after the effect
		GPUImageBrightnessFilter bFilter = new GPUImageBrightnessFilter();
		bFilter.setBrightness(brightness);
		filters.add(bFilter);
		
		GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
		contrastFilter.setContrast(contrast);
		filters.add(contrastFilter);
		
		// The group holds the filter chosen by the switch, if any, then brightness and contrast.
		gpuImage.setFilter(new GPUImageFilterGroup(filters));
		// The returned bitmap is the one GPUImage renders with the whole group applied.
		bitmap = gpuImage.getBitmapWithFilterApplied();

        return bitmap;
	}
	

}
