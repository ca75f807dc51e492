/*
 * utdie: stand-in for the native test data import/export library that
 * com.obmevan.ut.module.tdie.TestDataImportExport loads (System.loadLibrary("utdie"), after
 * log4cxx). The original library is outside code that cannot be had; this is a small working
 * replacement in C (JNI, SQLite). Errors are printed on stderr; nothing is thrown to Java.
 *
 * Project DB: <projectPath>/.csdata/<last name of projectPath>.csp.
 * CSV file <test name>.csv, in the layout module/tfg writes (CsTestdataGenerator, TestInfo):
 *   <the header line of CsTestdataGenerator (CSV_HEADER)>
 *   test name:<test name>
 *   ,<input>,<symbol>,...[,<expected>,<symbol>,...]
 *   <testcaseNo>,"<description>",<value>,...[,"",<expected value>,...],
 * a test case a row; in vertical mode a test case a column (the same table transposed).
 * Values are UtTestData.inValue (under <input>) and expValue (under <expected>) as stored;
 * String values are written in double quotes as tfg writes them (the stored text already
 * doubles its quotes, TestcaseGenerator), other values bare; an empty bare cell is no value.
 *
 * Import replaces the test's test cases by those read from the files, in the order read,
 * numbered 1.. (idTestcase = idTest + testcaseNo, as TestcaseGenerator numbers them), status 0,
 * active, flag "00000000", and their data with both evaluate results set (as
 * DBUtil.executeUpdateForTestdata writes them). A value kind is the one the test's old rows have
 * for the symbol, else read off the text: quoted String, a bare number with a fraction or an
 * exponent Float, else Integer. Nothing changes when a file cannot be read or has no <input>
 * header row, or when a statement fails (one transaction).
 */
#define STUB_NAME "utdie"
#include "stub_util.h"
#include <sqlite3.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define KIND_INTEGER 1
#define KIND_FLOAT 3
#define KIND_STRING 4

static const char *CSV_HEADER = "CodeScroll Unit Tester(Controller Tester) Test Data";
static const char *IN_MARK = "<input>";
static const char *EXP_MARK = "<expected>";

typedef struct { char *text; int quoted; } Cell;
typedef struct { Cell *cells; int n; } Row;
/* a table read from one file, turned a test case a row: at[i * ncols + j] */
typedef struct { Row *rows; int nrows; Cell **at; int gr; int gc; } Sheet;

static Cell EMPTY = { "", 0 };

/* <projectPath>/.csdata/<last name>.csp */

static sqlite3 *open_db(const char *project)
{
	sqlite3 *db = NULL;
	char *path = db_path(project);
	if (sqlite3_open_v2(path, &db, SQLITE_OPEN_READWRITE, NULL) != SQLITE_OK) {
		fprintf(stderr, "utdie: cannot open %s: %s\n", path, db ? sqlite3_errmsg(db) : "");
		sqlite3_close(db);
		db = NULL;
	} else {
		sqlite3_busy_timeout(db, 5000);
	}
	free(path);
	return db;
}

static sqlite3_stmt *prepare(sqlite3 *db, const char *sql)
{
	sqlite3_stmt *st = NULL;
	if (sqlite3_prepare_v2(db, sql, -1, &st, NULL) != SQLITE_OK) {
		fprintf(stderr, "utdie: %s: %s\n", sql, sqlite3_errmsg(db));
		return NULL;
	}
	return st;
}

/* UtTest.name of the test, or NULL */
static char *test_name(sqlite3 *db, sqlite3_int64 idTest)
{
	char *name = NULL;
	sqlite3_stmt *st = prepare(db, "SELECT name FROM UtTest WHERE idTest = ?");
	if (st == NULL) {
		return NULL;
	}
	sqlite3_bind_int64(st, 1, idTest);
	if (sqlite3_step(st) == SQLITE_ROW && sqlite3_column_text(st, 0) != NULL) {
		name = strdup((const char *) sqlite3_column_text(st, 0));
	} else {
		fprintf(stderr, "utdie: no test %lld\n", (long long) idTest);
	}
	sqlite3_finalize(st);
	return name;
}

