-- Analyzer stand-in: the program model of sample.c (with sample.h) and sample.cpp, written by hand
-- as the C/C++ analyzer would fill it (schema: 001_obmevan/src/main/resources/com/obmevan/cpa/
-- accessor/program-model.sql, which also tells the encodings). Load it after that schema.
-- Module 1 "sample" holds translation unit 1 (sample.c, C) and 2 (sample.cpp, C++).
-- FunctionInfo ids are (idTranslationUnit << 32) + n: 4294967297.. in unit 1, 8589934593.. in unit 2.
-- signatureHash: FNV-1 64 of the signature with the top bit cleared, in decimal.
-- SourceFile.path is relative to a module folder (tests run there): rewrite it for another place.

INSERT INTO Module (idModule, name, isActive) VALUES (1, 'sample', 1);

INSERT INTO SourceFile (idSourceFile, path, projectRelativePath, updateTime, isExcluded, isSystem) VALUES
	(1, '../stubs/analyzer/sample.c', '/sample.c', 0, 0, 0),
	(2, '../stubs/analyzer/sample.cpp', '/sample.cpp', 0, 0, 0),
	(3, '../stubs/analyzer/sample.h', '/sample.h', 0, 0, 0);

INSERT INTO TranslationUnit (idTranslationUnit, idModule, primarySourceFile, language, isActive, isSelected, isExcluded, idCompiler, compileFlag, isAnalyzed, isChanged, hash) VALUES
	(1, 1, 1, 2, 1, 1, 0, 1, '', 1, 0, '12447445604879247414'),
	(2, 1, 2, 3, 1, 1, 0, 1, '', 1, 0, '646059921573125085');

INSERT INTO IncludeRelation (idTranslationUnit, child, parent) VALUES (1, 3, 1);

INSERT INTO Scope (idScope, name, qualifiedName, kind, parent, idModule) VALUES
	(1, 'sample', 'sample', 0, NULL, 1),
	(2, 'Counter', 'sample::Counter', 1, 1, 1),
	(3, 'Shape', 'Shape', 1, NULL, 1),
	(4, 'Square', 'Square', 1, NULL, 1);

-- unit 1 intervals: void [1,2], int [3,6] > int * [4,5], unsigned int [7,10] > uint_t [8,9],
-- char [11,14] > char [16] [12,13], float [15,16], enum color [17,18], struct point [19,20]
INSERT INTO TypeInfo (idTypeInfo, idTranslationUnit, name, qualifiedName, kind, code, topLevelQualifierRemovedCode, normalizeTypeName, flag, modifier, leftEndPoint, rightEndPoint, intKind, floatKind, arraySize, returnType, assocScope, parent) VALUES
	(1, 1, 'void', 'void', 1, 'void %s', 'void %s', 'void', '0000', '0000000000', 1, 2, NULL, NULL, NULL, NULL, NULL, NULL),
	(2, 1, 'int', 'int', 2, 'int %s', 'int %s', 'int', '0110', '0000000000', 3, 6, 6, NULL, NULL, NULL, NULL, NULL),
	(3, 1, 'int *', 'int *', 7, 'int *%s', 'int *%s', 'int *', '0110', '0000000000', 4, 5, NULL, NULL, NULL, NULL, NULL, NULL),
	(4, 1, 'unsigned int', 'unsigned int', 2, 'unsigned int %s', 'unsigned int %s', 'unsigned int', '0110', '0000000000', 7, 10, 7, NULL, NULL, NULL, NULL, NULL),
	(5, 1, 'uint_t', 'uint_t', 6, 'uint_t %s', 'uint_t %s', 'unsigned int', '0110', '0000000000', 8, 9, NULL, NULL, NULL, NULL, NULL, NULL),
	(6, 1, 'char', 'char', 2, 'char %s', 'char %s', 'char', '0110', '0000000000', 11, 14, 1, NULL, NULL, NULL, NULL, NULL),
	(7, 1, 'char [16]', 'char [16]', 5, 'char %s[16]', 'char %s[16]', 'char [16]', '0110', '0000000000', 12, 13, NULL, NULL, 16, NULL, NULL, NULL),
	(8, 1, 'float', 'float', 3, 'float %s', 'float %s', 'float', '0110', '0000000000', 15, 16, NULL, 101, NULL, NULL, NULL, NULL),
	(9, 1, 'color', 'color', 4, 'enum color %s', 'enum color %s', 'enum color', '0110', '0000000000', 17, 18, NULL, NULL, NULL, NULL, NULL, NULL),
	(10, 1, 'point', 'point', 9, 'struct point %s', 'struct point %s', 'struct point', '0110', '0000000000', 19, 20, NULL, NULL, NULL, NULL, NULL, NULL),
