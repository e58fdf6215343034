/*
 * Checks that inventory changes are staged under a key of a string and a number and applied only
 * when confirmed, each key at most once, even in a clone. It also checks that cleared changes
 * leave their key free, that amounts stop at zero, which listener hears each change, and how karma
 * is worked out.
 */
package com.fenvonor.gamecode;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class InventoryTest implements InventoryConstants {

    @Test
    public void itemChangesAreStagedAndAppliedOncePerKey() {
        Inventory inv = new Inventory();
        inv.modifyItemAmount(bullitMeal, 2, "a", 1);
        // Staged only: the amount changes on `confirmLastCache`.
        assertEquals(0, inv.getItemAmount(bullitMeal));
        inv.confirmLastCache();
        assertEquals(2, inv.getItemAmount(bullitMeal));

        inv.modifyItemAmount(bullitMeal, 2, "a", 1);
        inv.confirmLastCache();
        assertEquals(2, inv.getItemAmount(bullitMeal));

        // A clone (as stored in game states) still ignores the applied key.
        Inventory copy = inv.clone();
        copy.modifyItemAmount(bullitMeal, 2, "a", 1);
        copy.confirmLastCache(true);
        assertEquals(2, copy.getItemAmount(bullitMeal));

        // Cleared changes are not recorded, so their key can be staged again.
        inv.modifyItemAmount(bullitMeal, 1, "a", 2);
        inv.clearCache();
        inv.confirmLastCache();
        assertEquals(2, inv.getItemAmount(bullitMeal));
        inv.modifyItemAmount(bullitMeal, 1, "a", 2);
        inv.confirmLastCache();
        assertEquals(3, inv.getItemAmount(bullitMeal));
    }

    @Test
    public void amountsFloorAtZeroAndCellsNotifyCellListener() {
        Inventory inv = new Inventory();
        List<String> calls = new ArrayList<>();
        inv.setItemListener((id, amt) -> calls.add("item " + id + " " + amt));
        inv.setCellListener((id, amt) -> calls.add("cell " + id + " " + amt));
        inv.modifyItemAmount(new int[] {energyCell, rifle}, new int[] {-5, 1}, "a", 1);
        inv.confirmLastCache();
        assertEquals(0, inv.getEnergyCells());
        assertEquals(1, inv.getItemAmount(rifle));
        // The cell listener gets the requested -5 although the count stops at 0; 1001 and 1005 are
        // the ids of energyCell and rifle.
        assertEquals(List.of("cell 1001 -5", "item 1005 1"), calls);

        inv.modifyItemAmount(rifle, 1, "b", 1);
        // Confirming with true still applies the change but calls no listener, so the number of
        // calls stays 2.
        inv.confirmLastCache(true);
        assertEquals(2, inv.getItemAmount(rifle));
        assertEquals(2, calls.size());
    }

    @Test
    public void karmaCountsGainsOverAllPoints() {
        Inventory inv = new Inventory();
        List<Float> seen = new ArrayList<>();
        inv.setKarmaListener(seen::add);
        assertEquals(0.5f, inv.getKarma(), 1e-6);
        inv.modifyKarma(3, "a", 1);
        assertEquals(0.5f, inv.getKarma(), 1e-6);
        inv.confirmLastCache();
        // Karma is gains over all points, starting from 1 of 2: +3 gives 4/5 = 0.8, then -2 gives
        // 4/7, and repeating key b, 1 changes nothing and reports nothing.
        assertEquals(0.8f, inv.getKarma(), 1e-6);
        inv.modifyKarma(-2, "b", 1);
        inv.confirmLastCache();
        assertEquals(4f / 7f, inv.getKarma(), 1e-6);
        inv.modifyKarma(-2, "b", 1);
        inv.confirmLastCache();
        assertEquals(4f / 7f, inv.getKarma(), 1e-6);
        assertEquals(List.of(0.8f, 4f / 7f), seen);
    }
}
