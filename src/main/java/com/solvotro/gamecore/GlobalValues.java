/*
 * Static window size, touch-coordinate scale divisors and data path, shared program-wide.
 */
package com.solvotro.gamecore;

public class GlobalValues {
	public static int WindowWidth;
	public static int WindowHeight;
	public static float ScaleRateX=1.0F;
	public static float ScaleRateY=1.0F;

	public static String DataPathRoot;
}