/* CSV records; a quoted cell keeps the text between its quotes as it is (doubled quotes too) */
static void parse_csv(const char *buf, size_t len, Sheet *sh)
{
	Row row = { NULL, 0 };
	size_t i = 0;
	while (i < len) {
		Cell c;
		if (buf[i] == '"') {
			size_t start = ++i;
			while (i < len && !(buf[i] == '"' && (i + 1 >= len || buf[i + 1] != '"'))) {
				i += (buf[i] == '"') ? 2 : 1;
			}
			c.text = xstrndup(buf + start, (i < len ? i : len) - start);
			c.quoted = 1;
			while (i < len && buf[i] != ',' && buf[i] != '\n' && buf[i] != '\r') {
				i++;
			}
		} else {
			size_t start = i;
			while (i < len && buf[i] != ',' && buf[i] != '\n' && buf[i] != '\r') {
				i++;
			}
			c.text = xstrndup(buf + start, i - start);
			c.quoted = 0;
		}
		row.cells = xrealloc(row.cells, sizeof(Cell) * (row.n + 1));
		row.cells[row.n++] = c;
		if (i < len && buf[i] == ',') {
			i++;
			continue;
		}
		if (i < len && buf[i] == '\r') {
			i++;
		}
		if (i < len && buf[i] == '\n') {
			i++;
		}
		sh->rows = xrealloc(sh->rows, sizeof(Row) * (sh->nrows + 1));
		sh->rows[sh->nrows++] = row;
		row.cells = NULL;
		row.n = 0;
	}
	if (row.n > 0) {
		sh->rows = xrealloc(sh->rows, sizeof(Row) * (sh->nrows + 1));
		sh->rows[sh->nrows++] = row;
	}
}

static Cell *cell(Sheet *sh, int r, int c)
{
	return (r < sh->nrows && c < sh->rows[r].n) ? &sh->rows[r].cells[c] : &EMPTY;
}

/* Finds the <input> header: in cell 1 of a row (a case a row) or in cell 0 (a case a column). */
static int make_grid(Sheet *sh)
{
	int r, i, j, width = 0, vertical = -1, r0 = 0;
	for (r = 0; r < sh->nrows && vertical < 0; r++) {
		if (strcmp(cell(sh, r, 1)->text, IN_MARK) == 0) {
			vertical = 0;
			r0 = r;
		} else if (r > 0 && strcmp(cell(sh, r, 0)->text, IN_MARK) == 0) {
			vertical = 1;
			r0 = r - 1;
		}
	}
	if (vertical < 0) {
		return -1;
	}
	for (r = r0; r < sh->nrows; r++) {
		if (sh->rows[r].n > width) {
			width = sh->rows[r].n;
		}
	}
	sh->gr = vertical ? width : sh->nrows - r0;
	sh->gc = vertical ? sh->nrows - r0 : width;
	sh->at = xrealloc(NULL, sizeof(Cell *) * ((size_t) sh->gr * sh->gc + 1));
	for (i = 0; i < sh->gr; i++) {
		for (j = 0; j < sh->gc; j++) {
			sh->at[i * sh->gc + j] = vertical ? cell(sh, r0 + j, i) : cell(sh, r0 + i, j);
		}
	}
	return 0;
}

static Cell *at(Sheet *sh, int i, int j)
{
	return sh->at[i * sh->gc + j];
}

static void free_sheet(Sheet *sh)
{
	int r, c;
	for (r = 0; r < sh->nrows; r++) {
		for (c = 0; c < sh->rows[r].n; c++) {
			free(sh->rows[r].cells[c].text);
		}
		free(sh->rows[r].cells);
	}
	free(sh->rows);
	free(sh->at);
}

/* "a""b" -> a"b */
static char *unquote(const char *s)
{
	char *d = xrealloc(NULL, strlen(s) + 1), *p = d;
	for (; *s; s++) {
		*p++ = *s;
		if (s[0] == '"' && s[1] == '"') {
			s++;
		}
	}
	*p = '\0';
	return d;
}

static int guess_kind(const Cell *c)
{
	char *end;
	if (c->quoted) {
		return KIND_STRING;
	}
	strtoll(c->text, &end, 0);
	if (*end == '\0') {
		return KIND_INTEGER;
	}
	strtod(c->text, &end);
	return *end == '\0' ? KIND_FLOAT : KIND_INTEGER;
}

