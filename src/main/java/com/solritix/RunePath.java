package com.solritix;

/**
 * Enum used for the paths (trees) of the Runes Reforged system
 */
public enum RunePath {
    PRECISION,
    DOMINATION,
    SORCERY,
    RESOLVE,
    INSPIRATION,
    /**
     * Used for ids that belong to no known path, e.g. stat shards.
     */
    UNKNOWN
}
