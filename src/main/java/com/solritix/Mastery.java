package com.solritix;

/**
 * Enum used for information about each mastery
 */
public enum Mastery {
    /**
     * The single constant has no prerequisites and needs no points in its tree before it unlocks.
     */
    STUB_MASTERY(6131, 0, Tree.FEROCITY, 5,
            0, new int[]{});

    /**
     * Nothing in this enum reads or writes total; it stays 0 for every constant.
     */
    int total = 0;
    int order;      //order position in mastery pages
    int id;         //mastery id
    int rank;       //max number of mastery points that can be spent in this mastery (ranks)
    Tree tree;      //mastery category to which mastery belongs to
    int points;     //mastery points needed in this category to unlock
    int[] prerequisites; //list of required masteries (by IDs)

    Mastery(int id, int order, Tree tree, int rank, int points, int[] prerequisites) {
        this.order = order;
        this.id = id;
        this.rank = rank;
        this.tree = tree;
        this.points = points;
        this.prerequisites = prerequisites;
    }

    /**
     * Returns id, e.g. 6011
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Returns max allowed ranks of current mastery
     * @return int, max allowed ranks
     */
    public int getRank() {
        return rank;
    }

    /**
     * Returns the tree (main circle) to which mastery is attached to
     * @return Tree, e.g. Tree.FEROCITY
     */
    public Tree getTree() {
        return tree;
    }

    /**
     * Returns mastery points required for unlocking the tree to which this mastery belongs to
     * @return int, points required, e.g. 3
     */
    public int getPoints() {
        return points;
    }

    /**
     * Returns an array of mastery ids that are prerequisite for current mastery
     * @return int[] list of IDs
     */
    public int[] getPrerequisites() {
        // The array is returned as is, so changing its contents changes the data shared by every
        // caller.
        return prerequisites;
    }

    /**
     * Finds and returns an enum based on id
     * @param id mastery id
     * @return enum
     */
    public static Mastery findById(int id) {
        // This is a linear scan over every constant, and an unknown id returns null rather than
        // throwing.
        for (Mastery mastery : Mastery.values()) {
            if (mastery.getId() == id) {
                return mastery;
            }
        }
        // Callers must handle null here, for example when the id is missing from this enum.
        return null;
    }

    /**
     * Returns mastery position in mastery pages
     * @return int, position
     */
    public int getOrder() {
        return order;
    }

    //used for categorizing the main circles
    public static enum Tree {
        FEROCITY, CUNNING, RESOLVE;
    }
}
