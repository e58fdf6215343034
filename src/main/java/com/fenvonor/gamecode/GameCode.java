/*
 * Evaluates answer choices and text conditions by delegating to GeneratedGameCode, which shares
 * the same answers, texts, variables and inventory. After each answer statement it derives two
 * discovery flags.
 */
package com.fenvonor.gamecode;

public class GameCode implements CheckGame, InventoryConstants, GameConstants{

	private final String TAG = "Code";
	private Answers answers;
	private Texts texts;
	private Inventory inventory;
	private GameVar var;
	private GeneratedGameCode genGameCode;


	public GameCode(Answers answers, Texts texts) {
		this.texts = texts;
		this.answers = answers;
		this.var  = new GameVar();
		this.inventory = new Inventory();
		this.genGameCode = new GeneratedGameCode(answers, texts, var, inventory);
	}
	@Override
	public void checkCondition(String UUID){
		genGameCode.checkCondition(UUID);
	}
	@Override
	public void checkTextStatement(String UUID){
		// Text statements have no effect here; the call returns at once.
		return;
	}
	@Override
	public void checkAnswerStatement(String UUID, int choice) {
		genGameCode.checkAnswerStatement(UUID, choice);

		// discoveryPassed is recomputed as the AND of all six discovery flags, so clearing any one
		// sets it back to false.
		if (var.status && var.voice && var.age && var.shield && var.weaponSystem && var.pcb)
			var.discoveryPassed = true;
		else
			var.discoveryPassed = false;

		// This method sets discoverySystemQueried once weapon system, shield and pcb are all true,
		// and never clears it.
		if (var.weaponSystem && var.shield && var.pcb)
			var.discoverySystemQueried = true;
	}

	public void setVar(GameVar newVar) {
		// Both objects must hold the same GameVar, or the generated conditions would read stale
		// values.
		this.var = newVar;
		genGameCode.setVar(newVar);
	}
	public void setInventory(Inventory in) {
		this.inventory = in;
		genGameCode.setInventory(in);
	}

	// get variables
	public GameVar getVar() {
		return var;
	}

	public Inventory getInventory() {
		return inventory;
	}

}
