/*
 * Gives skin rows the shared AbstractDao operations, with no skin-specific queries.
 */
package com.torvoto.database.staticdata;

import com.torvoto.database.staticdata.models.Skin;

public class SkinDao extends AbstractDao<Skin> {

    public SkinDao(DatabaseHelper helper) {
        super(helper, Skin.class);
    }
}
