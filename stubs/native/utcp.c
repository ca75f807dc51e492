/*
 * utcp: stand-in for the native test code parser library that
 * com.obmevan.ut.module.tcp.TestCodeParser and TestCodeConverter load
 * (System.loadLibrary("utcp"), after log4cxx). The original library is outside code that cannot
 * be had; this is a small working replacement in C (JNI, SQLite). Errors are printed on stderr.
 *
 * parseImpl(projectPath, file): reads a test code file in the form module/tdg writes (a relative
 * path is taken from projectPath), comments left out, and returns
 *   testname=<name>                                    from "void CS_TEST <name>()"
 *   symbol=<symbol>,<type>,<value kind>,<in>,<out>     one a symbol, in the order first met
 * read off the macros of tdg/util/MacroGenerator: CS_<K>_INPUT(<type>,"<symbol>") (in) and
 * CS_<K>_OUTPUT(<expression>, "<symbol>") (out), K = INT, UINT, FLT, STR or none, the value kinds
 * UtVarAttribute.ValueKind Integer 1, Uinteger 2, Float 3, String 4, Unknown 0.
 * The type: the macro's type for an INT, UINT, FLT or untyped input; else the declaration of the
 * variable in the file (its text before the name, an array size after it); else, in the
 * project DB (<projectPath>/.csdata/<last name of projectPath>.csp), the type code of a global
 * variable or of a field of that name; else the input macro's type; else empty.
 * A file that cannot be read gives no entries.
 *
 * converterImpl(infile, outfile): nothing in the project tells what the conversion of a test code
 * file is. This is a plain stand-in: it copies infile to outfile unchanged and returns whether
 * that worked.
 */
#define STUB_NAME "utcp"
#include "stub_util.h"
#include <sqlite3.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	char *symbol;
	char *type;
	int kind;
	int in;
	int out;
} Symbol;

static int is_id(int c)
{
	return isalnum(c) || c == '_';
}

/* comments become spaces (newlines kept); string and character literals stay */
static void blank_comments(char *s, size_t n)
{
	size_t i = 0;
	while (i < n) {
		if (s[i] == '"' || s[i] == '\'') {
			char q = s[i++];
			while (i < n && s[i] != q) {
				i += (s[i] == '\\') ? 2 : 1;
			}
			i++;
		} else if (s[i] == '/' && i + 1 < n && s[i + 1] == '*') {
			while (i < n && !(s[i] == '*' && i + 1 < n && s[i + 1] == '/')) {
				if (s[i] != '\n') {
					s[i] = ' ';
				}
				i++;
			}
			if (i < n) {
				s[i++] = ' ';
			}
			if (i < n) {
				s[i++] = ' ';
			}
		} else if (s[i] == '/' && i + 1 < n && s[i + 1] == '/') {
			while (i < n && s[i] != '\n') {
				s[i++] = ' ';
			}
		} else {
			i++;
		}
	}
}

/* text with runs of white space made one space, trimmed */
static char *normalize(const char *s, size_t n)
{
	char *d = xrealloc(NULL, n + 1), *p = d;
	size_t i;
	for (i = 0; i < n; i++) {
		if (isspace((unsigned char) s[i])) {
			if (p > d && p[-1] != ' ') {
				*p++ = ' ';
			}
		} else {
			*p++ = s[i];
		}
	}
	while (p > d && p[-1] == ' ') {
		p--;
	}
	*p = '\0';
	return d;
}

/* index of the ')' (or ']') closing the bracket at open, or n */
static size_t closing(const char *s, size_t n, size_t open)
{
	int depth = 0;
	size_t i;
	for (i = open; i < n; i++) {
		if (s[i] == '"' || s[i] == '\'') {
			char q = s[i++];
			while (i < n && s[i] != q) {
				i += (s[i] == '\\') ? 2 : 1;
			}
		} else if (s[i] == '(' || s[i] == '[' || s[i] == '{') {
			depth++;
		} else if (s[i] == ')' || s[i] == ']' || s[i] == '}') {
			if (--depth == 0) {
				return i;
			}
		}
	}
	return n;
}

/* the top-level comma-separated arguments between open+1 and close */
static int split_args(const char *s, size_t open, size_t close, size_t *start, size_t *end, int max)
{
	int n = 0, depth = 0;
	size_t i, from = open + 1;
	for (i = open + 1; i <= close && n < max; i++) {
		if (i < close && (s[i] == '"' || s[i] == '\'')) {
			char q = s[i++];
			while (i < close && s[i] != q) {
				i += (s[i] == '\\') ? 2 : 1;
			}
		} else if (i < close && (s[i] == '(' || s[i] == '[' || s[i] == '{')) {
			depth++;
		} else if (i < close && (s[i] == ')' || s[i] == ']' || s[i] == '}')) {
			depth--;
		} else if (i == close || (depth == 0 && s[i] == ',')) {
			start[n] = from;
			end[n++] = i;
			from = i + 1;
		}
	}
	return n;
}