-- unit 2 intervals: int [1,2], sample::Counter [3,4], Shape [5,6] (abstract), Square [7,8]
	(11, 2, 'int', 'int', 2, 'int %s', 'int %s', 'int', '0110', '0000000000', 1, 2, 6, NULL, NULL, NULL, NULL, NULL),
	(12, 2, 'Counter', 'sample::Counter', 11, 'sample::Counter %s', 'sample::Counter %s', 'sample::Counter', '0110', '0000000000', 3, 4, NULL, NULL, NULL, NULL, 2, 1),
	(13, 2, 'Shape', 'Shape', 11, 'Shape %s', 'Shape %s', 'Shape', '0101', '0000000000', 5, 6, NULL, NULL, NULL, NULL, 3, NULL),
	(14, 2, 'Square', 'Square', 11, 'Square %s', 'Square %s', 'Square', '0110', '0000000000', 7, 8, NULL, NULL, NULL, NULL, 4, NULL);

INSERT INTO Enumerator (idTypeInfo, name, value) VALUES
	(9, 'RED', 0),
	(9, 'GREEN', 5),
	(9, 'BLUE', 6);

INSERT INTO InheritanceInfo (idTranslationUnit, baseClass, derivedClass, flag) VALUES (2, 'Shape', 'Square', '10');

INSERT INTO FunctionInfo (idFunctionInfo, idTranslationUnit, idSourceFile, name, qualifiedName, signature, signatureHash, bodyHash, returnType, parent, flag, modifier, idPrimaryTemplate, beginLine, endLine) VALUES
	(4294967297, 1, 1, 'add', 'add', 'add(int, int)', '6446492815126054153', '4576894435107523132', 2, NULL, '000001000000', '0000000000', -1, 9, 12),
	(4294967298, 1, 1, 'update', 'update', 'update(int)', '5443601773451313356', '3099028321968600396', 1, NULL, '000001000000', '0000000000', -1, 14, 18),
	(4294967299, 1, 1, 'classify', 'classify', 'classify(int)', '3800246858401454613', '5494032430834608055', 2, NULL, '000001000000', '0000000000', -1, 20, 30),
	(4294967300, 1, 1, 'deref', 'deref', 'deref(int *)', '393053189302856719', '5827925855256114931', 2, NULL, '000001000000', '0000000000', -1, 32, 35),
	(4294967301, 1, 1, 'length', 'length', 'length(char [16])', '6725453654515160859', '366145815627475005', 2, NULL, '000001000000', '0000000000', -1, 37, 44),
	(4294967302, 1, 1, 'is_red', 'is_red', 'is_red(enum color)', '3308209374762402012', '5021456101147182797', 2, NULL, '000001000000', '0000000000', -1, 46, 49),
	(4294967303, 1, 1, 'half', 'half', 'half(float)', '4169870936842019981', '3704851098999791132', 8, NULL, '000001000000', '0000000000', -1, 51, 54),
	(4294967304, 1, 1, 'sample_sensor', 'sample_sensor', 'sample_sensor(int)', '9122460965560082526', '5084278749509199150', 2, NULL, '000001000000', '0000000000', -1, 56, 59),
	(8589934593, 2, 2, 'clamp', 'sample::clamp', 'sample::clamp(int)', '791695291874144278', '6803622952296519686', 11, 1, '000000000000', '0000000000', -1, 7, 10),
	(8589934594, 2, 2, 'Counter', 'sample::Counter::Counter', 'sample::Counter::Counter(int)', '8290883159177936093', '269962499053590751', 12, 2, '000000010000', '0010000000', -1, 20, 22),
	(8589934595, 2, 2, 'increment', 'sample::Counter::increment', 'sample::Counter::increment(int)', '7526316111619312522', '2223936519347713154', 11, 2, '000000000000', '0010000000', -1, 24, 28),
	(8589934596, 2, 2, 'Square', 'Square::Square', 'Square::Square(int)', '3263991470968266879', '5467847523405894929', 14, 4, '000000010000', '0010000000', -1, 45, 47),
	(8589934597, 2, 2, 'area', 'Square::area', 'Square::area()', '7385198993814209956', '1261159867874166727', 11, 4, '000000000000', '0010000000', -1, 49, 52);

