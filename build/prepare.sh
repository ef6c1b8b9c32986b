#!/usr/bin/env bash
# Runs before the Kotlin compile (Maven's generate-sources phase):
#  1. unpacks each AAR that Maven copied to target/aar: its classes.jar and libs/*.jar go into
#     target/classes (target/test-classes for androidx.test), its res/ and package feed aapt;
#  2. copies src/main/java and stubs/ to target/src, less the files named in build/left-out.txt;
#  3. runs Debian's aapt: R for the app's package, for the packages in build/r-packages.txt and
#     for every AAR's package, and the resource APK that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
x=$target/aar-x
mkdir -p "$x" "$target/classes" "$target/test-classes"

# 1. AARs
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$x/$name
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -q -o "$aar")
    case "$name" in androidx.test.*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; (cd "$out" && unzip -qq -o "$j") || rc=$?
      [ "$rc" = 0 ] || [ "$rc" = 1 ] || exit "$rc"
    done
    touch "$d/.done"
  fi
done

# 2. Sources
rm -rf "$target/src"; mkdir -p "$target/src"
cp -r "$base/src/main/java/." "$target/src/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$target/src/"
if [ -f "$base/build/left-out.txt" ]; then
  while IFS= read -r f; do
    f=${f%%#*}; f=$(echo "$f" | xargs)
    [ -n "$f" ] && rm -f "$target/src/$f"
  done < "$base/build/left-out.txt"
fi

# 3. aapt
python3 "$base/build/resources.py" "$base" "$target" "$fw"
