/*
 * Region codes that Summoner reads and writes by exact constant name.
 */
package com.torvoto.network.api.models.summoner;

public enum Server
{
	na, euw, eune, br, ru, tr, las, lan, oce, kr, jp
}
