package com.fenmeto.sg.Utils;

/**
 * Z order of the main scene: backgrounds under their texts, the ball and band over the
 * slingshot, and the pause icon on top.
 */
public class ZIndices {
	public static final int walls = 1;
	public static final int basket = 2;
	public static final int gulel = 3;
	public static final int startLight = 4;
	public static final int ball = 5;
	public static final int scoreBackground = 6;
	public static final int gemsBackground = 6;
	public static final int scoreText = 7;
	public static final int pauseIcon = 8;
}
