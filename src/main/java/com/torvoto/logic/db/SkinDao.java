/*
 * Skin data access using only the generic AbstractDao operations and adding nothing.
 */
package com.torvoto.logic.db;

import com.torvoto.logic.models.statics.Skin;

public class SkinDao extends AbstractDao<Skin> {
  public SkinDao(DatabaseHelper helper) {
    super(helper, Skin.class);
  }
}
