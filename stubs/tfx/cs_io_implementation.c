/*
 * cs_io_implementation.c - stand-in for the host I/O part of the test framework (TFX) runtime:
 * reads "<test>.csv" (header line, "test name:" line, ",<input>,sym..." line, then one
 * "no,"",value...," line per test case) from the working folder and prints results to stdout.
 */
#include <stdio.h>
#include <string.h>

static int cs_IO_Split(char* line, char cells[][64], int max)
{
	int n = 0;
	char* p = strtok(line, ",\r\n");
	while (p && n < max) {
		strncpy(cells[n], p, 63);
		cells[n++][63] = 0;
		p = strtok(0, ",\r\n");
	}
	return n;
}

int cs_IO_LoadTestData(const char* test, char symbols[][64], char values[][64][64], int maxCases)
{
	char path[300], line[4096], cells[66][64];
	int n, i, cases = 0;
	FILE* f;
	sprintf(path, "%.290s.csv", test);
	f = fopen(path, "r");
	if (!f) return 1; /* no data: one run with default inputs */
	fgets(line, sizeof line, f); /* header */
	fgets(line, sizeof line, f); /* test name */
	if (fgets(line, sizeof line, f)) {
		n = cs_IO_Split(line, cells, 65);
		for (i = 1; i < n; i++) strcpy(symbols[i - 1], cells[i]);
	}
	while (cases < maxCases && fgets(line, sizeof line, f)) {
		n = cs_IO_Split(line, cells, 66);
		for (i = 2; i < n; i++) strcpy(values[cases][i - 2], cells[i]);
		cases++;
	}
	fclose(f);
	return cases ? cases : 1;
}

void cs_IO_Output(const char* line)
{
	printf("%s\n", line);
}
