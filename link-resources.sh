#!/usr/bin/env bash
# Links the app's resources with every AAR's res/ through Debian's aapt (v1), as an Android build would:
# puts each AAR's classes on the class path (target/classes), writes the R classes into the build set,
# and writes the resources file and test_config.properties that Robolectric reads.
# Usage (run by Maven in generate-sources): link-resources.sh FRAMEWORK_RES_APK
set -euo pipefail
framework=$1
target=target
src=$target/build-src
work=$target/aar
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads neither <id name=.../> in values nor a format on a redeclared android: attribute.
    find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g'
    res_args+=(-S "$dir/res")
  fi
done

# Each package of the app whose R the code imports gets one too.
while read -r pkg; do
  packages+=("$pkg")
done < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R(\.[a-z]+)?;?$' src/main/java \
           | sed -E 's/^import //; s/;$//; s/\.R(\.[a-z]+)?$//' | sort -u | grep -vx 'vn.foody.delivery')

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$src" -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=vn.foody.delivery
EOF
