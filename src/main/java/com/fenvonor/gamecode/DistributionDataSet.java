/*
 * Serializable tally of answer and text counts gathered from several data files, with the set of
 * file names already added. Callers check containsFile before adding a file and update the
 * counters through the maps returned by the getters.
 */
package com.fenvonor.gamecode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

public class DistributionDataSet implements Serializable {

	private static final long serialVersionUID = 5L;

	/*-----------------------Elements-------------------------*/

	private int dataAmount=0;

	private HashMap<String, Integer> answerCounter = new HashMap<String, Integer>();
	private HashMap<String, Integer> textCounter = new HashMap<String, Integer>();
	private String firstTextUUID;
	private HashSet<String> addedFilesSet = new HashSet<String>();

	/*------------------------Methods--------------------------*/

	public boolean containsFile(String s){
		return addedFilesSet.contains(s);
	}

	/*------------------------Getters--------------------------*/

	public HashMap<String, Integer> getAnswerCounter() {
		// Returned live, so counts written by callers land directly in this map.
		return answerCounter;
	}

	public HashMap<String, Integer> getTextCounter() {
		return textCounter;
	}

	public String getFirstTextUUID() {
		return firstTextUUID;
	}

	public int getDataAmount() {
		return dataAmount;
	}

	/*------------------------Setters--------------------------*/

	public void setFirstTextUUID(String firstTextUUID) {
		this.firstTextUUID = firstTextUUID;
	}

	public void addFileToDataSet(String s) {
		// dataAmount counts calls, not distinct names: adding "a" twice keeps one set entry but
		// leaves dataAmount at 2.
		this.addedFilesSet.add(s);
		dataAmount ++;
	}
}
