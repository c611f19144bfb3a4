package com.torvoto.logic.models.summoner;

/**
 * Lists eleven servers as lowercase enum constants.
 */
public enum Server {
    na,
    euw,
    eune,
    br,
    ru,
    tr,
    las,
    lan,
    oce,
    kr,
    jp,
}
