#!/usr/bin/env bash
# Resource step of the build: puts each unpacked AAR's classes on the class path (target/classes),
# links src/main/res with the AARs' res through Debian's aapt, and writes the R classes and the
# resource package that Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen"

for file in "$aars"/*.aar "$target"/test-aars/*.aar; do
  [ -f "$file" ] || continue
  dir=${file%.aar}; rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
done

res_args=()
packages=()
for aar in "$aars"/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$aar/res" ] && packages+=("$pkg")
done
rm -rf "$target/classes/META-INF"
# modules of the app whose R class the first commit lacks
packages+=(com.youdao.ydtiku com.youdao.robolibrary com.youdao.ydchatroom com.youdao.ydliveplayer com.youdao.ydplayerview com.youdao.coursenaive)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
