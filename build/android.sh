#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that copy-dependencies put in
# target/aar (classes into target/classes, res as aapt overlays), links all resources with
# Debian's aapt into the resource apk that Robolectric reads (plus the R classes of the AARs'
# packages; the app's own R.java files are the given ones), and builds the empty native
# libmsaoaidsec that the MSA OAID stand-in loads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/classes/com/android/tools" "$out/aar-res" "$out/generated-sources/r" "$out/native"
overlays=()
packages=()
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-res/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir" 'classes.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ]; then
    # Debian's aapt (Android 10) reads neither form: rewrite them so the R field names stay.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    overlays+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${overlays[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$out/resources.ap_" -J "$out/generated-sources/r"
# The app's own R classes are the given src/main/java R.java files.
rm -rf "$out/generated-sources/r/com/mirivio"
gcc -shared -x c /dev/null -o "$out/native/libmsaoaidsec.so"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.mirivio
PROPERTIES
