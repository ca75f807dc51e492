/*
 * Holds a test's ordered stubs and lets callers add and remove them, merge variable lists into a
 * stub matched by file name, or gather every stub's primitive variables into one list.
 */
package com.obmevan.ut.core.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UtStubList implements Serializable {

    private static final long serialVersionUID = 8270569573903420677L;
    private List<UtStub> stubList = new ArrayList<UtStub>();

    public List<UtStub> getStubList() {
        return stubList;
    }
    
	public void setStubList(List<UtStub> stubList) {
		this.stubList = stubList;
	}

	public void addStub(UtStub stub) {
        stubList.add(stub);
    }
	
	public void setStub(UtStub stub) {
        // Updates the first stub whose file name equals the argument's; if none matches, nothing
        // is added. A stored stub with a null file name throws NullPointerException.
        for (UtStub s : stubList) {
            if (s.getFileName().equals(stub.getFileName())) {
                // Only the variable list contents are copied; other fields of the argument stub
                // are ignored.
                s.getStubVarList().setUtVarList(stub.getStubVarList().getUtVarList());
                return;
            }
        }
    }

    public void removeStub(UtStub stub) {
        // Uses List.remove, which removes the first element equal to the argument.
        stubList.remove(stub);
    }

    public List<UtVar> getPrimitiveTypes() {
        List<UtVar> utVarList = new ArrayList<UtVar>();
        for (UtStub utStub : stubList) {
            // Variables are gathered stub by stub in list order; getStubVarList creates an empty
            // list for stubs that lack one.
            utVarList.addAll(utStub.getStubVarList().getPrimitiveTypes());
        }
        return utVarList;
    }
}
