#!/bin/bash
# Build step run by Maven (generate-sources): copies src/main/java less the sources left out of
# compilation, puts each unpacked AAR's classes on the class path, and runs Debian's aapt to make R
# (for the app and every AAR package) and the resource APK that Robolectric reads.
set -e
base=$1; excluded=$2; t=$base/target
rm -rf "$t/src-main"; mkdir -p "$t/src-main" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
(cd "$base/src/main/java" && find . -type f) | sort > "$t/sources.txt"
python3 - "$t" "$base/src/main/java" "$excluded" <<'PY'
import fnmatch, os, shutil, sys
t, src, pats = sys.argv[1], sys.argv[2], sys.argv[3].split()
for line in open(t + '/sources.txt'):
    f = line.strip()[2:]
    if any(fnmatch.fnmatch(f, p) for p in pats):
        continue
    os.makedirs(os.path.dirname(os.path.join(t, 'src-main', f)), exist_ok=True)
    shutil.copy(os.path.join(src, f), os.path.join(t, 'src-main', f))
PY
res=(); pkgs=(); mkdir -p "$t/aar"
for a in "$t"/aar-files/*.aar; do
  n=$(basename "$a" .aar); [ "$t/aar/$n" -nt "$a" ] || { rm -rf "$t/aar/$n"; unzip -qqo "$a" -d "$t/aar/$n"; }
done
for d in "$t"/aar/*/; do
  n=$(basename "$d")
  dest="$t/classes"; case "$n" in monitor|espresso*) dest="$t/test-classes";; esac
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$dest"; done
  case "$n" in monitor|espresso*) continue;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.knkelly.toolify
P
