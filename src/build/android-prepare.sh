#!/usr/bin/env bash
# Prepares the Android parts that Maven can't: AAR classes onto the class paths, one aapt run for the app's and every
# library's resources (R.java for each package + a resources apk), and Robolectric's test_config.properties.
# Args: project base dir, target dir. Needs Debian's aapt.
set -euo pipefail
BASE=$1; T=$2; A=$T/android; AAPT=${AAPT:-aapt}
SKIP_RES=${ANDROID_SKIP_RES:-'^support-compat-'}   # res/ not linked (attr formats clash with androidx.core)
FW=${ANDROID_FRAMEWORK_RES:-$A/fw/framework-res.apk}
# R packages of the tree's own code besides the manifest's (the video SDK's R classes), space-separated
EXTRA_PKGS=${ANDROID_EXTRA_PACKAGES:-'com.ibm.video.android.player com.ibm.video.android.player.ui'}
[ -f "$FW" ] || (cd "$A/fw" && jar --create --file framework-res.apk --no-manifest -0 AndroidManifest.xml resources.arsc)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$A/x" "$A/res" "$A/assets"

unpack() { # $1 aar, $2 class dir
  local n; n=$(basename "$1" .aar)
  rm -rf "$A/x/$n"; mkdir -p "$A/x/$n"; unzip -q -o "$1" -d "$A/x/$n"
  [ -f "$A/x/$n/classes.jar" ] && unzip -qq -o "$A/x/$n/classes.jar" -d "$2" -x "META-INF/*" 2>/dev/null || true
  for j in "$A/x/$n"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2"; done
  return 0
}
for f in "$A"/aar-main/*.aar; do unpack "$f" "$T/classes"; done
for f in "$A"/aar-test/*.aar; do [ -f "$A/aar-main/$(basename "$f")" ] || unpack "$f" "$T/test-classes"; done

# resource order: app first, then libraries in reverse pom order (dependents before dependencies)
ORDER=$(grep -o '<artifactId>[^<]*</artifactId><version>[^<]*</version><type>aar</type>' "$BASE/pom.xml" \
  | sed -E 's#<artifactId>([^<]*)</artifactId><version>([^<]*)</version>.*#\1-\2#' | tac)
RES_ARGS=(); PKGS=(); rm -rf "$A/res"/*; seen=" "
for n in $ORDER; do
  d=$A/x/$n; [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed -E 's/package="([^"]*)"/\1/')
  case "$seen" in *" $pkg "*) continue;; esac; seen="$seen$pkg "
  PKGS+=("$pkg")
  if [ -d "$d/res" ] && ! [[ $n =~ $SKIP_RES ]]; then
    cp -r "$d/res" "$A/res/$n"
    find "$A/res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$A/res/$n" -type f -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$A/res/$n")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$A/assets/"
done
cp "$BASE/src/main/AndroidManifest.xml" "$A/AndroidManifest.xml"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$A/assets/"
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
PKGS+=($EXTRA_PKGS)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$A/AndroidManifest.xml" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" -A "$A/assets" -I "$FW" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$A/resources.apk"
APP_PKG=$(grep -o 'package="[^"]*"' "$A/AndroidManifest.xml" | head -1 | sed -E 's/package="([^"]*)"/\1/')
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$A/AndroidManifest.xml
android_merged_assets=$A/assets
android_resource_apk=$A/resources.apk
android_custom_package=$APP_PKG
P
echo "android-prepare: ${#PKGS[@]} libraries, linked against $FW"
