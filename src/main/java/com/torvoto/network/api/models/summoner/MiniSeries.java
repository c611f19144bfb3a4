/*
 * Holds a series' target, its win and loss counts, and a per-game progress array. Series are
 * ordered by more wins first, then by fewer losses.
 */
package com.torvoto.network.api.models.summoner;

public class MiniSeries implements Comparable
{
	protected int target;
	protected int wins;
	protected int losses;

	protected int[] progress;
	// 1 = win, 0 = tbd, -1 = loss.

	public MiniSeries(int target, int wins, int losses, int[] progress)
	{
		this.target = target;
		this.wins = wins;
		this.losses = losses;
		this.progress = progress;
	}

	public int getLosses()
	{
		return losses;
	}

	public int getWins()
	{
		return wins;
	}

	/**
	 * Only wins and losses are compared; target and progress are ignored. Example: 2 wins and 1
	 * loss against 2 wins and 0 losses returns -1.
	 */
	public int compareSeries(MiniSeries series)
	{
		if (getWins() > series.getWins())
			return 1;
		else if (getWins() < series.getWins())
			return -1;
		else if (getLosses() < series.getLosses())
			return 1;
		else if (getLosses() > series.getLosses())
			return -1;
		return 0;
	}

	@Override
	public int compareTo(Object another)
	{
		return compareSeries((MiniSeries) another);
	}
}
