/* Analyzer stand-in: header included by sample.c. Its program model is written by hand in
   sample-program-model.sql (no analyzer is run). sensor_read and sensor_gain are declared here
   and defined nowhere: the test harness stubs them. */
#ifndef SAMPLE_H
#define SAMPLE_H

typedef unsigned int uint_t;

enum color { RED, GREEN = 5, BLUE };

struct point {
	int x;
	int y;
};

extern int sensor_gain;

int sensor_read(int ch);

#endif
