/*
 * Links a named suite scenario to a test id, an optional test number and the UtTest object itself,
 * through plain accessors.
 */
package com.obmevan.ut.core.common.model;

public class UtSuiteScenario {

    private String name;
    private long idTest;
    /**
     * Being an Integer, testNo can be null, unlike the primitive idTest, which defaults to 0.
     */
    private Integer testNo;
    /**
     * Nothing here keeps this object in step with idTest; callers set the two separately.
     */
    private UtTest utTest;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getIdTest() {
        return idTest;
    }

    public void setIdTest(long idTest) {
        this.idTest = idTest;
    }

    public Integer getTestNo() {
        return testNo;
    }

    public void setTestNo(Integer testNo) {
        this.testNo = testNo;
    }

    public void setUtTest(UtTest utTest) {
        this.utTest = utTest;
    }

    public UtTest getUtTest() {
        return utTest;
    }
}
