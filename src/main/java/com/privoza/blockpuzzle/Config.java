/*
 * Shared constants for brick size, board size, level count, scene and mode ids, plus static flags
 * and ad keys that stay reassignable.
 */
package com.privoza.blockpuzzle;

public class Config {
	/**
	 * Brick edge in pixels. Effects centres on a brick with 24, its half.
	 */
	public static final int WH_BRICK = 48;
	public static final float TOTAL_LEVEL = 24;
	public static final int TOTAL_COL = 14, TOTAL_ROW = 20;
	
	public static boolean isTouch = true;
	public static String DEVERLOPER = "EXAMPLE_DEV";
	public static String keyAdmob = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String keyAdmobFull = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public static int MENU_SCENE = 0, GAMEMODE_SCENE = 1, PUZZLELEVEL_SCENE = 2, RANK_SCENE = 3;
	/**
	 * Mode ids share values with the scene ids above: CLASSIC and MENU_SCENE are both 0.
	 */
	public static final int CLASSIC = 0, TIME = 1, PUZZLE = 2;
}