static int is_plain_id(const char *v)
{
	if (*v == '\0' || isdigit((unsigned char) *v)) {
		return 0;
	}
	for (; *v; v++) {
		if (!is_id((unsigned char) *v)) {
			return 0;
		}
	}
	return 1;
}

static const char *NOT_TYPES[] = { "return", "case", "goto", "else", "sizeof", "delete", "new", "throw", "do", NULL };
static const char *STORAGE[] = { "static ", "extern ", "register ", "auto ", NULL };

/* Type of the declaration of name in the text: the text before the name back to the statement's
 * start, with an array size that follows the name. */
static char *declared_type(const char *s, size_t n, const char *name)
{
	size_t len = strlen(name), p;
	for (p = 0; p + len <= n; p++) {
		if (strncmp(s + p, name, len) != 0 || (p > 0 && is_id((unsigned char) s[p - 1]))
				|| (p + len < n && is_id((unsigned char) s[p + len]))) {
			continue;
		}
		size_t after = p + len, b = p, k;
		while (after < n && isspace((unsigned char) s[after])) {
			after++;
		}
		if (after >= n || strchr(";=[,", s[after]) == NULL) {
			continue;
		}
		while (b > 0 && (is_id((unsigned char) s[b - 1]) || strchr(" \t\r\n*&:<>", s[b - 1]) != NULL)) {
			b--;
		}
		size_t from = b;
		if (b > 0 && strchr(";{}", s[b - 1]) == NULL) {
			/* a preprocessor line or the like before: the declaration starts on the next line */
			for (from = p; from > b && s[from - 1] != '\n'; from--) {
			}
			if (from == b) {
				continue;
			}
		}
		char *type = normalize(s + from, p - from);
		int ok = *type != '\0' && is_id((unsigned char) type[0]) && type[strlen(type) - 1] != ':';
		for (k = 0; ok && NOT_TYPES[k]; k++) {
			size_t kl = strlen(NOT_TYPES[k]);
			ok = !(strncmp(type, NOT_TYPES[k], kl) == 0 && !is_id((unsigned char) type[kl]));
		}
		if (!ok) {
			free(type);
			continue;
		}
		for (k = 0; STORAGE[k]; k++) {
			size_t kl = strlen(STORAGE[k]);
			while (strncmp(type, STORAGE[k], kl) == 0) {
				memmove(type, type + kl, strlen(type + kl) + 1);
			}
		}
		if (s[after] == '[') {
			size_t c = closing(s, n, after);
			char *dim = normalize(s + after, (c < n ? c + 1 : n) - after);
			type = xrealloc(type, strlen(type) + strlen(dim) + 1);
			strcat(type, dim);
			free(dim);
		}
		return type;
	}
	return NULL;
}

/* <projectPath>/.csdata/<last name>.csp */

/* type code ("int %s") of a global variable or a field of that name, without its "%s" */
static char *model_type(sqlite3 *db, const char *sql, const char *name)
{
	sqlite3_stmt *st = NULL;
	char *type = NULL;
	if (db == NULL || sqlite3_prepare_v2(db, sql, -1, &st, NULL) != SQLITE_OK) {
		return NULL;
	}
	sqlite3_bind_text(st, 1, name, -1, SQLITE_STATIC);
	if (sqlite3_step(st) == SQLITE_ROW && sqlite3_column_text(st, 0) != NULL) {
		const char *code = (const char *) sqlite3_column_text(st, 0);
		char *t = strdup(code), *at = strstr(t, "%s");
		if (at != NULL) {
			memmove(at, at + 2, strlen(at + 2) + 1);
		}
		type = normalize(t, strlen(t));
		free(t);
	}
	sqlite3_finalize(st);
	return type;
}

