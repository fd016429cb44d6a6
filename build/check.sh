#!/usr/bin/env bash
# Team compile check: resources, then Kotlin; prints errors only. Serialised with a lock.
cd /work/main
exec 9>/tmp/compile.lock
flock 9
echo "== resources"
[ -d target/aars ] || mvn -B -o -q initialize > /dev/null
bash build/android.sh > /tmp/android-sh.log 2>&1 || grep -v '^caution' /tmp/android-sh.log | tail -40
echo "== kotlin"
mvn -B -o -q kotlin:compile@compile > /tmp/kotlin-compile.log 2>&1
grep -E "^\[ERROR\] .*\.(kt|java)|^e: " /tmp/kotlin-compile.log | sed "s|file:///work/main/||; s|/work/main/||" | sort -u; grep -qE "No plugin|BUILD FAILURE.*resolve|Could not resolve" /tmp/kotlin-compile.log && tail -20 /tmp/kotlin-compile.log
echo "== $(grep -cE '^\[ERROR\] .*\.kt|^e: ' /tmp/kotlin-compile.log) error lines"
