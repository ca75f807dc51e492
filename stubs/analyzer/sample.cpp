// Analyzer stand-in: sample C++ source (translation unit 2 of module "sample"). Its program model
// is written by hand in sample-program-model.sql, line numbers included; keep the two in step.
namespace sample {

int limit = 100;

int clamp(int v)
{
	return v > limit ? limit : v;
}

class Counter {
public:
	Counter(int start);
	int increment(int step);
private:
	int value;
};

Counter::Counter(int start) : value(start)
{
}

int Counter::increment(int step)
{
	value += step;
	return value;
}

}

class Shape {
public:
	virtual int area() = 0;
};

class Square : public Shape {
public:
	Square(int side);
	int area();
private:
	int side_;
};

Square::Square(int side) : side_(side)
{
}

int Square::area()
{
	return side_ * side_;
}
