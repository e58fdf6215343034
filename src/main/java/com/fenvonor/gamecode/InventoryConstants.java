/*
 * Item IDs used as keys in the inventory map; Inventory treats energyCell separately.
 */
package com.fenvonor.gamecode;

public interface InventoryConstants {
    final int plasmaPistol = 1000;
    final int energyCell = 1001;
    final int shrinkGun = 1002;
    final int bullitMeal = 1003;
    final int gravityBomb = 1004;
    final int rifle = 1005;
    final int gravityBoots = 1006;
    final int notAFlamethrower = 1007;
    final int bfg = 1008;
  }
