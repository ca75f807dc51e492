/*
 * cs_tfx_runtime.h - stand-in for the body of the test framework (TFX) runtime of the test host
 * (see cs_tfx.h), included once by cs_tfx.c, cs_tfx.debug.c or cs_tfx.wince.c. Runs
 * cs_test_scenario.c: each test runs once per test case of "<test>.csv"; the host side
 * (cs_io_implementation.c) reads the files and writes the results. CS_TFX_STEP(state, name)
 * marks each step (empty unless the including file defines it).
 */
#define CS_TFX_SCENARIO
#ifndef CS_TFX_STEP
#define CS_TFX_STEP(state, name)
#endif
#include <stdio.h>
#include <stdlib.h>
#include "cs_tfx.h"
#include "cs_test_function.h"

codescroll_byte cs_TFX_CoverageBuffer[CS_COVERAGE_BUFFER_SIZE];
#ifdef CS_TFX_HAS_TYPES
int cs_TFX_LastProbe;
#else
static int cs_TFX_Probe;
int* cs_TFX_LastProbe = &cs_TFX_Probe;
#endif
void* cs_TFX_TestParameterFieldPointer[64];

int cs_IO_LoadTestData(const char* test, char symbols[][64], char values[][64][64], int maxCases);
void cs_IO_Output(const char* line);

static char cs_symbols[64][64];
static char cs_values[64][64][64];
static int cs_caseCount, cs_case;
static char cs_line[256];

static const char* cs_TFX_Value(const char* symbol)
{
	int i;
	for (i = 0; i < 64 && cs_symbols[i][0]; i++) {
		if (strcmp(cs_symbols[i], symbol) == 0) return cs_values[cs_case][i];
	}
	return "0";
}

void cs_TFX_BeginTest(const char* test)
{
	sprintf(cs_line, "test %s case %d", test, cs_case + 1);
	cs_IO_Output(cs_line);
}
long long cs_TFX_InputInt(const char* s) { return strtoll(cs_TFX_Value(s), 0, 0); }
unsigned long long cs_TFX_InputUint(const char* s) { return strtoull(cs_TFX_Value(s), 0, 0); }
double cs_TFX_InputFlt(const char* s) { return strtod(cs_TFX_Value(s), 0); }
char* cs_TFX_InputStr(const char* s) { return (char*)cs_TFX_Value(s); }
void cs_TFX_OutputInt(const char* s, long long v) { sprintf(cs_line, "%s=%lld", s, v); cs_IO_Output(cs_line); }
void cs_TFX_OutputUint(const char* s, unsigned long long v) { sprintf(cs_line, "%s=%llu", s, v); cs_IO_Output(cs_line); }
void cs_TFX_OutputFlt(const char* s, double v) { sprintf(cs_line, "%s=%g", s, v); cs_IO_Output(cs_line); }
void cs_TFX_OutputStr(const char* s, const char* v) { sprintf(cs_line, "%s=%.200s", s, v ? v : "(null)"); cs_IO_Output(cs_line); }

static void cs_TFX_Call(void (*f)(void)) { if (f) f(); }

static void cs_TFX_RunTest(const char* name, void (*test)(void))
{
	if (strncmp(name, "codescroll_wrapper_", 19) == 0) name += 19; /* C++ test: its data goes by the test name */
	memset(cs_symbols, 0, sizeof cs_symbols);
	cs_caseCount = cs_IO_LoadTestData(name, cs_symbols, cs_values, 64);
	for (cs_case = 0; cs_case < cs_caseCount; cs_case++) {
		CS_TFX_STEP(CS_TFX_STATE_RUN, name)
		test();
	}
	CS_TFX_STEP(CS_TFX_STATE_DONE, name)
}

#undef CS_TEST
#define CS_TEST_SCENARIO_BEGIN()      void cs_TFX_Scenario(void) {
#define CS_TEST_SCENARIO_END()        }
#define CS_SUITE_SETUP(f)             cs_TFX_Call(f);
#define CS_SUITE_TEARDOWN(f)          cs_TFX_Call(f);
#define CS_TEST_SETUP(f)              cs_TFX_Call(f);
#define CS_TEST_TEARDOWN(f)           cs_TFX_Call(f);
#define CS_TEST(f)                    cs_TFX_RunTest(#f, f);
#define CS_TEST_INTERNAL(f, name)     cs_TFX_RunTest(#name, f);
#include "cs_test_scenario.c"

#undef main
int main(void)
{
	CS_GLOBAL_VAR_INIT()
	cs_TFX_Scenario();
	return 0;
}
