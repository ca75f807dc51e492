/*
 * cs_tfx_sm.h - stand-in for the step (state machine) header of the test framework (TFX) runtime
 * in the debug modes: names the states a test passes and traces each one on stderr.
 */
#ifndef __cs_tfx_sm_h__
#define __cs_tfx_sm_h__
#include <stdio.h>

#define CS_TFX_STATE_RUN   1
#define CS_TFX_STATE_DONE  2

#define CS_TFX_STEP(state, name) \
	fprintf(stderr, "[cs_tfx] %s: %s\n", (name), (state) == CS_TFX_STATE_RUN ? "run" : "done");

#endif /* __cs_tfx_sm_h__ */
