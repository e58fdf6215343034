/*
 * Mutable story variables read and written by the generated game code, copied by clone into each
 * GameState snapshot and written out by toJSON. Fields are public so the game code sets them
 * directly, and their defaults describe a fresh game starting in the tutorial file.
 */
package com.fenvonor.gamecode;

import java.io.Serializable;

import org.json.simple.JSONObject;

public class GameVar implements Serializable , Cloneable {

	private static final long serialVersionUID = 7L;

	public String currentFile = "tutorial.json";
	public int engineer = 0;
	public int weapon = 0;
	public boolean discoveryEntered = false;
	public boolean transporterEntered = false;
	public boolean discoveryPassed = false;
	public boolean transporterPassed = false;
	public boolean discoverySystemQueried = false;
	public boolean engineerChoosen = false;
	public boolean initiallyUsedTimeRegulator = false;

	public boolean voice = false;
	public boolean status = false;
	public boolean age = false;
	public boolean pcb = false;
	public boolean weaponSystem = false;
	public boolean shield = false;

	/**
	 * -1 until a path is chosen.
	 */
	public int pathChoosen = -1;
	public boolean foundDepositors = false;
	public boolean gailonEggs = false;
	public boolean haveGailonMonster = false;
	public boolean monsterStunned = false;
	public boolean monsterLevitating = false;
	public boolean weaponsTaken = false;
	public boolean wearingBoots = false;
	public int gravBombUseCounter = 0;
	public boolean initialyMetAlthea = false;

	/**
	 * Starts in KILL_MODE (1); TRANQUILIZE_MODE is 2.
	 */
	public int rifleMode = GameConstants.KILL_MODE;
	
	public boolean initialyMetKyra = false;
	public boolean initialyMetMentor = false;
	public boolean gentleman = false;

	@Override
	public GameVar clone(){
		GameVar clone = null;
		try {
			// Object.clone copies every field, and all fields are primitives or immutable Strings,
			// so the copy shares no mutable state with the original. Because the class implements
			// Cloneable, the catch branch is not reached and a copy is returned.
			clone = (GameVar) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}

	public JSONObject toJSON() {
		// Each field is written under a key equal to its name, so a reader can restore the
		// variables field by field. Primitive values are stored boxed.
		final JSONObject json = new JSONObject();
		json.put("currentFile", currentFile);
		json.put("engineer", engineer);
		json.put("weapon", weapon);
		json.put("discoveryEntered", discoveryEntered);
		json.put("transporterEntered", transporterEntered);
		json.put("discoveryPassed", discoveryPassed);
		json.put("transporterPassed", transporterPassed);
		json.put("discoverySystemQueried", discoverySystemQueried);
		json.put("engineerChoosen", engineerChoosen);
		json.put("initiallyUsedTimeRegulator", initiallyUsedTimeRegulator);
		json.put("voice", voice);
		json.put("status", status);
		json.put("age", age);
		json.put("pcb", pcb);
		json.put("weaponSystem", weaponSystem);
		json.put("shield", shield);
		json.put("pathChoosen", pathChoosen);
		json.put("foundDepositors", foundDepositors);
		json.put("gailonEggs", gailonEggs);
		json.put("haveGailonMonster", haveGailonMonster);
		json.put("monsterStunned", monsterStunned);
		json.put("monsterLevitating", monsterLevitating);
		json.put("weaponsTaken", weaponsTaken);
		json.put("wearingBoots", wearingBoots);
		json.put("gravBombUseCounter", gravBombUseCounter);
		json.put("initialyMetAlthea", initialyMetAlthea);
		json.put("rifleMode", rifleMode);
		json.put("initialyMetKyra", initialyMetKyra);
		json.put("initialyMetMentor", initialyMetMentor);
		json.put("gentleman", gentleman);
		return json;
	}
}
