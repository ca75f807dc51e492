-- Tables of the global DB, read and written by ToolChainTable, CompilerTable and TypeDomainPartitionTable.
-- One statement per line end ';'.
CREATE TABLE IF NOT EXISTS ToolChain (idToolChain INTEGER PRIMARY KEY, toolChainName TEXT);
CREATE TABLE IF NOT EXISTS Compiler (idCompiler INTEGER PRIMARY KEY, idToolChain INTEGER, compilerPath TEXT, include TEXT,
    language INTEGER, confFile TEXT);
CREATE TABLE IF NOT EXISTS TypeDomainPartition (typeName TEXT, idToolChain INTEGER, detailTypeKind INTEGER,
    partitions TEXT, editPartitions TEXT, csType TEXT);
