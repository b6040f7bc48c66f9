#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path, res/ into aapt),
# makes R for the app and every library package with Debian's aapt, and hands Robolectric the same resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
gen=$(mktemp -d "$T/r.XXXXXX")
mkdir -p "$T/aar" "$T/classes" "$T/aar-classes" "$T/test-classes/com/android/tools"
res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ] || [ ! -f "$T/aar-classes/.aars" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/aar-classes" -x 'META-INF/*' 'module-info.class' 2>/dev/null
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 knows ids only as <item type="id">
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
      # and wants ids defined before a layout points at them
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  case "$name" in com.android.support.*|android.arch.*) continue ;; esac  # classes only
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
mkdir -p "$T/aar-classes"
cp -a "$T/aar-classes/." "$T/classes/"
touch "$T/aar-classes/.aars"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf "%s\n" "${pkgs[@]}" com.dornemex.lib com.tencent.jg com.cjt2325.cameralibrary | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK" -F "$gen/resources.ap_"
mv -f "$gen/resources.ap_" "$T/resources.ap_"
mkdir -p "$T/generated-sources"
old=$(mktemp -d "$T/old.XXXXXX")
[ -d "$T/generated-sources/r" ] && mv "$T/generated-sources/r" "$old/"
mv "$gen" "$T/generated-sources/r"
rm -rf "$old"
base=$(pwd)
# the door SDK's native library stand-in (stubs/native), found by the tests through java.library.path
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/libeltavex_key_1.so" stubs/native/eltavex_key_1.c
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.dornemex.re.housekeeper
PROPS
