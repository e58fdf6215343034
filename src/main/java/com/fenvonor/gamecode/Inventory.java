/*
 * Tracks a player's item counts and a karma ratio, and applies changes to them in two steps.
 * modifyItemAmount and modifyKarma each stage at most one pending change keyed by an answer UUID
 * and stack position, and confirmLastCache applies the staged changes, records their keys and
 * notifies the listeners. A key that has already been confirmed is ignored by later staging calls,
 * so replaying the same answer never changes the inventory twice. The listeners and the log buffer
 * are transient, so a copy made by clone holds null listeners until the setters are called.
 */
package com.fenvonor.gamecode;

import com.fenvonor.utils.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

import org.json.simple.JSONObject;

@SuppressWarnings("unchecked")
public class Inventory implements InventoryConstants, Serializable, Cloneable {

  private static final long serialVersionUID = 7L;

  /**
   * Listeners default to doing nothing so confirmLastCache can call them before any setter has
   * run.
   */
  private transient KarmaChangedListener karmaListener = (k) -> {

  };
  private transient ItemChangedListener itemListener = (id, change) -> {

  };
  private transient CellChangedListener cellListener = (id, change) -> {

  };
  /**
   * Being transient, this is null after deserialization; log recreates it on demand.
   */
  private transient StringBuilder logCache = new StringBuilder();
  /**
   * One staged item change: itemIDs and values are parallel arrays, so values[i] is added to item
   * itemIDs[i]. Being a non-static inner class, serializing it also serializes the enclosing
   * Inventory.
   */
  public class ModifierCache implements Serializable {

    private static final long serialVersionUID = 7L;

    public ModifierCache(int[] itemIDs, int[] values, String answerUUID, int stackPos) {

      this.itemIDs = itemIDs;
      this.values = values;
      this.answerUUID = answerUUID;
      this.stackPos = stackPos;
    }

    private int[] itemIDs;
    private int[] values;

    private String answerUUID;
    private int stackPos;

    public int[] getItemIDs() {
      return itemIDs;
    }

    public int[] getValues() {
      return values;
    }

    public String getAnswerUUID() {
      return answerUUID;
    }

    public int getStackPos() {
      return stackPos;
    }
  }
  /**
   * Null whenever no item change is staged.
   */
  private ModifierCache modifierCache = null;
  /**
   * First holds the staged karma points, second the answer UUID and stack position key.
   */
  private Pair <Integer, Pair <String, Integer>> karmaCache = null;

  /**
   * The inventory, mapping item IDs to the number of that item the player has.
   */
  private HashMap<Integer, Integer> inventory;


  /**
   * Keys of item changes already confirmed; modifyItemAmount stages nothing for a key in this set.
   */
  private HashSet<Pair <String, Integer>> modifiedItems;
  private HashSet<Pair <String, Integer>> modifiedKarma; 
  
  /**
   * Numerator must be a float to prevent unexpected behavior arising from auto truncation
   */
  private Float karmaNumerator; 

  /**
   * Denominator must be a float to prevent unexpected behavior arising from truncation
   */
  private Float karmaDenominator; 
  
  public interface KarmaChangedListener {
    public void run(float newKarma);
  }

  public interface ItemChangedListener {
    public void run(int id, int amountChanged);
  }

  public interface CellChangedListener {
    public void run(int id, int amountChanged);
  }
  
  /**
   * A new inventory holds 0 energy cells, 1 plasma pistol and karma 1/2 = 0.5; the confirm call
   * finds both caches null and only logs.
   */
  public Inventory() {
    inventory = new HashMap<>();
    inventory.put(energyCell, 0);

    inventory.put(plasmaPistol, 1);

    modifiedItems = new HashSet<>();
    modifiedKarma = new HashSet<>();

    karmaNumerator = 1.0f;
    karmaDenominator = 2.0f;

    confirmLastCache();
  }
  
  /**
   * The maps and sets are copied, but the staged caches are shared by reference with inv. Because
   * this constructor runs, the transient listeners get their no-op defaults.
   */
  public Inventory(Inventory inv) {
    this.inventory = new HashMap<Integer, Integer>();
    this.inventory.putAll(inv.inventory);

    this.modifiedItems = new HashSet<Pair <String, Integer>>();
    this.modifiedItems.addAll(inv.modifiedItems);
    this.modifiedKarma = new HashSet<Pair <String, Integer>>();
    this.modifiedKarma.addAll(inv.modifiedKarma);
    this.karmaDenominator = inv.karmaDenominator;
    this.karmaNumerator = inv.karmaNumerator;

    this.modifierCache = inv.modifierCache;
    this.karmaCache = inv.karmaCache;
  }

