#!/usr/bin/env bash
# Build step, run by Maven before compile: unpacks the AARs that Maven copied to target/aars,
# puts their classes in target/classes, and has Debian's aapt make R (into the folder given
# as $1) and target/app.ap_, the resources, manifest and assets that Robolectric loads.
set -eu
cd "$(dirname "$0")"
gen=$1
rm -rf "$gen" target/aar-unpacked
mkdir -p "$gen" target/classes target/aar-unpacked
res=() packages=()
for aar in target/aars/*.aar; do
  dir=target/aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -S src/main/res "${res[@]}" -A src/main/assets -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/app.ap_
