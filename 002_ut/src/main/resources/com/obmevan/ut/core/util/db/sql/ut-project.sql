-- UT tables of the project DB (<top>/.csdata/<top name>.csp), read and written by
-- com.obmevan.ut.core.util.db.table.*. Columns as the code's SQL names them.
-- One statement per line end ';' (a trigger stays on one line).
CREATE TABLE IF NOT EXISTS Properties (name TEXT, integerValue INTEGER, stringValue TEXT);
CREATE TABLE IF NOT EXISTS UtFile (filename TEXT PRIMARY KEY, kind INTEGER, idTranslationUnit INTEGER, compileFlag TEXT, updateTime INTEGER);
CREATE TABLE IF NOT EXISTS UtTest (idTest INTEGER PRIMARY KEY, name TEXT, viewName TEXT, status INTEGER, isActive INTEGER,
    description TEXT, setup TEXT, teardown TEXT, successCount INTEGER, failureCount INTEGER, errorCount INTEGER,
    filename TEXT, isManaged INTEGER, flag TEXT);
CREATE TABLE IF NOT EXISTS UtTestcase (idTestcase INTEGER PRIMARY KEY, idTest INTEGER, testcaseNo INTEGER, status INTEGER,
    isActive INTEGER, flag TEXT, outMessage TEXT, lastPosition TEXT, description TEXT, tStatus INTEGER, tOutMessage TEXT,
    tLastPosition TEXT);
CREATE TABLE IF NOT EXISTS UtTestData (idTestcase INTEGER, symbol TEXT, valueKind INTEGER, inValue TEXT, outValue TEXT,
    expValue TEXT, evaluateResult INTEGER, tOutValue TEXT, tEvaluateResult INTEGER, PRIMARY KEY (idTestcase, symbol));
-- The generators delete a test's test cases and write new ones under the same ids: their data goes with them.
CREATE TRIGGER IF NOT EXISTS UtTestcaseDelete AFTER DELETE ON UtTestcase BEGIN DELETE FROM UtTestData WHERE idTestcase = OLD.idTestcase; END;
CREATE TABLE IF NOT EXISTS UtSuite (name TEXT, status INTEGER, isActive INTEGER, description TEXT, setup TEXT, teardown TEXT);
CREATE TABLE IF NOT EXISTS UtSuiteScenario (name TEXT, idTest INTEGER, testNo INTEGER);
CREATE TABLE IF NOT EXISTS UtStub (stubName TEXT, idTest INTEGER, kind INTEGER, isActive INTEGER, fileName TEXT,
    signatureHash TEXT, description TEXT);
CREATE TABLE IF NOT EXISTS UtUserCodeInsertNode (signatureHash TEXT, idTranslationUnit INTEGER, nodeOrder INTEGER,
    userCode TEXT, isActive INTEGER);
CREATE TABLE IF NOT EXISTS UtCoverage (idCoverage INTEGER PRIMARY KEY, nStatement INTEGER, tStatement INTEGER,
    nDecision INTEGER, tDecision INTEGER, nCondition INTEGER, tCondition INTEGER, nCall INTEGER, tCall INTEGER);
-- No idFunctionInfo or path here: UtCoveredFunctionTable selects them unqualified from FunctionInfo and SourceFile.
CREATE TABLE IF NOT EXISTS UtCoveredFunction (idCoverage INTEGER, idTranslationUnit INTEGER, idSourceFile INTEGER,
    signatureHash TEXT, templateSignatureHash TEXT, bodyHash TEXT, qualifiedName TEXT, nStatement INTEGER,
    tStatement INTEGER, nDecision INTEGER, tDecision INTEGER, nCondition INTEGER, tCondition INTEGER, nCall INTEGER,
    tCall INTEGER, nodeBitMap TEXT, edgeBitMap TEXT, cxBitMap TEXT, coveredCondition TEXT, coveredCombination TEXT);
CREATE TABLE IF NOT EXISTS ConversionUnit (idTranslationUnit INTEGER, idToolchain INTEGER);
