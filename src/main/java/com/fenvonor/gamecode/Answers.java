/*
 * Lookup table of answers by UUID, filled by the parser and read by Game.
 */
package com.fenvonor.gamecode;

import java.util.HashMap;
import java.util.HashSet;

public class Answers {
	private HashMap<String, Answer> answers = new HashMap<String, Answer>();
	
	public void add(Answer answer){
		answers.put(answer.getUUID(), answer);
	}
	public Answer get(String key){
		return answers.get(key);
	}

	/**
	 * Each key maps to its answer; a key with no answer adds null to the result.
	 */
	public HashSet<Answer> get(HashSet<String> keys){
		HashSet<Answer> result = new HashSet<Answer>();
		for (String key : keys){
			result.add(answers.get(key));
		}
		return result;
	}

}