typedef struct { char **symbol; int *kind; int n; } Kinds;

static void old_kinds(sqlite3 *db, sqlite3_int64 idTest, Kinds *k)
{
	sqlite3_stmt *st = prepare(db, "SELECT d.symbol, d.valueKind FROM UtTestData d, UtTestcase c "
			"WHERE d.idTestcase = c.idTestcase AND c.idTest = ?");
	if (st == NULL) {
		return;
	}
	sqlite3_bind_int64(st, 1, idTest);
	while (sqlite3_step(st) == SQLITE_ROW) {
		if (sqlite3_column_text(st, 0) == NULL) {
			continue;
		}
		k->symbol = xrealloc(k->symbol, sizeof(char *) * (k->n + 1));
		k->kind = xrealloc(k->kind, sizeof(int) * (k->n + 1));
		k->symbol[k->n] = strdup((const char *) sqlite3_column_text(st, 0));
		k->kind[k->n++] = sqlite3_column_int(st, 1);
	}
	sqlite3_finalize(st);
}

static int kind_of(Kinds *k, const char *symbol, const Cell *c)
{
	int i;
	for (i = 0; i < k->n; i++) {
		if (strcmp(k->symbol[i], symbol) == 0) {
			return k->kind[i];
		}
	}
	return guess_kind(c);
}

static int step_done(sqlite3 *db, sqlite3_stmt *st)
{
	int rc = sqlite3_step(st);
	if (rc != SQLITE_DONE) {
		fprintf(stderr, "utdie: %s\n", sqlite3_errmsg(db));
	}
	sqlite3_reset(st);
	sqlite3_clear_bindings(st);
	return rc == SQLITE_DONE ? 0 : -1;
}

/* Writes the test cases of one sheet from number *no on. */
static int store_sheet(sqlite3 *db, sqlite3_int64 idTest, Sheet *sh, Kinds *k, int *no,
		sqlite3_stmt *insCase, sqlite3_stmt *insData)
{
	int i, j, m, section, n;
	int *inCol = xrealloc(NULL, sizeof(int) * sh->gc), *expCol = xrealloc(NULL, sizeof(int) * sh->gc);
	int nin = 0, nexp = 0;
	/* column 1 holds <input> over the description */
	for (j = 2, section = 0; j < sh->gc; j++) {
		const char *h = at(sh, 0, j)->text;
		if (strcmp(h, IN_MARK) == 0) {
			section = 0;
		} else if (strcmp(h, EXP_MARK) == 0) {
			section = 1;
		} else if (*h != '\0') {
			if (section == 0) {
				inCol[nin++] = j;
			} else {
				expCol[nexp++] = j;
			}
		}
	}
	for (i = 1; i < sh->gr; i++) {
		int blank = 1;
		for (j = 0; j < sh->gc && blank; j++) {
			blank = at(sh, i, j)->text[0] == '\0' && !at(sh, i, j)->quoted;
		}
		if (blank) {
			continue;
		}
		sqlite3_int64 idTestcase = idTest + ++(*no);
		Cell *desc = at(sh, i, 1);
		char *d = unquote(desc->text);
		sqlite3_bind_int64(insCase, 1, idTestcase);
		sqlite3_bind_int64(insCase, 2, idTest);
		sqlite3_bind_int(insCase, 3, *no);
		if (*d != '\0') {
			sqlite3_bind_text(insCase, 4, d, -1, SQLITE_TRANSIENT);
		}
		free(d);
		if (step_done(db, insCase) != 0) {
			goto fail;
		}
		/* one row a symbol: inputs first, then expected values of symbols not among them */
		for (n = 0; n < nin + nexp; n++) {
			int col = n < nin ? inCol[n] : expCol[n - nin];
			const char *symbol = at(sh, 0, col)->text;
			Cell *in = NULL, *exp = NULL;
			for (m = 0; m < nin; m++) {
				if (strcmp(at(sh, 0, inCol[m])->text, symbol) == 0) {
					in = at(sh, i, inCol[m]);
					break;
				}
			}
			if (n >= nin && in != NULL) {
				continue;
			}
			for (m = 0; m < nexp; m++) {
				if (strcmp(at(sh, 0, expCol[m])->text, symbol) == 0) {
					exp = at(sh, i, expCol[m]);
					break;
				}
			}
			if (in != NULL && in->text[0] == '\0' && !in->quoted) {
				in = NULL;
			}
			if (exp != NULL && exp->text[0] == '\0' && !exp->quoted) {
				exp = NULL;
			}
			if (in == NULL && exp == NULL) {
				continue;
			}
			sqlite3_bind_int64(insData, 1, idTestcase);
			sqlite3_bind_text(insData, 2, symbol, -1, SQLITE_TRANSIENT);
			sqlite3_bind_int(insData, 3, kind_of(k, symbol, in != NULL ? in : exp));
			if (in != NULL) {
				sqlite3_bind_text(insData, 4, in->text, -1, SQLITE_TRANSIENT);
			}
			if (exp != NULL) {
				sqlite3_bind_text(insData, 5, exp->text, -1, SQLITE_TRANSIENT);
			}
			if (step_done(db, insData) != 0) {
				goto fail;
			}
		}
	}
	free(inCol);
	free(expCol);
	return 0;
fail:
	free(inCol);
	free(expCol);
	return -1;
}