/* the variable an input macro at m sets: "v = [(cast)] macro" or CS_STRNCPY(v, macro, n) */
static char *input_target(const char *s, size_t n, size_t m)
{
	size_t i = m;
	while (i > 0 && isspace((unsigned char) s[i - 1])) {
		i--;
	}
	if (i > 0 && s[i - 1] == ')') {
		int depth = 0;
		do {
			i--;
			depth += s[i] == ')' ? 1 : s[i] == '(' ? -1 : 0;
		} while (i > 0 && depth > 0);
		while (i > 0 && isspace((unsigned char) s[i - 1])) {
			i--;
		}
	}
	if (i > 0 && s[i - 1] == '=' && !(i > 1 && strchr("=!<>+-*/%&|^", s[i - 2]) != NULL)) {
		size_t e = i - 1, b = e;
		while (b > 0 && strchr(";{}", s[b - 1]) == NULL) {
			b--;
		}
		return normalize(s + b, e - b);
	}
	if (i > 0 && s[i - 1] == ',') {
		size_t b = i - 1;
		while (b > 0 && s[b - 1] != '(' && strchr(";{}", s[b - 1]) == NULL) {
			b--;
		}
		if (b > 0 && s[b - 1] == '(') {
			size_t e = b - 1;
			while (e > 0 && isspace((unsigned char) s[e - 1])) {
				e--;
			}
			if (e >= 10 && strncmp(s + e - 10, "CS_STRNCPY", 10) == 0) {
				return normalize(s + b, i - 1 - b);
			}
		}
	}
	return NULL;
}

static char *type_of(const char *s, size_t n, sqlite3 *db, const char *var)
{
	const char *name = var;
	const char *dot = strrchr(var, '.'), *arrow = strstr(var, "->");
	char *type;
	if (is_plain_id(var) && (type = declared_type(s, n, var)) != NULL) {
		return type;
	}
	if (is_plain_id(var)) {
		return model_type(db, "SELECT t.code FROM GlobalVariable g, TypeInfo t WHERE g.type = t.idTypeInfo "
				"AND g.name = ?", var);
	}
	while (arrow != NULL && strstr(arrow + 2, "->") != NULL) {
		arrow = strstr(arrow + 2, "->");
	}
	if (arrow != NULL && (dot == NULL || arrow > dot)) {
		name = arrow + 2;
	} else if (dot != NULL) {
		name = dot + 1;
	}
	if (name != var && is_plain_id(name)) {
		return model_type(db, "SELECT t.code FROM Field f, TypeInfo t WHERE f.type = t.idTypeInfo AND f.name = ?", name);
	}
	return NULL;
}

static char *test_name(const char *s, size_t n)
{
	const char *p = s;
	while ((p = strstr(p, "CS_TEST")) != NULL) {
		const char *q = p + 7;
		if ((p == s || !is_id((unsigned char) p[-1])) && !is_id((unsigned char) *q)) {
			while (isspace((unsigned char) *q)) {
				q++;
			}
			const char *e = q;
			while (is_id((unsigned char) *e)) {
				e++;
			}
			if (e > q) {
				return xstrndup(q, e - q);
			}
		}
		p = q;
	}
	return NULL;
}

