/*
 * Declares an empty class with no fields or methods.
 */
package com.torvoto.logic.models.summoner;

public class ChampionSelection {
}
