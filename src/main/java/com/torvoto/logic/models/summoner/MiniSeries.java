/*
 * Holds a series target, win and loss counts and a per-game progress array. Series are ordered so
 * that more wins rank higher and, at equal wins, fewer losses rank higher.
 */
package com.torvoto.logic.models.summoner;

public class MiniSeries implements Comparable {
    protected int target;
    protected int wins;
    protected int losses;
    protected int [] progress;

    @Override
    public int compareTo(Object another) {
        return compareStanding((MiniSeries) another);
    }

    public MiniSeries(int targetWins, int wins, int losses, int [] progress) {
        this.target = targetWins;
        this.wins = wins;
        this.losses = losses;
        this.progress = progress;
    }

    public int [] getProgress() {
        return progress;
    }

    public int getLosses() {
        return losses;
    }

    public int getWins() {
        return wins;
    }

    public int compareStanding(MiniSeries other) {
        int standing = 1;
        // E.g. 2 wins and 1 loss against 2 wins and 0 losses gives -1, and equal wins and losses
        // give 0; target and progress play no part.
        if (getWins() > other.getWins())
            standing = 1;
        else if (getWins() < other.getWins())
            standing = -1;
        else {
            if (getLosses() < other.getLosses())
                standing = 1;
            else if (getLosses() > other.getLosses())
                standing = -1;
            else
                standing = 0;
        }
        return standing;
    }
}