  /**
   * Deep copy through a serialization round trip in memory. Returns null if the stream fails; the
   * copy's listeners and log buffer are null.
   */
  public Inventory clone() {
    Inventory newInv = null;
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(this);

      ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
      ObjectInputStream ois = new ObjectInputStream(bais);

      newInv = (Inventory) ois.readObject();

    } catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
    }
    return newInv;
  }

  private void log(String string) {
    if(logCache == null) {
      logCache = new StringBuilder();
    }
    logCache.append(string).append("\n");
  }

  /**
   * Confirm the last cached item and karma modification. A cache that is null is skipped.
   * @param duringPropagate Whether this function is being called during a propagation. If it is, don't update the listeners.
   */
  public void confirmLastCache(boolean duringPropagate) {
    log("\nconfirmLastCache");

    if(modifierCache == null) {
      log("confirmLastCache: modifierCache is null");
    } else {

      // The key is recorded before the amounts are applied, so any later modifyItemAmount with the
      // same key is ignored.
      Pair<String, Integer> key = new Pair<>(modifierCache.getAnswerUUID(), modifierCache.getStackPos());

      modifiedItems.add(key);

      int[] itemIDs = modifierCache.getItemIDs();
      int[] values = modifierCache.getValues();

      // values must have at least as many entries as itemIDs.
      for(int i = 0; i < itemIDs.length; i++) {
        log("confirmLastCache: add" + itemIDs[i]);

        int id = itemIDs[i];
        int amt = values[i];
  
        int amount;
        if(inventory.containsKey(id)) {
          amount = inventory.get(id);
        } else {
          amount = 0;
        }
        amount += amt;
  
        // Amounts are clamped at zero: 2 cells plus -5 gives -3, stored as 0, while the listener
        // still receives -5.
        if(amount >= 0) {
          inventory.put(id, amount);
        } else {
          inventory.put(id, 0);
        }
  
        // Energy cells notify the cell listener, every other item the item listener.
        if(id != energyCell) {
          if(!duringPropagate) itemListener.run(id, amt);
        } else {
          if(!duringPropagate) cellListener.run(id, amt);
        }
      }
  
      // Clearing the cache keeps a second confirm from applying the same change again.
      modifierCache = null;
    }

    if(karmaCache == null) {
      log("confirmLastCache: karmaCache is null");
    } else {
      int karmaPoints = karmaCache.getFirst();
      // The denominator grows by the size of every change and the numerator only by gains: from
      // 1/2, +3 gives 4/5 = 0.8 and -3 gives 1/5 = 0.2.
      karmaDenominator += Math.abs(karmaPoints);
      if(karmaPoints > 0) {
        karmaNumerator += karmaPoints;
      }
      // A zero change sends no notification, yet its key is still recorded below.
      if(karmaPoints != 0) if(!duringPropagate) karmaListener.run(getKarma());

      log(String.format("confirmLastCache: modifyKarma | karmaPoints: %s", karmaPoints));

      modifiedKarma.add(karmaCache.getSecond());
      karmaCache = null;
    }
  }

  /**
   * Confirm the last cached item and karma modification and notify the listeners.
   */
  public void confirmLastCache() {
    confirmLastCache(false);
  }

  /**
   * Drops staged changes without recording their keys, so the same key can be staged again.
   */
  public void clearCache() {
    modifierCache = null;
    karmaCache = null;
  }

  /**
   * Staging replaces any earlier unconfirmed item change; the arrays are kept as given, not
   * copied.
   */
  public void modifyItemAmount(int[] itemIDs, int[] values, String answerUUID, int stackPos) {
    log("modifyItemAmount");

    Pair<String, Integer> key = new Pair<>(answerUUID, stackPos);
    if(!modifiedItems.contains(key)) {
      log("modifyItemAmount: not contained");
      modifierCache = new ModifierCache(itemIDs, values, answerUUID, stackPos);
    } else {
      log("modifyItemAmount: contained");
    }
  }

  /**
   * Stages a change to a single item through the array form.
   */
  public void modifyItemAmount(int itemID, int value, String answerUUID, int stackPos) {
    modifyItemAmount(new int[] { itemID }, new int[] { value }, answerUUID, stackPos);
  }

  /**
   * Items never added count as 0.
   */
  public int getItemAmount(int id) {
    int amount;
    if(inventory.containsKey(id)) {
      amount = inventory.get(id);
    } else {
      amount = 0;
    }
    return amount;
  }

  public boolean hasCells() {
    return inventory.containsKey(energyCell) && inventory.get(energyCell) > 0;
  }

  /**
   * Cache a karma amount to be added to the game at a later call of 
   * confirmLastCache().
   */
  public void modifyKarma(int karmaPoints, String answerUUID, int stackPos) {

    // A karma change whose key was already confirmed is not staged.
    Pair<String, Integer> key = new Pair<>(answerUUID, stackPos);
    if(!modifiedKarma.contains(key)) {
      karmaCache = new Pair<>(karmaPoints, key);
    }
  }

  public float getKarma() {
    return karmaNumerator/karmaDenominator;
  }

  public int getEnergyCells() {
    return inventory.containsKey(energyCell)? inventory.get(energyCell): 0;
  }

  /**
   * Returns the live map, so edits through it skip clamping and listeners.
   */
  public HashMap<Integer, Integer> getInventory() {
    return inventory;
  }

  public void setKarmaListener(KarmaChangedListener karmaListener) {
    this.karmaListener = karmaListener;
  }

  public void setItemListener(ItemChangedListener itemListener) {
    this.itemListener = itemListener;
  }

  public void setCellListener(CellChangedListener cellListener) {
    this.cellListener = cellListener;
  }
  
  /**
   * Writes the item counts and the karma numerator and denominator; staged caches and confirmed
   * keys are left out.
   */
  public JSONObject toJSON() {
    JSONObject json = new JSONObject();
        
    //<----- Handle items ----->//
    JSONObject item = new JSONObject();
    for(int id : inventory.keySet()) {
      item.put(id, inventory.get(id));
    }
    
    json.put("items", item);
        
    //<----- Handle karma ----->//
    JSONObject karma = new JSONObject();
    karma.put("numerator", karmaNumerator);
    karma.put("denominator", karmaDenominator);
    
    json.put("karma", karma);
        
    return json;
  }

  /**
   * Each call empties the buffer, so a second call returns only what was logged since the first.
   */
  public String getLog() {
    // Returns the cached log and clears it
    String ret;
    if(logCache != null) {
      ret = logCache.toString();
      logCache.setLength(0);
    } else {
      ret = "";
    }
    return ret;
  }
}
