package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * Keeps generation and level numbers of an outline's items right while the member tree is
 * edited. The generation of an item is one more than its parent's; the level is 0 for a leaf
 * and otherwise one more than the highest level among its children.
 */
class MyTreeModelListener implements Serializable {
    MyTreeModelListener() {
    }

    /**
     * item has just been put under its parent (with its subtree).
     */
    void treeNodesInserted(EssOtlMbrItem item) {
        EssOtlMbrItem parent = item.getParent();
        // A top item, one without parent, gets generation 0; otherwise it gets one more than the
        // parent's, which must already be right.
        short gen = (short) (parent == null ? 0 : parent.getMbrInfo().getGen() + 1);
        otlResetGens(item, gen);
        // Levels inside the subtree must be set before the ancestors', since otlSetParentLevels
        // reads item's own level.
        otlSetLevels(item);
        otlSetParentLevels(item);
    }

    /**
     * A child has just been taken from formerParent.
     */
    void treeNodesRemoved(EssOtlMbrItem formerParent) {
        // No former parent means a top item was taken out, so no level above it depends on it.
        if (formerParent == null)
            return;
        // The former parent may now be a leaf at level 0, so it is recomputed before its
        // ancestors.
        formerParent.getMbrInfo().setLevel(levelFromChildren(formerParent));
        otlSetParentLevels(formerParent);
    }

    /**
     * Sets the level of every ancestor of item from its children, nearest first.
     */
    static void otlSetParentLevels(EssOtlMbrItem item) {
        EssOtlMbrItem p = item.getParent();
        // Walks all the way to the top, even when a level did not change.
        while (p != null) {
            p.getMbrInfo().setLevel(levelFromChildren(p));
            p = p.getParent();
        }
    }

    /**
     * Gives root the generation gen and every item below it the generation that follows from
     * its depth.
     */
    static void otlResetGens(EssOtlMbrItem root, short gen) {
        root.getMbrInfo().setGen(gen);
        for (int i = 0; i < root.getChildCount(); i++)
            otlResetGens(root.getChildAt(i), (short) (gen + 1));
    }

    /**
     * Sets the levels of root and of every item below it, leaves first.
     */
    static void otlSetLevels(EssOtlMbrItem root) {
        // Children first, because levelFromChildren reads their levels.
        for (int i = 0; i < root.getChildCount(); i++)
            otlSetLevels(root.getChildAt(i));
        root.getMbrInfo().setLevel(levelFromChildren(root));
    }

    private static short levelFromChildren(EssOtlMbrItem item) {
        // Example: children at levels 0 and 2 give 3; no children give 0.
        int level = 0;
        for (int i = 0; i < item.getChildCount(); i++)
            level = Math.max(level, item.getChildAt(i).getMbrInfo().getLevel() + 1);
        return (short) level;
    }
}
