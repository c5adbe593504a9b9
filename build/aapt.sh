#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, then compiles the app's resources together with those of the AARs
# (Debian's aapt against framework-res.apk): writes the R.java files (the app's and one per library package)
# and the resources apk that Robolectric reads.
# Usage: aapt.sh <project dir> <AARs dir> <test AARs dir> <R.java out dir> <apk out>   (run by the pom)
set -euo pipefail
base=$1 aars=$2 test_aars=$3 gen=$4 apk=$5
cd "$base"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# X.aar -> X/
for f in "$aars"/*.aar "$test_aars"/*.aar; do
  [ -f "$f" ] || continue
  rm -rf "${f%.aar}"
  python3 -m zipfile -e "$f" "${f%.aar}"
done

args=(-S src/main/res)
pkgs=()
# each AAR that has resources: its res/ as an extra resource dir, its manifest package as an extra R
for manifest in "$aars"/*/AndroidManifest.xml; do
  [ -f "$manifest" ] || continue
  dir=$(dirname "$manifest")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] || { echo "no package in $manifest" >&2; exit 1; }
    args+=(-S "$dir/res")
    pkgs+=("$pkg")
  fi
done
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi

rm -rf "$gen"
mkdir -p "$gen" "$(dirname "$apk")"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${args[@]}" \
  -I "$framework" -J "$gen" -F "$apk" \
  ${extra:+--extra-packages "$extra"}
