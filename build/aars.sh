#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars: classes onto the class path
# (target/classes, or target/test-aar-classes for test-only ones), res/ to aapt, which generates R for the app
# and every library that has resources, and the resource package Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out="$target/classes"
    case "$name" in androidx.test*) out="$target/test-aar-classes";; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  fi
  # pictureselector is on the class path only: its AndroidX resources don't belong beside the support library's
  case "$name" in io.github.lucksiege*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" \
  > "$target/test-classes/com/android/tools/test_config.properties"
