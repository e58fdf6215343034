/*
 * Builds new HashSets from two input sets: setDiff keeps the elements of the first set that the
 * second lacks, and symmetricalSetDiff joins both one-way differences; neither input is modified.
 */
package com.fenvonor.utils;

import java.util.HashSet;

public class SetUtils {
	/**
	 * (A - B) U (B - A)
	 */
	public static <T> HashSet<T> symmetricalSetDiff(HashSet<T> setA, HashSet<T> setB) {
		HashSet<T> setAminusB = setDiff(setA, setB);
		HashSet<T> setBminusA = setDiff(setB, setA);
		// For example, A={1,2} and B={2,3} give {1} and {3}, so the result is {1,3}.
		HashSet<T> setAminusBuBminusA = new HashSet<T>(setAminusB);
		setAminusBuBminusA.addAll(setBminusA);
		return setAminusBuBminusA;
	}

	/**
	 * A - B (all non-duplicate elements in A)
	 */
	public static <T> HashSet<T> setDiff(HashSet<T> setA, HashSet<T> setB) {
		HashSet<T> setAminusB = new HashSet<T>();
		for (T element : setA) {
			// Membership is decided by each element's equals and hashCode, as HashSet defines
			// them.
			if (!setB.contains(element)) {
				setAminusB.add(element);
			}
		}
		return setAminusB;
	}
}
