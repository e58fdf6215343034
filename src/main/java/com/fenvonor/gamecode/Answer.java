/*
 * One selectable answer, keyed by its UUID, that links to the text it leads to.
 */
package com.fenvonor.gamecode;

import java.io.Serializable;

public class Answer implements Serializable{

	private static final long serialVersionUID = 7L;
	private String  UUID;
	private String text;
	/**
	 * Empty until setNext sets the UUID of the next text; Game passes that UUID to the text
	 * lookups.
	 */
	private String nextUUID ="";
	
	public Answer(String text,String UUID) {
		this.text = text;
		this.UUID = UUID;
	}
	
	public String getUUID() {
		return UUID;
	}


	public String getText() {
		return text;
	}

	public String getNext() {
		return nextUUID;
	}

	public void setNext(String nextUUID) {
		this.nextUUID = nextUUID;
	}
}
