#!/usr/bin/env bash
# Developer tool: compiles, puts each file with a compile error on build/left-out.txt, and repeats
# until the rest compiles. Usage: bash build/scan-left-out.sh [extra mvn args]
cd "$(dirname "$0")/.."
list=build/left-out.txt
for i in $(seq 1 40); do
  mvn -B -q compile "$@" > target/scan.log 2>&1 && { echo "compiles after $i rounds; $(wc -l < $list) files left out"; exit 0; }
  new=$( (grep -oE '^\[ERROR\] (file://)?/[^ :]+\.(kt|java)' target/scan.log || true) | sed -E 's#^\[ERROR\] (file://)?##; s#^.*/target/src/##' | sort -u)
  [ -n "$new" ] || { echo "no file errors; see target/scan.log"; exit 1; }
  echo "round $i: $(echo "$new" | wc -l) files"
  { cat "$list"; echo "$new"; } | grep -v '^$' | sort -u > "$list.tmp" && mv "$list.tmp" "$list"
done
