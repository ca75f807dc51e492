/*
 * cs_tfx.wince.c - stand-in for the WinCE test framework (TFX) runtime of the test host;
 * TestFileGenerator writes it as cs_tfx.c into src/build in TFG_WINCE. Same runtime as cs_tfx.c;
 * results go to CS_TEST_LOGDIR (cs_build_macro.h) through cs_io_implementation.wince.c.
 */
#include "cs_tfx_runtime.h"
