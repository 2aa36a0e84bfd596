package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.utils;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class MyBean {
	Paint paint;
	Path path;
	Matrix matrix;
	public MyBean(Path paths, Matrix matrix2, Paint p) {
		this.path = new Path(paths);
		this.matrix = new Matrix(matrix2);
		this.paint = new Paint(p);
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