INSERT INTO FunctionMap (idFunctionInfo, idTranslationUnit, signatureHash, qualifiedName) VALUES
	(4294967297, 1, '6446492815126054153', 'add'),
	(4294967298, 1, '5443601773451313356', 'update'),
	(4294967299, 1, '3800246858401454613', 'classify'),
	(4294967300, 1, '393053189302856719', 'deref'),
	(4294967301, 1, '6725453654515160859', 'length'),
	(4294967302, 1, '3308209374762402012', 'is_red'),
	(4294967303, 1, '4169870936842019981', 'half'),
	(4294967304, 1, '9122460965560082526', 'sample_sensor'),
	(8589934593, 2, '791695291874144278', 'sample::clamp'),
	(8589934594, 2, '8290883159177936093', 'sample::Counter::Counter'),
	(8589934595, 2, '7526316111619312522', 'sample::Counter::increment'),
	(8589934596, 2, '3263991470968266879', 'Square::Square'),
	(8589934597, 2, '7385198993814209956', 'Square::area');

INSERT INTO FunctionParameter (idFunctionParameter, idFunctionInfo, idTypeInfo, parameterNo, name, flag) VALUES
	(1, 4294967297, 2, 0, 'a', '000'),
	(2, 4294967297, 2, 1, 'b', '000'),
	(3, 4294967298, 2, 0, 'step', '000'),
	(4, 4294967299, 2, 0, 'v', '000'),
	(5, 4294967300, 3, 0, 'p', '000'),
	(6, 4294967301, 7, 0, 'name', '000'),
	(7, 4294967302, 9, 0, 'c', '000'),
	(8, 4294967303, 8, 0, 'x', '000'),
	(9, 4294967304, 2, 0, 'ch', '000'),
	(10, 8589934593, 11, 0, 'v', '000'),
	(11, 8589934594, 11, 0, 'start', '000'),
	(12, 8589934595, 11, 0, 'step', '000'),
	(13, 8589934596, 11, 0, 'side', '000');

INSERT INTO Constructor (idTypeInfo, constructorSignatureHash) VALUES
	(12, '8290883159177936093'),
	(14, '3263991470968266879');

INSERT INTO GlobalVariable (idGlobalVariable, type, idTranslationUnit, idSourceFile, name, qualifiedName, flag, line, parentNamespace) VALUES
	(1, 2, 1, 1, 'counter', 'counter', '0', 5, NULL),
	(2, 10, 1, 1, 'origin', 'origin', '0', 6, NULL),
	(3, 5, 1, 1, 'total', 'total', '0', 7, NULL),
	(4, 2, 1, 3, 'sensor_gain', 'sensor_gain', '1', 16, NULL),
	(5, 11, 2, 2, 'limit', 'sample::limit', '0', 5, 1);

-- sensor_gain is declared only (extern): no map row
INSERT INTO GlobalVariableMap (targetGlobalVariable, qualifiedName) VALUES
	(1, 'counter'),
	(2, 'origin'),
	(3, 'total'),
	(5, 'sample::limit');

INSERT INTO Field (idField, name, qualifiedName, type, parent, bitSize, modifier, idSourceFile, line) VALUES
	(1, 'x', 'point::x', 2, 10, 0, '0010000000', 3, 12),
	(2, 'y', 'point::y', 2, 10, 0, '0010000000', 3, 13),
	(3, 'value', 'sample::Counter::value', 11, 12, 0, '0001000000', 2, 17),
	(4, 'side_', 'Square::side_', 11, 14, 0, '0001000000', 2, 42);

INSERT INTO UseRelation (idFunctionInfo, idGlobalVariable, idField, line) VALUES
	(4294967298, 1, NULL, 16),
	(4294967298, 3, NULL, 17),
	(4294967298, NULL, 1, 17),
	(4294967304, 4, NULL, 58),
	(8589934593, 5, NULL, 9),
	(8589934595, NULL, 3, 26),
	(8589934597, NULL, 4, 51);

INSERT INTO DefRelation (idFunctionInfo, idGlobalVariable, line) VALUES
	(4294967298, 1, 16),
	(4294967298, 2, 17);

INSERT INTO Constant (idFunctionInfo, kind, integerValue, floatingValue, stringValue) VALUES
	(4294967299, 2, NULL, NULL, 'big'),
	(4294967299, 0, 100, NULL, NULL),
	(4294967299, 0, 0, NULL, NULL),
	(4294967299, 0, -7, NULL, NULL),
	(4294967299, 1, NULL, 0.5, NULL),
	(4294967301, 0, 0, NULL, NULL),
	(4294967301, 0, 16, NULL, NULL),
	(4294967303, 1, NULL, 2.0, NULL);

