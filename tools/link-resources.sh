#!/usr/bin/env bash
# Links the app's and the AARs' Android resources with Debian's aapt: target/resources.ap_ for
# Robolectric, and the R classes of every library package. Usage: link-resources.sh <target dir>
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
libres=$target/aar/res
rm -rf "$libres" "$target/generated-sources/r"
mkdir -p "$libres" "$target/generated-sources/r"
args=()
packages=()
for aar in "$target"/aar/x/*/; do
  name=$(basename "$aar")
  [ -f "$target/aar/main/$name.aar" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  # Debian's aapt knows framework API 29: leave out newer qualifiers and attributes.
  cp -r "$aar/res" "$libres/$name"
  find "$libres/$name" -maxdepth 1 -type d \( -name '*-v3[0-9]*' -o -name '*-v4[0-9]*' \) -exec rm -rf {} +
  find "$libres/$name" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="lStar" format="float"/>#g' \
    -e 's#android:lStar="[^"]*"##g' {} +
  args+=(-S "$libres/$name")
done
# ...and of the manifest's attributes, those newer than API 29 (Robolectric reads the manifest itself).
sed -E '/android:(dataExtractionRules|localeConfig)=/d' "$root/src/main/AndroidManifest.xml" > "$target/aar/AndroidManifest.xml"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.belbevan.letsgetcookit' | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M "$target/aar/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
# The app's own R is committed (src/main/java); res/values/public.xml keeps its ids.
rm -f "$target/generated-sources/r/com/belbevan/letsgetcookit/R.java"
