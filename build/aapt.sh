#!/usr/bin/env bash
# Makes R for the app and for each AAR with resources, puts the AARs' classes on the class path and writes the
# resource apk and test config that Robolectric reads. Run by Maven (generate-sources); $1 is the build directory.
set -euo pipefail
cd "$(dirname "$0")/.."
out="$(realpath -m "$1")"
gen="$out/generated-sources/r"
mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools" "$out/aar"
res=(-S src/main/res) pkgs=()
unpack() { # $1: the folder of copied AARs, $2: where their classes go
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$out/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -q -o "$a" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    if [ "$2" = "$out/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # AndroidX's resources repeat the support library's with other formats: its R is made from those.
      case "$d" in */androidx.*) ;; *) res+=(-S "$d/res") ;; esac
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack "$out/aars" "$out/classes"
unpack "$out/aars-test" "$out/test-classes"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.velrodex.easy.wahu
PROPS
