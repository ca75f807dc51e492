/*
 * Base visitor with paired visit and leave callbacks for each node type of the project and program
 * trees. Every method here does nothing and returns true, so a subclass overrides only the
 * callbacks it cares about and inherits pass-through behaviour for the rest.
 */
package com.obmevan.accessor.model.visitor;

import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.program.IScopeEntity;
import com.obmevan.accessor.model.project.IFileEntity;
import com.obmevan.accessor.model.project.IGroupEntity;
import com.obmevan.accessor.model.project.IProjectEntity;

public class TreeVisitor {

    /**
     * The boolean result goes back to whichever visitTree implementation drives the walk, and that
     * implementation decides what a false result means.
     */
    public boolean visit(IProjectEntity projectEntity) {
        return true;
    }

    public boolean leave(IProjectEntity projectEntity) {
        return true;
    }
    
    public boolean visit(IGroupEntity groupEntity) {
        return true;
    }
    
    public boolean leave(IGroupEntity groupEntity) {
        return true;
    }
    
    public boolean visit(IFileEntity fileEntity) {
        return true;
    }
    
    public boolean leave(IFileEntity fileEntity) {
        return true;
    }
    
    public boolean visit(IProgramEntity programEntity) {
        return true;
    }
    
    public boolean leave(IProgramEntity programEntity) {
        return true;
    }
    
    public boolean visit(IScopeEntity scopeEntity) {
        return true;
    }
    
    public boolean leave(IScopeEntity scopeEntity) {
        return true;
    }
}
