/*
 * stub_util.h: helpers shared by the native stand-ins utdie.c and utcp.c (see their tops).
 * Define STUB_NAME (the library name, for error messages) before including it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void *xrealloc(void *p, size_t n)
{
	void *q = realloc(p, n);
	if (q == NULL) {
		fprintf(stderr, STUB_NAME ": out of memory\n");
		exit(1);
	}
	return q;
}

static char *xstrndup(const char *s, size_t n)
{
	char *d = xrealloc(NULL, n + 1);
	memcpy(d, s, n);
	d[n] = '\0';
	return d;
}

static char *jbytes(JNIEnv *env, jbyteArray a)
{
	jsize n = (*env)->GetArrayLength(env, a);
	char *s = xrealloc(NULL, (size_t) n + 1);
	(*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) s);
	s[n] = '\0';
	return s;
}

static char *read_file(const char *path, size_t *len)
{
	FILE *f = fopen(path, "rb");
	if (f == NULL) {
		fprintf(stderr, STUB_NAME ": cannot read %s\n", path);
		return NULL;
	}
	char *buf = NULL;
	size_t n = 0, cap = 0, r;
	do {
		if (cap - n < 4096) {
			cap = cap * 2 + 4096;
			buf = xrealloc(buf, cap + 1);
		}
		r = fread(buf + n, 1, cap - n, f);
		n += r;
	} while (r > 0);
	fclose(f);
	buf[n] = '\0';
	*len = n;
	return buf;
}

static char *db_path(const char *project)
{
	size_t len = strlen(project);
	while (len > 1 && project[len - 1] == '/') {
		len--;
	}
	size_t b = len;
	while (b > 0 && project[b - 1] != '/') {
		b--;
	}
	char *p = xrealloc(NULL, 2 * len + 16);
	sprintf(p, "%.*s/.csdata/%.*s.csp", (int) len, project, (int) (len - b), project + b);
	return p;
}
