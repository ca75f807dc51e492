/*
 * Enumerates the kinds of entity a relation can connect, each carrying a display name read from
 * the message bundle when the enum class initialises.
 */
package com.obmevan.accessor.model.relation;

public enum RelationEntityKind {
    /**
     * The names come from the keys RelationEntityKind.0 through .4; a key absent from the bundle
     * shows up as the key wrapped in exclamation marks.
     */
    RELATION_ENTITY_KIND_PACKAGE(Messages.getString("RelationEntityKind.0")),
    RELATION_ENTITY_KIND_CLASS(Messages.getString("RelationEntityKind.1")),
    RELATION_ENTITY_KIND_METHOD(Messages.getString("RelationEntityKind.2")),
    RELATION_ENTITY_KIND_METHOD_BINARY(Messages.getString("RelationEntityKind.3")),
    RELATION_ENTITY_KIND_CLASSPATH(Messages.getString("RelationEntityKind.4")),
    ;

    private String name;

    RelationEntityKind(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