static void import_files(const char *project, sqlite3_int64 idTest, char **files, int nfiles)
{
	Sheet *sheets = xrealloc(NULL, sizeof(Sheet) * (nfiles + 1));
	Kinds k = { NULL, NULL, 0 };
	sqlite3 *db = NULL;
	sqlite3_stmt *insCase = NULL, *insData = NULL, *del = NULL;
	int i, nread = 0, no = 0, ok = 0;

	for (i = 0; i < nfiles; i++, nread++) {
		size_t len;
		char *buf = read_file(files[i], &len);
		if (buf == NULL) {
			goto out;
		}
		memset(&sheets[i], 0, sizeof(Sheet));
		parse_csv(buf, len, &sheets[i]);
		free(buf);
		if (make_grid(&sheets[i]) != 0) {
			fprintf(stderr, "utdie: no %s header row in %s\n", IN_MARK, files[i]);
			nread++;
			goto out;
		}
	}
	if ((db = open_db(project)) == NULL) {
		goto out;
	}
	if (sqlite3_exec(db, "BEGIN IMMEDIATE", NULL, NULL, NULL) != SQLITE_OK) {
		fprintf(stderr, "utdie: %s\n", sqlite3_errmsg(db));
		goto out;
	}
	old_kinds(db, idTest, &k);
	del = prepare(db, "DELETE FROM UtTestData WHERE idTestcase IN (SELECT idTestcase FROM UtTestcase WHERE idTest = ?)");
	if (del == NULL) {
		goto rollback;
	}
	sqlite3_bind_int64(del, 1, idTest);
	if (step_done(db, del) != 0) {
		goto rollback;
	}
	sqlite3_finalize(del);
	del = prepare(db, "DELETE FROM UtTestcase WHERE idTest = ?");
	if (del == NULL) {
		goto rollback;
	}
	sqlite3_bind_int64(del, 1, idTest);
	if (step_done(db, del) != 0) {
		goto rollback;
	}
	insCase = prepare(db, "INSERT INTO UtTestcase (idTestcase, idTest, testcaseNo, status, isActive, flag, description) "
			"VALUES (?, ?, ?, 0, 1, '00000000', ?)");
	insData = prepare(db, "INSERT INTO UtTestData (idTestcase, symbol, valueKind, inValue, expValue, evaluateResult, "
			"tEvaluateResult) VALUES (?, ?, ?, ?, ?, 1, 1)");
	if (insCase == NULL || insData == NULL) {
		goto rollback;
	}
	for (i = 0; i < nfiles; i++) {
		if (store_sheet(db, idTest, &sheets[i], &k, &no, insCase, insData) != 0) {
			goto rollback;
		}
	}
	ok = sqlite3_exec(db, "COMMIT", NULL, NULL, NULL) == SQLITE_OK;
	if (!ok) {
		fprintf(stderr, "utdie: %s\n", sqlite3_errmsg(db));
	}
rollback:
	if (!ok) {
		sqlite3_exec(db, "ROLLBACK", NULL, NULL, NULL);
	}
out:
	sqlite3_finalize(del);
	sqlite3_finalize(insCase);
	sqlite3_finalize(insData);
	sqlite3_close(db);
	for (i = 0; i < nread; i++) {
		free_sheet(&sheets[i]);
	}
	free(sheets);
	for (i = 0; i < k.n; i++) {
		free(k.symbol[i]);
	}
	free(k.symbol);
	free(k.kind);
}

