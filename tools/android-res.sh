#!/bin/bash
# Android resource/AAR step for a Maven-only build (no Gradle, no AGP, no SDK download).
# Usage: android-res.sh <project.basedir> <project.build.directory> <app package>
#  1. unzips target/aar/{main,test}/*.aar (copied there by maven-dependency-plugin) into target/aar/unpacked/<name>/
#  2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. aapt2 (Debian package "aapt"): compiles each AAR's res/ and src/main/res, links them against
#     framework-res.apk (API 29, Debian package "android-framework-res"), writes R.java for the app
#     package and for every AAR package (--extra-packages) and the binary resource APK
#     (AndroidManifest + resources.arsc + res/ + assets/) that Robolectric's binary resource mode loads
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}; TARGET_SDK=${TARGET_SDK:-28}
UNP=$OUT/aar/unpacked; FLAT=$OUT/aar/flat; GEN=$OUT/generated-sources/r
mkdir -p "$UNP" "$FLAT" "$OUT/classes" "$OUT/test-classes/com/android/tools"

command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

overlays=(); pkgs=()
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in "$OUT"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$UNP/$name
    if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
      rm -rf "$d" "$FLAT/$name.zip"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      touch "$d/.stamp"
    fi
    # classes go into the output dir on every run (mvn clean / compiler may have wiped them)
    if [ ! -f "$dest/.aar-$name" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
      done
      touch "$dest/.aar-$name"
    fi
    [ $scope = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      [ -f "$FLAT/$name.zip" ] || "$AAPT2" compile --dir "$d/res" -o "$FLAT/$name.zip"
      overlays+=(-R "$FLAT/$name.zip")
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  done
done

rm -f "$FLAT/app.zip"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
# all inputs are overlays (-R): later ones win, so the app's own resources go last
"$AAPT2" link -o "$OUT/app-resources.ap_" \
  -I "$FRAMEWORK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --auto-add-overlay \
  --java "$GEN" --extra-packages "$extra" \
  --output-text-symbols "$OUT/R.txt" \
  "${assets[@]}" \
  "${overlays[@]}" -R "$FLAT/app.zip"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app-resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(ls "$UNP" | wc -l) AARs; R.java for $APP_PKG + ${#pkgs[@]} library packages"