-- control flow of add (nodes 1-3), classify (4-13) and clamp (14-16)
INSERT INTO CFGNode (idCFGNode, idGroupNode, idFunctionInfo, beginLine, endLine, kind, isGroupNode, label, nCall, nStatement) VALUES
	(1, NULL, 4294967297, 9, 9, 90, 0, 'entry', 0, 0),
	(2, NULL, 4294967297, 11, 11, 1000, 0, 'return a + b', 0, 1),
	(3, NULL, 4294967297, 12, 12, 100, 0, 'exit', 0, 0),
	(4, NULL, 4294967299, 20, 20, 90, 0, 'entry', 0, 0),
	(5, NULL, 4294967299, 22, 22, 1000, 0, 'const char *label = "big"', 0, 1),
	(6, NULL, 4294967299, 23, 23, 2000, 0, 'v > 100', 0, 1),
	(7, NULL, 4294967299, 24, 24, 1000, 0, 'return label[0]', 0, 1),
	(8, NULL, 4294967299, 25, 25, 2010, 0, 'endif', 0, 0),
	(9, NULL, 4294967299, 26, 26, 2000, 0, 'v < -7', 0, 1),
	(10, NULL, 4294967299, 27, 27, 1000, 0, 'return (int)(v * 0.5)', 0, 1),
	(11, NULL, 4294967299, 28, 28, 2010, 0, 'endif', 0, 0),
	(12, NULL, 4294967299, 29, 29, 1000, 0, 'return 0', 0, 1),
	(13, NULL, 4294967299, 30, 30, 100, 0, 'exit', 0, 0),
	(14, NULL, 8589934593, 7, 7, 90, 0, 'entry', 0, 0),
	(15, NULL, 8589934593, 9, 9, 1000, 0, 'return v > limit ? limit : v', 0, 1),
	(16, NULL, 8589934593, 10, 10, 100, 0, 'exit', 0, 0);

INSERT INTO Condition (idCFGNode, expressionString, conditionNo, decisionNo) VALUES
	(6, 'v > 100', 0, 0),
	(9, 'v < -7', 0, 1);

-- probe indexes count per translation unit
INSERT INTO CoverageProbeInfo (idCFGEdge, idFunctionInfo, probeIndex) VALUES
	(1, 4294967297, 0),
	(2, 4294967299, 1),
	(3, 4294967299, 2),
	(4, 4294967299, 3),
	(5, 4294967299, 4),
	(6, 4294967299, 5),
	(7, 8589934593, 0);

-- keyString names the shape of the decision (one condition: A)
INSERT INTO MCDCProbeInfo (idCFGNode, idFunctionInfo, decisionNo, probeIndex, keyString, beginLine, endLine) VALUES
	(6, 4294967299, 0, 0, 'A', 23, 23),
	(9, 4294967299, 1, 1, 'A', 26, 26);

INSERT INTO TruthTable (idTruthTable, keyString) VALUES (1, 'A');

INSERT INTO TruthTableCase (idTruthTableCase, idTruthTable, conditionCombination, decision) VALUES
	(1, 1, '1', 1),
	(2, 1, '0', 0);

INSERT INTO FunctionCall (idFunctionInfo, calleeSignatureHash) VALUES
	(4294967298, '6446492815126054153'),
	(4294967304, '7668194168123508080');

INSERT INTO UndefinedFunctionDecl (idTranslationUnit, signatureHash, qualifiedIdentifier, signatureWithParam, flag, stubSelectCode, stubDefinitionBody) VALUES
	(1, '7668194168123508080', 'sensor_read', 'int sensor_read(int ch)', '1', NULL, 'int sensor_read(int ch) { return 0; }');

INSERT INTO UndefinedVariableDecl (idTranslationUnit, qualifiedIdentifier, stubDefinitionCode) VALUES
	(1, 'sensor_gain', 'int sensor_gain = 0;');

-- executable line ranges of the function bodies
INSERT INTO ExecutedSource (idTranslationUnit, idSourceFile, beginLine, endLine) VALUES
	(1, 1, 9, 12),
	(1, 1, 14, 18),
	(1, 1, 20, 30),
	(1, 1, 32, 35),
	(1, 1, 37, 44),
	(1, 1, 46, 49),
	(1, 1, 51, 54),
	(1, 1, 56, 59),
	(2, 2, 7, 10),
	(2, 2, 20, 22),
	(2, 2, 24, 28),
	(2, 2, 45, 47),
	(2, 2, 49, 52);
