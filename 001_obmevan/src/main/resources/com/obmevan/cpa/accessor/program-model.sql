-- Program model: the tables the C/C++ analyzer (a separate host program) fills and this project
-- only reads, with the columns its readers use (001 accessor: ORMLite annotations and SQL strings,
-- 002: core/util/db/table/*). One statement per ';' at the end of a line.
-- Encodings, as the readers decode them:
--  * flag and modifier columns are strings of '0'/'1' read by character position.
--  * FunctionInfo.idFunctionInfo packs its translation unit: idFunctionInfo >> 32 = idTranslationUnit.
--  * signatureHash is a decimal number kept as text (002 reads it with getLong and compares it
--    unquoted), matched between FunctionInfo, FunctionMap, Constructor, FunctionCall, UndefinedFunctionDecl.
--  * TypeInfo.leftEndPoint/rightEndPoint: nested sets per translation unit. A type built from
--    another (pointer, array, typedef, reference) lies inside the interval of the type it is built
--    from, e.g. int [3,8] holds int * [4,5].

CREATE TABLE IF NOT EXISTS Module (
	idModule INTEGER PRIMARY KEY,
	name TEXT,
	isActive INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS SourceFile (
	idSourceFile INTEGER PRIMARY KEY,
	path TEXT NOT NULL,
	projectRelativePath TEXT,
	updateTime INTEGER NOT NULL DEFAULT 0,
	isExcluded INTEGER NOT NULL DEFAULT 0,
	isSystem INTEGER NOT NULL DEFAULT 0
);

-- language: 2 C, 3 C++ (TranslationUnitTable, UtTest, TestDriverGenerator)
CREATE TABLE IF NOT EXISTS TranslationUnit (
	idTranslationUnit INTEGER PRIMARY KEY,
	idModule INTEGER REFERENCES Module(idModule),
	primarySourceFile INTEGER REFERENCES SourceFile(idSourceFile),
	language INTEGER,
	isActive INTEGER NOT NULL DEFAULT 1,
	isSelected INTEGER NOT NULL DEFAULT 1,
	isExcluded INTEGER NOT NULL DEFAULT 0,
	idCompiler INTEGER,
	compileFlag TEXT,
	isAnalyzed INTEGER NOT NULL DEFAULT 1,
	isChanged INTEGER NOT NULL DEFAULT 0,
	hash TEXT
);

-- parent includes child, within one translation unit
CREATE TABLE IF NOT EXISTS IncludeRelation (
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	child INTEGER REFERENCES SourceFile(idSourceFile),
	parent INTEGER REFERENCES SourceFile(idSourceFile)
);

-- kind: 0 namespace, 1 class; parent NULL for a root scope
CREATE TABLE IF NOT EXISTS Scope (
	idScope INTEGER PRIMARY KEY,
	name TEXT,
	qualifiedName TEXT,
	kind INTEGER NOT NULL,
	parent INTEGER REFERENCES Scope(idScope),
	idModule INTEGER REFERENCES Module(idModule)
);

-- kind: 1 void, 2 integer, 3 float, 4 enum, 5 array, 6 typedef (typeref when the modifier is
--   const or volatile), 7 pointer, 8 function, 9 struct, 10 union, 11 class, 12 reference,
--   13 pointer to member
-- intKind (kind 2): 1 char, 2 signed char, 3 unsigned char, 4 short, 5 unsigned short, 6 int,
--   7 unsigned int, 8 long, 9 unsigned long, 10 long long, 11 unsigned long long, 12 wchar_t, 13 bool
-- floatKind (kind 3): 101 float, 102 double, 103 long double (002 UtVarAttribute.DetailKind)
-- flag: [1] complete, [2] constructible, [3] has a pure virtual function
-- modifier: [0] public, [1] protected, [2] private, [5] volatile, [8] const
-- code, topLevelQualifierRemovedCode: declarator format with %s for the name, e.g. 'int *%s'
-- assocScope: the class scope of a struct/class; parent: the scope declaring the type
CREATE TABLE IF NOT EXISTS TypeInfo (
	idTypeInfo INTEGER PRIMARY KEY,
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	name TEXT,
	qualifiedName TEXT,
	kind INTEGER NOT NULL,
	code TEXT,
	topLevelQualifierRemovedCode TEXT,
	normalizeTypeName TEXT,
	flag TEXT,
	modifier TEXT,
	leftEndPoint INTEGER,
	rightEndPoint INTEGER,
	intKind INTEGER,
	floatKind INTEGER,
	arraySize INTEGER,
	returnType INTEGER REFERENCES TypeInfo(idTypeInfo),
	assocScope INTEGER REFERENCES Scope(idScope),
	parent INTEGER REFERENCES Scope(idScope)
);

CREATE TABLE IF NOT EXISTS Enumerator (
	idTypeInfo INTEGER REFERENCES TypeInfo(idTypeInfo),
	name TEXT,
	value INTEGER
);

-- baseClass: qualified name of the base, derivedClass: simple name of the derived class
-- flag: [0] public inheritance, [1] private inheritance
CREATE TABLE IF NOT EXISTS InheritanceInfo (
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	baseClass TEXT,
	derivedClass TEXT,
	flag TEXT
);

-- flag: [1] asm, [2] all exceptions, [3] variable arguments, [4] internal linkage, [5] C linkage,
--   [6] inline, [7] valid constructor, [8] operator, [9] conversion, [10] template,
--   [11] template specialization
-- modifier: [0] const, [1] volatile, [2] public, [3] private, [4] protected, [5] static,
--   [6] abstract, [7] interface, [8] final
-- parent: NULL for a file-scope function. A constructor's returnType is its class.
-- idPrimaryTemplate: -1 unless the function is made from a template
CREATE TABLE IF NOT EXISTS FunctionInfo (
	idFunctionInfo INTEGER PRIMARY KEY,
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	idSourceFile INTEGER REFERENCES SourceFile(idSourceFile),
	name TEXT,
	qualifiedName TEXT,
	signature TEXT,
	signatureHash TEXT,
	bodyHash TEXT,
	returnType INTEGER REFERENCES TypeInfo(idTypeInfo),
	parent INTEGER REFERENCES Scope(idScope),
	flag TEXT,
	modifier TEXT,
	idPrimaryTemplate INTEGER NOT NULL DEFAULT -1,
	beginLine INTEGER,
	endLine INTEGER
);

-- one row per function definition that the project links (a function without one is hidden)
CREATE TABLE IF NOT EXISTS FunctionMap (
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	signatureHash TEXT,
	qualifiedName TEXT
);

-- flag: [0] default argument, [1] out parameter, [2] unreferenced
CREATE TABLE IF NOT EXISTS FunctionParameter (
	idFunctionParameter INTEGER PRIMARY KEY,
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	idTypeInfo INTEGER REFERENCES TypeInfo(idTypeInfo),
	parameterNo INTEGER,
	name TEXT,
	flag TEXT
);

CREATE TABLE IF NOT EXISTS Constructor (
	idTypeInfo INTEGER REFERENCES TypeInfo(idTypeInfo),
	constructorSignatureHash TEXT
);

-- flag: [0] extern declaration (not read by the accessor)
CREATE TABLE IF NOT EXISTS GlobalVariable (
	idGlobalVariable INTEGER PRIMARY KEY,
	type INTEGER REFERENCES TypeInfo(idTypeInfo),
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	idSourceFile INTEGER REFERENCES SourceFile(idSourceFile),
	name TEXT,
	qualifiedName TEXT,
	flag TEXT,
	line INTEGER,
	parentNamespace INTEGER REFERENCES Scope(idScope)
);

-- one row per defined (linked) global variable
CREATE TABLE IF NOT EXISTS GlobalVariableMap (
	targetGlobalVariable INTEGER REFERENCES GlobalVariable(idGlobalVariable),
	qualifiedName TEXT
);

-- parent: the struct/union/class TypeInfo; modifier as FunctionInfo.modifier, and [9] static member
CREATE TABLE IF NOT EXISTS Field (
	idField INTEGER PRIMARY KEY,
	name TEXT,
	qualifiedName TEXT,
	type INTEGER REFERENCES TypeInfo(idTypeInfo),
	parent INTEGER REFERENCES TypeInfo(idTypeInfo),
	bitSize INTEGER NOT NULL DEFAULT 0,
	modifier TEXT,
	idSourceFile INTEGER REFERENCES SourceFile(idSourceFile),
	line INTEGER
);

-- a row names either a global variable or a field
CREATE TABLE IF NOT EXISTS UseRelation (
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	idGlobalVariable INTEGER REFERENCES GlobalVariable(idGlobalVariable),
	idField INTEGER REFERENCES Field(idField),
	line INTEGER
);

CREATE TABLE IF NOT EXISTS DefRelation (
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	idGlobalVariable INTEGER REFERENCES GlobalVariable(idGlobalVariable),
	line INTEGER
);

-- kind: 0 integer (integerValue), 1 floating (floatingValue), 2 string (stringValue)
CREATE TABLE IF NOT EXISTS Constant (
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	kind INTEGER NOT NULL,
	integerValue INTEGER,
	floatingValue REAL,
	stringValue TEXT
);

-- kind (the sample's convention, readers only leave some out): 90 entry, 100 exit,
--   1000 statement, 2000 decision, 2010 decision join, 3000 loop, 3010 loop body, 3020 loop exit
CREATE TABLE IF NOT EXISTS CFGNode (
	idCFGNode INTEGER PRIMARY KEY,
	idGroupNode INTEGER,
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	beginLine INTEGER,
	endLine INTEGER,
	kind INTEGER,
	isGroupNode INTEGER NOT NULL DEFAULT 0,
	label TEXT,
	nCall INTEGER NOT NULL DEFAULT 0,
	nStatement INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS Condition (
	idCFGNode INTEGER REFERENCES CFGNode(idCFGNode),
	expressionString TEXT,
	conditionNo INTEGER,
	decisionNo INTEGER
);

CREATE TABLE IF NOT EXISTS CoverageProbeInfo (
	idCFGEdge INTEGER,
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	probeIndex INTEGER
);

CREATE TABLE IF NOT EXISTS MCDCProbeInfo (
	idCFGNode INTEGER REFERENCES CFGNode(idCFGNode),
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	decisionNo INTEGER,
	probeIndex INTEGER,
	keyString TEXT,
	beginLine INTEGER,
	endLine INTEGER
);

CREATE TABLE IF NOT EXISTS TruthTable (
	idTruthTable INTEGER PRIMARY KEY,
	keyString TEXT
);

-- conditionCombination: one character per condition, '1' true, '0' false
CREATE TABLE IF NOT EXISTS TruthTableCase (
	idTruthTableCase INTEGER PRIMARY KEY,
	idTruthTable INTEGER REFERENCES TruthTable(idTruthTable),
	conditionCombination TEXT,
	decision INTEGER
);

CREATE TABLE IF NOT EXISTS FunctionCall (
	idFunctionInfo INTEGER REFERENCES FunctionInfo(idFunctionInfo),
	calleeSignatureHash TEXT
);

-- flag: rows with an empty flag carry no stub (readers skip them)
CREATE TABLE IF NOT EXISTS UndefinedFunctionDecl (
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	signatureHash TEXT,
	qualifiedIdentifier TEXT,
	signatureWithParam TEXT,
	flag TEXT,
	stubSelectCode TEXT,
	stubDefinitionBody TEXT
);

CREATE TABLE IF NOT EXISTS UndefinedVariableDecl (
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	qualifiedIdentifier TEXT,
	stubDefinitionCode TEXT
);

CREATE TABLE IF NOT EXISTS ExecutedSource (
	idTranslationUnit INTEGER REFERENCES TranslationUnit(idTranslationUnit),
	idSourceFile INTEGER REFERENCES SourceFile(idSourceFile),
	beginLine INTEGER,
	endLine INTEGER
);
