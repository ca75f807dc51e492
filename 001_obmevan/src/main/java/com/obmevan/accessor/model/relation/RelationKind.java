/*
 * Enumerates the relation kinds, each with a display name backed by the bundle, and lets callers
 * cycle through them in declaration order.
 */
package com.obmevan.accessor.model.relation;

import java.util.Arrays;
import java.util.List;

public enum RelationKind {
    CALL(Messages.getString("RelationKind.0")),
    USE(Messages.getString("RelationKind.1")),

    ;

    private String name;

    RelationKind(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the following constant and wraps from the last back to the first, so CALL.next() is
     * USE and USE.next() is CALL.
     */
    public RelationKind next() {
        List<RelationKind> kindList = Arrays.asList(RelationKind.values());

        int index = kindList.indexOf(this);
        if (index == kindList.size() - 1) {
            return kindList.get(0);
        }
        else {
            return kindList.get(index + 1);
        }
    }
}
