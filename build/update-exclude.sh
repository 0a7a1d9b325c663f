#!/usr/bin/env bash
# Rewrites build/exclude.txt from scratch: compiles, adds each first-commit file that fails to the
# list, and repeats until the build compiles. Run it after a change that lets more files compile.
cd "$(dirname "$0")/.."
# older copies of a class built from its main file (BR.2.java beside BR.java) always stay out
(cd src/main/java && find . -name '*.2.java' | sed 's|^\./||' | sort) > build/exclude.txt
for i in $(seq 1 40); do
  mvn -B -o -q compile > target/exclude.log 2>&1 && { echo "compiles; $(wc -l < build/exclude.txt) files excluded"; exit 0; }
  new=$(grep -oE '\[ERROR\] [^ ]*/target/build-src/[^:]*\.(java|kt)' target/exclude.log | sed 's|.*/target/build-src/||' | sort -u)
  [ -n "$new" ] || { echo "errors outside the first-commit files:"; grep -E 'ERROR' target/exclude.log | head -30; exit 1; }
  { cat build/exclude.txt; echo "$new"; } | sed '/^$/d' | sort -u > target/exclude.tmp && mv target/exclude.tmp build/exclude.txt
done
