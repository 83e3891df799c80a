#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources:  sources.sh OUT_DIR PROJECT_DIR
# Links every source file of src/main/java and stubs/*/src into OUT_DIR (the one source root that
# Kotlin and javac compile), except the files named in build-tools/excluded.txt (see README).
set -euo pipefail
OUT=$1; P=$2
rm -rf "$OUT"; mkdir -p "$OUT"
declare -A skip
while read -r f _; do [ -n "$f" ] && [ "${f:0:1}" != "#" ] && skip[$f]=1; done < "$P/build-tools/excluded.txt"
n=0
for root in "$P/src/main/java" "$P"/stubs/*/src; do
  [ -d "$root" ] || continue
  while IFS= read -r f; do
    rel=${f#"$root"/}
    [ -n "${skip[$rel]:-}" ] && continue
    mkdir -p "$OUT/$(dirname "$rel")"; ln -s "$f" "$OUT/$rel"; n=$((n+1))
  done < <(find "$root" -type f \( -name '*.kt' -o -name '*.java' \))
done
echo "sources.sh: $n source files linked into $OUT"
