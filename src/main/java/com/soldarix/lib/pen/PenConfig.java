/*
 * Maps a design style index to a StrokeConfig in blocks of 12, one block per look. The colour
 * within each block comes from Palette at the index modulo 12.
 */
package com.soldarix.lib.pen;

import android.graphics.Color;

class PenConfig {

	public static final int TYPE_PLAIN = 0;
	public static final int TYPE_BLUR = 1;
	public static final int TYPE_DOUBLE = 2;
	public static final int TYPE_TRIPLE = 3;
	public static final int TYPE_QUAD = 4;
	public static final int TYPE_QUINT = 5;

	public static final int COLOR_COUNT = 12;

	public static StrokeConfig buildConfig(int index) {
		StrokeConfig config = new StrokeConfig();

		// Blocks: 0–11 are two layers whose inner colour has its alpha byte ANDed with 0x99, drawn
		// reversed over a fixed main colour; 12–23 are two blurred layers; 24–35 are three blurred
		// layers with white and black; 36–47 are plain; 48–59 are two layers without blur. Indices
		// from 60 up keep StrokeConfig's defaults. Negative indices land in the first block, where
		// colorAt falls back to entry 0.
		if (index < COLOR_COUNT) {

			config.type = 1; config.blur = false;
			config.subColor = Palette.colorAt(index
					% COLOR_COUNT) & 0x99FFFFFF;
			config.mainColor = 0xFFA2BF9B;
			config.reversed = true;

		}else if(index < COLOR_COUNT * 2){
			
			config.type = TYPE_BLUR; config.blur = true;
			config.mainColor = Palette.colorAt(index % COLOR_COUNT);
			config.subColor = Color.WHITE;
			
		} else if (index < COLOR_COUNT * 3) {

			config.type = TYPE_DOUBLE; config.blur = true;
			config.mainColor = Palette.colorAt(index
					% COLOR_COUNT);
			config.subColor = Color.WHITE;
			config.thirdColor = Color.BLACK;

		} else if (index < COLOR_COUNT * 4) {
			
			config.type = 0;
			config.mainColor = Palette.colorAt(index
					% COLOR_COUNT);
			
		}else if(index < COLOR_COUNT * 5){
			
			config.type = TYPE_BLUR;
			config.mainColor = Palette.colorAt(index
					% COLOR_COUNT);
			
		}

		// the last color of each group is drawn with a gradient
		if (index % 12 == 11) {
			config.gradient = true;
		} else {
			config.gradient = false;
		}
		return config;
	}

}
