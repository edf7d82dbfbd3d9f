/*
 * Picks, captures, resizes and saves images for the app's activities. The chooser and camera
 * launches start activities for a result under the two request codes, so the caller's
 * onActivityResult must tell them apart. createImageFile supplies the path that capturePhoto hands
 * to the camera. compressAndSave decodes a file and shrinks it with fitSize and scaleBitmap when
 * it is wider than the limit; saveBitmap then lowers JPEG quality until the bytes fit and writes
 * them.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.example.my.myapplication.duamai.activity.ChoiceImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	
	/**
	 * Request codes for startActivityForResult, compared in the calling activity's
	 * onActivityResult to see which flow returned.
	 */
	public final static int REQUEST_CHOOSE_IMAGE = 0;
	public final static int REQUEST_TAKE_PHOTO = 1;

	public static void openImageChooser(Context ctx, int showNumber){
		openImageChooser(ctx, showNumber, false);
	}
	
	/**
	 * The context is cast to AppCompatActivity, so any other kind of Context throws
	 * ClassCastException. Both arguments travel as intent extras.
	 */
	public static void openImageChooser(Context ctx, int showNumber, boolean hideNumber){
		Intent intent = new Intent(ctx, ChoiceImageActivity.class);
		intent.putExtra("showNumber", showNumber);
		intent.putExtra("hideNumber", hideNumber);
		((AppCompatActivity) ctx).startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
	}
	
	/**
	 * Only builds a path; no file is created. Returns null after a toast when external storage is
	 * not mounted, so check it before calling capturePhoto.
	 */
	public static String createImageFile(){
		String photoPath = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File mediaStorageDir = new File(StorageUtil.getRootDir(), "image");
			if (!mediaStorageDir.exists()){
				mediaStorageDir.mkdirs();
			}
			File photoFile = new File(mediaStorageDir, System.currentTimeMillis() + ".jpg");
			photoPath = photoFile.getAbsolutePath();
		} else {
			ToastUtil.show("无法保存照片，请检查SD卡是否挂载");
		}
		return photoPath;
	}
	
	public static void capturePhoto(Context context, String path) {
		File photoFile = new File(path);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N){
            Uri photoUri = FileProvider.getUriForFile(context,
					"com.example.my.myapplication.duamai.fileProvider",
					photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
		((AppCompatActivity) context).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}
	
	public static boolean compressAndSave(String sourcePath, String compressedPath, int width, int kbSize) throws IOException{
		Options options = new Options();
		options.inSampleSize = 1;
		Bitmap bitmap = decodeFile(sourcePath, options);
		if (bitmap == null) return false;
		int opWidth = bitmap.getWidth();
		int opHeight = bitmap.getHeight();
		int[] size = new int[]{opWidth, opHeight};
		
		// Only the width triggers resizing, but fitSize bounds the longer side: 3000x4000 with
		// width 1080 gives r = 0.27 and becomes 810x1080.
		if (size[0] > width){
			size = fitSize(size, width);
			bitmap = scaleBitmap(bitmap, size[0], size[1]);
			saveBitmap(compressedPath, bitmap, kbSize);
		} else {
			saveBitmap(compressedPath, bitmap, kbSize);
		}
		return true;
	}
	
	/**
	 * Returns null when the file is missing or decoding runs out of memory. A stream that never
	 * opened makes close() throw NullPointerException, which the empty catch absorbs.
	 */
	public static Bitmap decodeFile(String file, Options options) {
		Bitmap bitmap = null;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(new File(file));
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally{
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}
	
	/**
	 * Separate x and y factors give exactly the requested size, stretching if the ratios differ;
	 * null input yields null.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int toWidth, int toHeight) {
		Bitmap scaledBitmap = null;
		if (bitmap != null) {
			int fromWidth = bitmap.getWidth();
			int fromHeight = bitmap.getHeight();
			
			// 计算缩放比例
			float scaleWidth = (float) toWidth / fromWidth;
			float scaleHeight = (float) toHeight / fromHeight;

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			// 得到新的图片
			scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, fromWidth, fromHeight, matrix, true);
		}
		return scaledBitmap;
	}

	/**
	 * One ratio for both sides keeps the aspect ratio and makes the longer side maxSize. The cast
	 * truncates: 1000x333 with max 500 gives 500x166. Input already within bounds comes back as
	 * the same array.
	 */
	public static int[] fitSize(int[] originSize, int maxSize){
		if (originSize[0] <= maxSize && originSize[1] <= maxSize) return originSize;
		int max = Math.max(originSize[0], originSize[1]);
		double r = (double) maxSize / max;
		int newWidth = (int) (originSize[0] * r);
		int newHeight = (int) (originSize[1] * r);
		return new int[]{newWidth, newHeight};
	}

	/**
	 * 保存位图到指定路径的文件，位图为空时不做任何操作
	 * 
	 * @param path
	 *            指定的文件路径
	 * @param bitmap
	 *            位图
	 * @param kb
	 *            保存位图的文件最大值（kb单位）
	 * @throws IOException 
	 */
	public static void saveBitmap(String path, Bitmap bitmap, int kb) throws IOException {
		if (bitmap != null) { // 如果位图不为空，则保存到指定路径
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int sourceQuality = 100;
			// 逐步降低质量，直到文件不超过指定大小
			bitmap.compress(CompressFormat.JPEG, sourceQuality, baos);
			// Size is counted in whole kilobytes by integer division, so up to 1023 extra bytes
			// still pass. Quality goes 100, 90 … 10; once the next step would reach 0 the loop
			// stops with the quality-10 bytes, even if they are still too large.
			while (baos.toByteArray().length / 1024 > kb) {
				sourceQuality = sourceQuality - 10;
				if (sourceQuality <= 0) {
					break;
				}
				baos.reset();
				bitmap.compress(CompressFormat.JPEG, sourceQuality, baos);
			}

			// 确保目标文件夹存在
			File targetDir = new File(path.substring(0, path.lastIndexOf(File.separator)));
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			// 写入文件
			FileOutputStream fos = new FileOutputStream(path);
			try {
				fos.write(baos.toByteArray());
				baos.flush();
				fos.flush();
			} finally {
				baos.close();
				fos.close();
			}
		}
	}
}