JNIEXPORT void JNICALL Java_com_obmevan_ut_module_tdie_TestDataImportExport_importDataImpl(JNIEnv *env,
		jobject self, jbyteArray projectPath, jlong idTest, jobjectArray csvFiles)
{
	int i, n = (*env)->GetArrayLength(env, csvFiles);
	char *project = jbytes(env, projectPath);
	char **files = xrealloc(NULL, sizeof(char *) * (n + 1));
	for (i = 0; i < n; i++) {
		jbyteArray f = (jbyteArray) (*env)->GetObjectArrayElement(env, csvFiles, i);
		files[i] = jbytes(env, f);
		(*env)->DeleteLocalRef(env, f);
	}
	import_files(project, idTest, files, n);
	for (i = 0; i < n; i++) {
		free(files[i]);
	}
	free(files);
	free(project);
}

/* imports <importDir>/<test name>.csv */
JNIEXPORT void JNICALL Java_com_obmevan_ut_module_tdie_TestDataImportExport_importDirImpl(JNIEnv *env,
		jobject self, jbyteArray projectPath, jlong idTest, jbyteArray importDir)
{
	char *project = jbytes(env, projectPath), *dir = jbytes(env, importDir), *name = NULL;
	sqlite3 *db = open_db(project);
	if (db != NULL) {
		name = test_name(db, idTest);
		sqlite3_close(db);
	}
	if (name != NULL) {
		char *file = xrealloc(NULL, strlen(dir) + strlen(name) + 8);
		sprintf(file, "%s/%s.csv", dir, name);
		import_files(project, idTest, &file, 1);
		free(file);
	}
	free(name);
	free(dir);
	free(project);
}

static char *quoted(const char *s, int escape)
{
	char *d = xrealloc(NULL, 2 * strlen(s) + 3), *p = d;
	*p++ = '"';
	for (; *s; s++) {
		if (escape && *s == '"') {
			*p++ = '"';
		}
		*p++ = *s;
	}
	*p++ = '"';
	*p = '\0';
	return d;
}

/* symbols of the test with a value in the column, in the order their rows were written */
static char **symbols(sqlite3 *db, sqlite3_int64 idTest, const char *column, int *n)
{
	char sql[320], **list = NULL;
	snprintf(sql, sizeof sql, "SELECT d.symbol FROM UtTestData d, UtTestcase c WHERE d.idTestcase = c.idTestcase "
			"AND c.idTest = ? AND d.%s IS NOT NULL GROUP BY d.symbol ORDER BY MIN(d.rowid)", column);
	sqlite3_stmt *st = prepare(db, sql);
	*n = 0;
	if (st == NULL) {
		return NULL;
	}
	sqlite3_bind_int64(st, 1, idTest);
	while (sqlite3_step(st) == SQLITE_ROW) {
		list = xrealloc(list, sizeof(char *) * (*n + 1));
		list[(*n)++] = strdup((const char *) sqlite3_column_text(st, 0));
	}
	sqlite3_finalize(st);
	return list;
}

