/*
 * cs_tfx.h - stand-in for the header of the test framework (TFX) runtime.
 * The real runtime belongs to the test host and is not rebuilt here; TestFileGenerator only
 * copies this folder next to the files it generates. This small working version reads a test's
 * inputs by symbol from the test's CSV data ("<test>.csv", the layout the debug modes write)
 * and prints each output as "symbol=value".
 */
#ifndef __cs_tfx_h__
#define __cs_tfx_h__

#include <string.h>
#include "cs_build_macro.h"

/* basic types: cs_tfx_types.h where the generator wrote one (the TFX N modes) */
#if defined __has_include
#if __has_include("cs_tfx_types.h")
#include "cs_tfx_types.h"
#define CS_TFX_HAS_TYPES
#endif
#endif
#ifndef CS_TFX_HAS_TYPES
typedef int codescroll_int;
typedef unsigned char codescroll_byte;
typedef unsigned char* codescroll_string;
#endif

#if defined __cplusplus
extern "C" {
#endif
extern codescroll_byte cs_TFX_CoverageBuffer[CS_COVERAGE_BUFFER_SIZE];
#ifdef CS_TFX_HAS_TYPES
extern int cs_TFX_LastProbe; /* TFX N modes: CS_CMM_POST_PROCESSING assigns it */
#else
extern int* cs_TFX_LastProbe; /* other modes: written through */
#endif
extern void* cs_TFX_TestParameterFieldPointer[];
void cs_TFX_BeginTest(const char* test);
long long cs_TFX_InputInt(const char* symbol);
unsigned long long cs_TFX_InputUint(const char* symbol);
double cs_TFX_InputFlt(const char* symbol);
char* cs_TFX_InputStr(const char* symbol);
void cs_TFX_OutputInt(const char* symbol, long long value);
void cs_TFX_OutputUint(const char* symbol, unsigned long long value);
void cs_TFX_OutputFlt(const char* symbol, double value);
void cs_TFX_OutputStr(const char* symbol, const char* value);
#if defined __cplusplus
}
#endif

/* a test function "void CS_TEST name()" is a member of the wrapper class in C++ */
#ifndef CS_TFX_SCENARIO
#if defined __cplusplus
#define CS_TEST CodeScrollTest::
#else
#define CS_TEST
#endif
#endif

#define CS_TEST_PARAMETER(name)      cs_TFX_BeginTest(#name)
#define CS_INT_INPUT(type, symbol)   ((type)cs_TFX_InputInt(symbol))
#define CS_UINT_INPUT(type, symbol)  ((type)cs_TFX_InputUint(symbol))
#define CS_FLT_INPUT(type, symbol)   ((type)cs_TFX_InputFlt(symbol))
#define CS__INPUT(type, symbol)      ((type)cs_TFX_InputInt(symbol))
#define CS_STR_INPUT(type, symbol)   cs_TFX_InputStr(symbol)
#define CS_STRNCPY(dst, src, n)      strncpy((char*)(dst), (src), (n))
#define CS_INT_OUTPUT(var, symbol)   cs_TFX_OutputInt(symbol, (long long)(var))
#define CS_UINT_OUTPUT(var, symbol)  cs_TFX_OutputUint(symbol, (unsigned long long)(var))
#define CS_FLT_OUTPUT(var, symbol)   cs_TFX_OutputFlt(symbol, (double)(var))
#define CS__OUTPUT(var, symbol)      cs_TFX_OutputInt(symbol, (long long)(var))
#define CS_STR_OUTPUT(var, symbol)   cs_TFX_OutputStr(symbol, (const char*)(var))

#endif /* __cs_tfx_h__ */
