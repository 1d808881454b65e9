package com.privoza.blockpuzzle;

import java.util.ArrayList;

/**
 * The nine piece shapes. Each shape is a list of 4x4 orientations in clockwise rotation order; 1
 * is a brick and 0 an empty cell, and every orientation sits at the top-left of its box and has the
 * same number of bricks, so rotating only moves the piece's sprites.
 */
public class DefineShapeBrick {

	/**
	 * index 0..8: I, O, T, S, Z, J, L, a single block and a three-brick corner. Each call returns a
	 * new list.
	 */
	public static ArrayList<Integer[][]> getDefineShapeBrick(int index) {
		ArrayList<Integer[][]> listShape = new ArrayList<Integer[][]>();
		switch (index) {
		case 0: // I
			listShape.add(shape("1111"));
			listShape.add(shape("1", "1", "1", "1"));
			break;
		case 1: // O
			listShape.add(shape("11", "11"));
			break;
		case 2: // T
			listShape.add(shape("111", "010"));
			listShape.add(shape("01", "11", "01"));
			listShape.add(shape("010", "111"));
			listShape.add(shape("10", "11", "10"));
			break;
		case 3: // S
			listShape.add(shape("011", "110"));
			listShape.add(shape("10", "11", "01"));
			break;
		case 4: // Z
			listShape.add(shape("110", "011"));
			listShape.add(shape("01", "11", "10"));
			break;
		case 5: // J
			listShape.add(shape("100", "111"));
			listShape.add(shape("11", "10", "10"));
			listShape.add(shape("111", "001"));
			listShape.add(shape("01", "01", "11"));
			break;
		case 6: // L
			listShape.add(shape("001", "111"));
			listShape.add(shape("10", "10", "11"));
			listShape.add(shape("111", "100"));
			listShape.add(shape("11", "01", "01"));
			break;
		case 7: // single block
			listShape.add(shape("1"));
			break;
		case 8: // corner
			listShape.add(shape("11", "10"));
			listShape.add(shape("11", "01"));
			listShape.add(shape("01", "11"));
			listShape.add(shape("10", "11"));
			break;
		}
		return listShape;
	}

	/**
	 * A 4x4 box from up to four rows of '0' and '1', the rest filled with 0.
	 */
	static Integer[][] shape(String... rows) {
		Integer[][] matrix = new Integer[4][4];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				matrix[i][j] = (i < rows.length && j < rows[i].length() && rows[i].charAt(j) == '1') ? 1 : 0;
			}
		}
		return matrix;
	}
}
