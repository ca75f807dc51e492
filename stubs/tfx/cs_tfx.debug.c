/*
 * cs_tfx.debug.c - stand-in for the debug-mode test framework (TFX) runtime of the test host;
 * TestFileGenerator writes it as cs_tfx.c in TFG_DEBUG and TFG_SIMULATION_DEBUG. Same runtime
 * as cs_tfx.c with each step traced (cs_tfx_sm.h); the test data is the generated "<test>.csv".
 */
#include "cs_tfx_sm.h"
#include "cs_tfx_runtime.h"