static int parse(const char *project, const char *file, char ***entries)
{
	char *path, *s, *name;
	size_t n, i;
	Symbol *syms = NULL;
	int nsyms = 0, nentries = 0, k;
	sqlite3 *db = NULL;

	if (file[0] == '/') {
		path = strdup(file);
	} else {
		path = xrealloc(NULL, strlen(project) + strlen(file) + 2);
		sprintf(path, "%s/%s", project, file);
	}
	s = read_file(path, &n);
	free(path);
	*entries = NULL;
	if (s == NULL) {
		return 0;
	}
	path = db_path(project);
	if (sqlite3_open_v2(path, &db, SQLITE_OPEN_READONLY, NULL) != SQLITE_OK) {
		sqlite3_close(db);
		db = NULL;
	}
	free(path);
	blank_comments(s, n);

	for (i = 0; i + 3 < n; i++) {
		if (strncmp(s + i, "CS_", 3) != 0 || (i > 0 && is_id((unsigned char) s[i - 1]))) {
			continue;
		}
		size_t e = i;
		while (e < n && is_id((unsigned char) s[e])) {
			e++;
		}
		char *macro = xstrndup(s + i, e - i);
		int in = -1, kind = -1;
		size_t ml = strlen(macro);
		if (ml >= 9 && strcmp(macro + ml - 6, "_INPUT") == 0) {
			in = 1;
			macro[ml - 6] = '\0';
		} else if (ml >= 10 && strcmp(macro + ml - 7, "_OUTPUT") == 0) {
			in = 0;
			macro[ml - 7] = '\0';
		}
		if (in >= 0) {
			const char *kinds[] = { "CS_", "CS_INT", "CS_UINT", "CS_FLT", "CS_STR" };
			for (k = 0; k < 5; k++) {
				if (strcmp(macro, kinds[k]) == 0) {
					kind = k;
				}
			}
		}
		free(macro);
		size_t open = e;
		while (open < n && isspace((unsigned char) s[open])) {
			open++;
		}
		if (kind < 0 || open >= n || s[open] != '(') {
			i = e - 1;
			continue;
		}
		size_t close = closing(s, n, open), st[2], en[2];
		if (close >= n || split_args(s, open, close, st, en, 2) != 2) {
			i = e - 1;
			continue;
		}
		char *arg0 = normalize(s + st[0], en[0] - st[0]);
		char *lit = normalize(s + st[1], en[1] - st[1]);
		size_t ll = strlen(lit);
		if (ll < 2 || lit[0] != '"' || lit[ll - 1] != '"') {
			free(arg0);
			free(lit);
			i = e - 1;
			continue;
		}
		char *symbol = xstrndup(lit + 1, ll - 2);
		free(lit);

		char *var = in ? input_target(s, n, i) : strdup(arg0);
		char *type = NULL;
		if (in && kind != 4) {
			type = strdup(arg0);
		}
		if (type == NULL && var != NULL) {
			type = type_of(s, n, db, var);
		}
		if (type == NULL && in) {
			type = strdup(arg0);
		}
		free(var);
		free(arg0);

		for (k = 0; k < nsyms && strcmp(syms[k].symbol, symbol) != 0; k++) {
		}
		if (k == nsyms) {
			syms = xrealloc(syms, sizeof(Symbol) * (nsyms + 1));
			syms[k].symbol = symbol;
			syms[k].type = type;
			syms[k].kind = kind;
			syms[k].in = syms[k].out = 0;
			nsyms++;
		} else {
			free(symbol);
			if (syms[k].type == NULL || (in && kind != 4)) {
				free(syms[k].type);
				syms[k].type = type;
			} else {
				free(type);
			}
		}
		if (in) {
			syms[k].in = 1;
		} else {
			syms[k].out = 1;
		}
		i = close;
	}

	name = test_name(s, n);
	*entries = xrealloc(NULL, sizeof(char *) * (nsyms + 1));
	if (name != NULL) {
		(*entries)[nentries] = xrealloc(NULL, strlen(name) + 10);
		sprintf((*entries)[nentries++], "testname=%s", name);
		free(name);
	}
	for (k = 0; k < nsyms; k++) {
		const char *type = syms[k].type ? syms[k].type : "";
		(*entries)[nentries] = xrealloc(NULL, strlen(syms[k].symbol) + strlen(type) + 32);
		sprintf((*entries)[nentries++], "symbol=%s,%s,%d,%d,%d", syms[k].symbol, type, syms[k].kind, syms[k].in,
				syms[k].out);
		free(syms[k].symbol);
		free(syms[k].type);
	}
	free(syms);
	free(s);
	sqlite3_close(db);
	return nentries;
}

JNIEXPORT jobjectArray JNICALL Java_com_obmevan_ut_module_tcp_TestCodeParser_parseImpl(JNIEnv *env, jobject self,
		jbyteArray projectPathBuffer, jbyteArray fileBuffer)
{
	char *project = jbytes(env, projectPathBuffer), *file = jbytes(env, fileBuffer), **entries;
	int n = parse(project, file, &entries), i;
	jobjectArray result = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (i = 0; i < n; i++) {
		if (result != NULL) {
			jstring str = (*env)->NewStringUTF(env, entries[i]);
			(*env)->SetObjectArrayElement(env, result, i, str);
			(*env)->DeleteLocalRef(env, str);
		}
		free(entries[i]);
	}
	free(entries);
	free(file);
	free(project);
	return result;
}

JNIEXPORT jboolean JNICALL Java_com_obmevan_ut_module_tcp_TestCodeConverter_converterImpl(JNIEnv *env, jobject self,
		jbyteArray infileBuffer, jbyteArray outfileBuffer)
{
	char *in = jbytes(env, infileBuffer), *out = jbytes(env, outfileBuffer), *buf;
	size_t n;
	int ok = 0;
	if ((buf = read_file(in, &n)) != NULL) {
		FILE *f = fopen(out, "wb");
		ok = f != NULL && fwrite(buf, 1, n, f) == n;
		if (f != NULL && fclose(f) != 0) {
			ok = 0;
		}
		if (!ok) {
			fprintf(stderr, "utcp: cannot write %s\n", out);
		}
		free(buf);
	}
	free(in);
	free(out);
	return ok ? JNI_TRUE : JNI_FALSE;
}
