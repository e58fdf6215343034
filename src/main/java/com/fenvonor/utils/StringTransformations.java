package com.fenvonor.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class StringTransformations {
	/*-------------------------------------
	 * WHITESPACE
	 *-------------------------------------*/
	/**
	 * Makes each line (including multiline strings) indent by indentLevel tabs
	 * @return - Indented string
	 */
	public static String tabulateLines(String inString, int indentLevel) {
		if (inString == null) {
			return null;
		}
		BufferedReader reader = new BufferedReader(new StringReader(inString));
		StringBuilder tabulatedString = new StringBuilder();
		String line = null;
		int i = 0;
		try {
			while ((line = reader.readLine()) != null) {
				for (i = 0; i < indentLevel; i++) {
					tabulatedString.append("\t");
				}
				tabulatedString.append(line);
				tabulatedString.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tabulatedString.toString();
	}

	/*-------------------------------------
	 * LINE WRAPPING
	 *-------------------------------------*/
	/**
	 * TODO: Optimize
	 * Automatically wraps a line of text to new lines if it's too long (multiline not supported). This probably runs in O(n)
	 */
	public static String autoWrap(String input, int indentLevel) {
		StringBuffer output = new StringBuffer();
		char[] lineArray = input.toCharArray();
		int charCount = 0; // Number of chars on a line
		for (char c : lineArray) {
			// TODO: May be a variable for max number of characters
			if (charCount > 100 && c == ' ') { // All spaces
				output.append("\n");
				// Do our tab stops again
				for (int i = 0; i < indentLevel; i++) {
					output.append("\t");
				}
				charCount = 0; // Restart character count
			}
			output.append(c);
			charCount++;
		}
		return output.toString();
	}
}
