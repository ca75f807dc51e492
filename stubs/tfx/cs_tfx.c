/*
 * cs_tfx.c - stand-in for the test framework (TFX) runtime of the test host (see cs_tfx.h and
 * cs_tfx_runtime.h).
 */
#include "cs_tfx_runtime.h"