static void export_test(const char *project, sqlite3_int64 idTest, const char *outputDir, int vertical)
{
	sqlite3 *db = open_db(project);
	sqlite3_stmt *cases = NULL, *value = NULL;
	char *name = NULL, **ins = NULL, **exps = NULL, **grid = NULL, *path = NULL;
	int nin = 0, nexp = 0, rows = 1, cols = 0, i, j, r;
	FILE *f = NULL;

	if (db == NULL || (name = test_name(db, idTest)) == NULL) {
		goto out;
	}
	ins = symbols(db, idTest, "inValue", &nin);
	exps = symbols(db, idTest, "expValue", &nexp);
	cols = 2 + nin + (nexp > 0 ? 1 + nexp : 0);
	grid = xrealloc(NULL, sizeof(char *) * cols);
	grid[0] = strdup("");
	grid[1] = strdup(IN_MARK);
	for (j = 0; j < nin; j++) {
		grid[2 + j] = strdup(ins[j]);
	}
	if (nexp > 0) {
		grid[2 + nin] = strdup(EXP_MARK);
		for (j = 0; j < nexp; j++) {
			grid[3 + nin + j] = strdup(exps[j]);
		}
	}
	cases = prepare(db, "SELECT idTestcase, testcaseNo, description FROM UtTestcase WHERE idTest = ? ORDER BY testcaseNo");
	value = prepare(db, "SELECT valueKind, inValue, expValue FROM UtTestData WHERE idTestcase = ? AND symbol = ?");
	if (cases == NULL || value == NULL) {
		goto out;
	}
	sqlite3_bind_int64(cases, 1, idTest);
	while (sqlite3_step(cases) == SQLITE_ROW) {
		char **row;
		grid = xrealloc(grid, sizeof(char *) * cols * (rows + 1));
		row = grid + (size_t) rows * cols;
		row[0] = strdup((const char *) sqlite3_column_text(cases, 1));
		row[1] = quoted(sqlite3_column_text(cases, 2) ? (const char *) sqlite3_column_text(cases, 2) : "", 1);
		if (nexp > 0) {
			row[2 + nin] = strdup("\"\"");
		}
		for (j = 0; j < nin + nexp; j++) {
			const char *symbol = j < nin ? ins[j] : exps[j - nin];
			int col = j < nin ? 2 + j : 3 + j;
			const char *v = NULL;
			int kind = 0;
			sqlite3_bind_int64(value, 1, sqlite3_column_int64(cases, 0));
			sqlite3_bind_text(value, 2, symbol, -1, SQLITE_STATIC);
			if (sqlite3_step(value) == SQLITE_ROW) {
				kind = sqlite3_column_int(value, 0);
				v = (const char *) sqlite3_column_text(value, j < nin ? 1 : 2);
			}
			row[col] = v == NULL ? strdup("") : kind == KIND_STRING ? quoted(v, 0) : strdup(v);
			sqlite3_reset(value);
		}
		rows++;
	}
	path = xrealloc(NULL, strlen(outputDir) + strlen(name) + 8);
	sprintf(path, "%s/%s.csv", outputDir, name);
	if ((f = fopen(path, "w")) == NULL) {
		fprintf(stderr, "utdie: cannot write %s\n", path);
		goto out;
	}
	fprintf(f, "%s\ntest name:%s\n", CSV_HEADER, name);
	if (!vertical) {
		for (i = 0; i < rows; i++) {
			for (j = 0; j < cols; j++) {
				fprintf(f, j ? ",%s" : "%s", grid[i * cols + j]);
			}
			fputs(i ? ",\n" : "\n", f);
		}
	} else {
		for (j = 0; j < cols; j++) {
			for (i = 0; i < rows; i++) {
				fprintf(f, i ? ",%s" : "%s", grid[i * cols + j]);
			}
			fputs("\n", f);
		}
	}
	if (fclose(f) != 0) {
		fprintf(stderr, "utdie: cannot write %s\n", path);
	}
out:
	if (grid != NULL) {
		for (r = 0; r < rows * cols; r++) {
			free(grid[r]);
		}
		free(grid);
	}
	for (j = 0; j < nin; j++) {
		free(ins[j]);
	}
	for (j = 0; j < nexp; j++) {
		free(exps[j]);
	}
	free(ins);
	free(exps);
	free(path);
	free(name);
	sqlite3_finalize(cases);
	sqlite3_finalize(value);
	sqlite3_close(db);
}

/* writes <outputDir>/<test name>.csv */
JNIEXPORT void JNICALL Java_com_obmevan_ut_module_tdie_TestDataImportExport_exportDataImpl(JNIEnv *env,
		jobject self, jbyteArray projectPath, jlong idTest, jbyteArray outputDir, jint isVerticalMode)
{
	char *project = jbytes(env, projectPath), *dir = jbytes(env, outputDir);
	export_test(project, idTest, dir, isVerticalMode != 0);
	free(dir);
	free(project);
}
