/*
 * Stores a snapshot of a Path, Matrix and Paint. The constructor copies each argument, so later
 * edits to the caller's objects leave the stored ones unchanged.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.utils;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class MyBean {
	Paint paint;
	Path path;
	Matrix matrix;
	public MyBean(Path path, Matrix matrix, Paint paint) {
		this.path = new Path(path);
		this.matrix = new Matrix(matrix);
		this.paint = new Paint(paint);
	}
	public Matrix getMatrix() {
		return matrix;
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	public Path getPath() {
		return path;
	}
	
}
