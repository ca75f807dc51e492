/*
 * Holds one test suite's database id, name, status, active flag, description, setup and teardown
 * text, kind and its scenarios. Scenarios are appended in any order and put in test-number order
 * only when sortUtSuiteScenarioList is called. Equality and hashing use only the database id,
 * while natural ordering compares names. The nested UtSuiteKind enum maps file extensions to suite
 * kinds and supplies each kind's icon path, index and preference keys.
 */
package com.obmevan.ut.core.common.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 試験Suiteを表すクラス。
 * 
 */
public class UtSuite implements Comparable<UtSuite> {
    private long idUtSuite;// DBのID
    private String name;// 名前
    private int status; // 結果
    private boolean isActive; // 有効な場合true
    private String description; // 説明
    private String setup;
    private String teardown;
    private UtSuiteKind utSuiteKind; // Suiteの種別
    private List<UtSuiteScenario> utSuiteScenarioList = new ArrayList<UtSuiteScenario>(); // 試験シナリオリスト
    /**
     * Orders scenarios by test number, placing those without one last. For example, numbers 3 and
     * null give 0 - 1 = -1, so 3 comes first; two nulls compare as equal.
     */
    private static final Comparator<UtSuiteScenario> SCENARIO_COMPARATOR = new Comparator<UtSuiteScenario>() {
        @Override
        public int compare(UtSuiteScenario obj1, UtSuiteScenario obj2) {
            Integer no1 = obj1.getTestNo();
            Integer no2 = obj2.getTestNo();
            if (no1 == null || no2 == null) {
                // A scenario without a test order sorts after those that have one.
                return (no1 == null ? 1 : 0) - (no2 == null ? 1 : 0);
            }
            // For example, 2 and 5 give -3, so test 2 comes first.
            return no1 - no2;
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSetup() {
        return setup;
    }

    public void setSetup(String setup) {
        this.setup = setup;
    }

    public String getTeardown() {
        return teardown;
    }

    public void setTeardown(String teardown) {
        this.teardown = teardown;
    }

    /**
     * 試験シナリオリストを返す。
     * 
     * @return 試験シナリオリスト
     */
    public List<UtSuiteScenario> getUtSuiteScenarioList() {
        // The internal list itself is returned, so changes a caller makes here change the suite.
        return utSuiteScenarioList;
    }

    /**
     * 試験シナリオを試験Suiteに追加する。
     * 
     * @param utsScen
     */
    public void addUtSuiteScenario(UtSuiteScenario utsScen) {
        // Appends without reordering or checking for duplicates; call sortUtSuiteScenarioList
        // afterwards for test order.
        utSuiteScenarioList.add(utsScen);
    }

    public long getIdUtSuite() {
        return idUtSuite;
    }

    public void setIdUtSuite(long idUtSuite) {
        this.idUtSuite = idUtSuite;
    }

    /**
     * デフォルトでUNITTESTを返す。
     */
    public UtSuiteKind getUtSuiteKind() {
        // The default is stored back into the field, so later calls return the same value without
        // checking again.
        if (utSuiteKind == null) {
            utSuiteKind = UtSuiteKind.UNITTEST;
        }
        return utSuiteKind;
    }

    public void setUtSuiteKind(UtSuiteKind utSuiteKindCd) {
        this.utSuiteKind = utSuiteKindCd;
    }

    /**
     * Suiteに含まれる試験シナリオをソートする。
     */
    public void sortUtSuiteScenarioList() {
        // Collections.sort is stable, so scenarios with equal or missing numbers keep their
        // insertion order.
        Collections.sort(utSuiteScenarioList, SCENARIO_COMPARATOR);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves; for id 5 the result
        // is 31 + 5 = 36.
        result = prime * result + (int) (idUtSuite ^ (idUtSuite >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UtSuite other = (UtSuite) obj;
        // Only the id is compared, so two suites with the same id but different names are equal.
        if (idUtSuite != other.idUtSuite) {
            return false;
        }
        return true;
    }

    public enum UtSuiteKind {
        /**
         * The static lookups skip GLOBAL_VARIABLE, whose extension array and image path are null.
         */
        UNITTEST("Unit", 0, new String[] {"", "utest"}, "/obj16/tsuite.gif"), INTEGRATION("Integration", 1, new String[] { "itest" },
                                                                                       "/obj16/tScenario.png"), GLOBAL_VARIABLE("Global_Variable", 2, null, null);

        private final String name;
        private final String imagePath;
        private final int index;

        private String[] extensions;

        private UtSuiteKind(String name, int index, String[] extensions, String imagePath) {
            this.name = name;
            this.extensions = extensions;
            this.imagePath = imagePath;
            this.index = index;
        }

        /**
         * For example, INTEGRATION with suffix "color" gives "color_Integration".
         */
        public String getPreferenceKey(String suffix) {
            return suffix + "_" + name;
        }

        public List<String> getExtensions() {
            // Arrays.asList returns a fixed-size view backed by the enum's array.
            return Arrays.asList(extensions);
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getIndex() {
            return index;
        }

        /**
         * The match is case-sensitive, unlike getFileKind, which lowercases its argument first.
         */
        public static boolean containKind(String extention) {
            for (UtSuiteKind kind : UtSuiteKind.values()) {
                if (kind.equals(GLOBAL_VARIABLE)) {
                    continue;
                }
                if (kind.contains(extention)) {
                    return true;
                }
            }
            return false;
        }

        public boolean contains(String extension) {
            for (String ext : extensions) {
                // Calling equals on the stored extension means a null argument yields false.
                if (ext.equals(extension)) {
                    return true;
                }
            }
            return false;
        }

        public static UtSuiteKind getFileKind(String extention) {
            for (UtSuiteKind kind : UtSuiteKind.values()) {
                if (kind.equals(GLOBAL_VARIABLE)) {
                    continue;
                }
                // Lowercasing lets "UTEST" resolve to UNITTEST; null is returned when no kind
                // lists the extension, so callers must check for it.
                if (kind.contains(extention.toLowerCase())) {
                    return kind;
                }
            }
            return null;
        }

    }

    @Override
    public int compareTo(UtSuite utSeuite) {
        // Orders suites by String.compareTo on their names, which is case-sensitive and
        // lexicographic.
        return getName().compareTo(utSeuite.getName());
    }
}
