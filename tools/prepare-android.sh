#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for here. maven-dependency-plugin has copied the
# AARs into target/android/aar (main) and target/android/aar-test (all scopes). This script
# jetifies the android.support-based ones, puts their classes on the class path, and links the
# app's resources with theirs through Debian's aapt, which writes R.java for the app, for every
# other R package the code imports and for each library, plus the resource APK Robolectric loads.
# It also makes target/android/src, the source root: links to src/main/java less the files that
# pom.xml's build.excluded keeps out of the build.
# Usage: tools/prepare-android.sh <class path holding jetifier-processor> <build dir>
#        <excluded files> [<only these folders>]
set -euo pipefail
cd "$(dirname "$0")/.."
JETIFIER_CP="$1"
OUT="$2"
T=$OUT/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/unpacked" "$T/gen" "$T/src"
mkdir -p "$T/unpacked" "$T/gen" "$OUT/classes" "$OUT/test-classes"
if [ -n "${4:-}" ]; then
  for d in $4; do mkdir -p "$T/src/$(dirname "$d")" && cp -rs "$PWD/src/main/java/$d" "$T/src/$d"; done
else
  cp -rs "$PWD/src/main/java" "$T/src"
fi
for f in $3; do rm -f "$T/src/$f"; done

res_dirs=()
packages=(com.quaberex.rongcloud com.quaberex.logincancellation com.bralatec.baseui io.rong.imkit)

unpack() { # <aar> <class output dir>
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$T/unpacked/$name
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  # Jetify what is built on android.support (and is not AndroidX itself, which names some support classes)
  if [ -f "$dir/classes.jar" ] && ! unzip -l "$dir/classes.jar" | grep -c ' androidx/' >/dev/null \
      && unzip -p "$dir/classes.jar" | grep -c -a 'android/support/' >/dev/null; then
    java -cp "$JETIFIER_CP" tools/Jetify.java "$aar" "$T/$name.jetified.aar"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$T/$name.jetified.aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  if [ -d "$dir/res" ]; then
    # What aapt 1 rejects and aapt 2 took: <id name="x"/> tags, a format on a framework attribute
    # in a styleable, and @id/x naming an id that is declared further down.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)"[^/>]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[^>]*></id>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$dir/res")
  fi
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}

for aar in "$T"/aar/*.aar; do unpack "$aar" "$OUT/classes"; done
for aar in "$T"/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$aar")" ] || unpack "$aar" "$OUT/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" -J "$T/gen" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ralvarel.pharmacist
EOF
