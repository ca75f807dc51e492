#!/bin/sh
# Builds the JNI stand-ins libutdie.so and libutcp.so (see utdie.c, utcp.c) into stubs/native/lib.
# Needs gcc, a JDK (JAVA_HOME, else the one javac belongs to) and libsqlite3-dev.
# Usage: stubs/native/build.sh
set -e
dir=$(cd "$(dirname "$0")" && pwd)
if [ -z "$JAVA_HOME" ]; then
	JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$dir/lib"
for name in utdie utcp; do
	gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
		-o "$dir/lib/lib$name.so" "$dir/$name.c" -lsqlite3
done
