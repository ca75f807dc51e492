/* Analyzer stand-in: sample C source (translation unit 1 of module "sample"). Its program model
   is written by hand in sample-program-model.sql, line numbers included; keep the two in step. */
#include "sample.h"

int counter = 0;
struct point origin;
uint_t total;

int add(int a, int b)
{
	return a + b;
}

void update(int step)
{
	counter = add(counter, step);
	origin.x = (int)total;
}

int classify(int v)
{
	const char *label = "big";
	if (v > 100) {
		return label[0];
	}
	if (v < -7) {
		return (int)(v * 0.5);
	}
	return 0;
}

int deref(int *p)
{
	return *p;
}

int length(char name[16])
{
	int n = 0;
	while (n < 16 && name[n] != '\0') {
		n++;
	}
	return n;
}

int is_red(enum color c)
{
	return c == RED;
}

float half(float x)
{
	return x / 2.0f;
}

int sample_sensor(int ch)
{
	return sensor_read(ch) * sensor_gain;
}
